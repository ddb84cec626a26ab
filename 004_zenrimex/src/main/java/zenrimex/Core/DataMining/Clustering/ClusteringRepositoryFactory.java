package zenrimex.Core.DataMining.Clustering;

import java.io.File;

import zenrimex.Core.DataMining.ModelRepositoryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**This class opens Clustering model in external file.*/
public class ClusteringRepositoryFactory extends ModelRepositoryFactory{

	public ClusteringRepositoryFactory(File f) throws ZENRIMEXCoreException{
		super(f);
	}
	
	/**
	 * Each call creates a new PMML factory for the file, passing it both as file and as path text.
	 */
	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
		//open the repository with a generic PMMLClusteringFactory
		PMMLClusteringFactory p = new PMMLClusteringFactory(physical_file, physical_file.toString());
		return p.newInstance();
	}

}
