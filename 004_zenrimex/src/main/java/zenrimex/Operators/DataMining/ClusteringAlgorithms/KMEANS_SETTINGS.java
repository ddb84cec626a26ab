/*
 * Holds the k-means parameters. k starts at two, and applyAlgorithmSettings reads only
 * number_of_clusters from the attribute table, through the inherited setter.
 * getSupportedParameters reports that single name.
 */
package zenrimex.Operators.DataMining.ClusteringAlgorithms;

import java.util.Hashtable;

import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.DataMining.CLUSTER_MINER_SETTINGS;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class KMEANS_SETTINGS extends CLUSTER_MINER_SETTINGS implements AlgorithmSettingsTask
{
     private final static String NUM_CLUSTERS_ATTRIBUTE = "number_of_clusters";

     public KMEANS_SETTINGS()
     {
           // Two clusters unless applyAlgorithmSettings sets another count.
           this.k = new Integer(2);
     }

	public void applyAlgorithmSettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.setNumberOfClusters(attributes,NUM_CLUSTERS_ATTRIBUTE,false);
	}

	public String[] getSupportedParameters()
	{
		String[] s = { NUM_CLUSTERS_ATTRIBUTE };
		return s;
	}

}
