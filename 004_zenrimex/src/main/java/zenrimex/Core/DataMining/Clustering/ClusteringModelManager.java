package zenrimex.Core.DataMining.Clustering;

import java.util.Iterator;

import zenrimex.Core.DataMining.MiningModelManager;

/**
 * Modeling for clustering performs data segmentation.
 * A cluster is a collection of data points that have been grouped together as a result of clustering.
 * The clusters, or data points that are similar to each another, are represented in the cluster structure by a central data point, a centroid, or a collection of characteristics that describe the center. 
 * Segmentation models perform data segmentation. However, a cluster is a collection of data points that are similar to each another and represented by a centroid. 
 * The clustering models are created with collections of clusters. The cluster's values can be numbers, strings or other attribute-value pairs.
 * Some clustering models allow missing values to exist in the input data.
 *
 */
public interface ClusteringModelManager extends MiningModelManager{

	/**Add a cluster representative to the model.*/
	public void addCluster(ClusterManager cluster) throws ClusteringModelException;
	
	/**Return the cluster associated with a given instance belonging to the represented dataset.*/
	public ClusterManager getCluster(Object instance) throws ClusteringModelException;

	/**Return the cluster with the given identifier.*/
	public ClusterManager getCluster(int identifier) throws ClusteringModelException;

	/**@return a <CenterFields> element describing the fields for the centroid.*/
	public ClusterDescriptionManager getClusterDescription();
	
	/**@return Collection of clusters in the model.*/
	public Iterator getClusters();
	
	/**
	 * Measure used by getCluster(Object); its isCentroidBased selects centre comparison or
	 * distribution probability.
	 */
	public ComparisonMeasure getComparisonMeasure();
	
	/**Return the maximum number of clusters allowed for the specific implementation of clustering algorithm.*/
	public int getMaxNumberOfClusters();
	
	/**Return the number of clusters for the specific model.*/
	public int getNumberOfClusters();
	
	/**Return <b>true</b> in case the <Cluster> element is centroid based.*/
	public boolean isCentroidBased();
	/**
	 * Return true in case the model is distribution based.
	 */
	public boolean isDistributionBased();
	
	/**
	 * Return the cluster centres as Weka instances, one row per cluster in identifier order.
	 */
	public Object toInstances() throws ClusteringModelException;
}
