package zenrimex.Operators.DataMining.ClusteringAlgorithms;

import java.util.Hashtable;

import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.DataMining.CLUSTER_MINER_SETTINGS;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * EM settings. Both parameters are optional: without number_of_clusters EM chooses the number of
 * clusters itself by cross-validation, without max_number_of_iterations it keeps its own limit.
 */
public class EM_SETTINGS extends CLUSTER_MINER_SETTINGS implements AlgorithmSettingsTask
{
     private final static String NUM_CLUSTERS_ATTRIBUTE = "number_of_clusters";
     private final static String MAX_ITERATIONS_ATTRIBUTE = "max_number_of_iterations";

	public void applyAlgorithmSettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.setNumberOfClusters(attributes,NUM_CLUSTERS_ATTRIBUTE,false);
		super.setMaxNumberOfIterations(attributes,MAX_ITERATIONS_ATTRIBUTE,false);
	}

	/**
	 * Must list the same names that applyAlgorithmSettings reads.
	 */
	public String[] getSupportedParameters()
	{
		String[] s = { NUM_CLUSTERS_ATTRIBUTE, MAX_ITERATIONS_ATTRIBUTE };
		return s;
	}

}
