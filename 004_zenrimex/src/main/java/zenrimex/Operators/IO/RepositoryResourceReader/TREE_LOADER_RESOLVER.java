/*
 * Loads a stored classification tree model by name from the classification model repository.
 */
package zenrimex.Operators.IO.RepositoryResourceReader;

import java.io.File;

import zenrimex.Core.DataMining.ClassificationTrees.ClassificationRepositoryFactory;
import zenrimex.Core.DataMining.ClassificationTrees.TreeModel;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class TREE_LOADER_RESOLVER extends RepositoryResourceReaderResolver 
{

	public TREE_LOADER_RESOLVER()
	{}
	

	public ZENRIMEXObject importObject(String xml_source) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
				
		// The name is appended directly to the repository path with no separator, so it is read
		// from inside that folder.
		File f = new File(ZENRIMEXObjectType.PMML_CLASSIFICATION_MODEL.getRepositoryPath() + xml_source);
			
		ClassificationRepositoryFactory fact = new ClassificationRepositoryFactory(f);
		
		return (TreeModel)fact.newInstance();
	}
}
