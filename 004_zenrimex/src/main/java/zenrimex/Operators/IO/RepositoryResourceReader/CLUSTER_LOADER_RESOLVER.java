/*
 * Loads a stored clustering model by name from the clustering model repository.
 */
package zenrimex.Operators.IO.RepositoryResourceReader;

import java.io.File;

import zenrimex.Core.DataMining.Clustering.ClusteringModel;
import zenrimex.Core.DataMining.Clustering.ClusteringRepositoryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class CLUSTER_LOADER_RESOLVER extends RepositoryResourceReaderResolver
{

	public CLUSTER_LOADER_RESOLVER()
	{}
	
	
	public ZENRIMEXObject importObject(String xml_source) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		
		// The name is appended directly to the repository path with no separator added, so it is
		// read relative to that folder.
		File f = new File(ZENRIMEXObjectType.PMML_CLUSTERING_MODEL.getRepositoryPath() + xml_source);
			
		ClusteringRepositoryFactory fact = new ClusteringRepositoryFactory(f);
		
		return (ClusteringModel)fact.newInstance();
	}
}
