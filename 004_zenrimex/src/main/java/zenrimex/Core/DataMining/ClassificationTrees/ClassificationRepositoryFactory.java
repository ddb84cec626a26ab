package zenrimex.Core.DataMining.ClassificationTrees;

import java.io.File;

import zenrimex.Core.DataMining.ModelRepositoryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**This class opens Classification model in external file.*/
public class ClassificationRepositoryFactory extends ModelRepositoryFactory{

	public ClassificationRepositoryFactory(File f) throws ZENRIMEXCoreException{
		super(f);
	}
	
	/**
	 * Each call creates a new PMML factory for the file, passing it both as file and as path text.
	 */
	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
		//open the repository with a generic PMMLClassificationFactory
		PMMLClassificationFactory p = new PMMLClassificationFactory(physical_file, physical_file.toString());
		return p.newInstance();
	}

}
