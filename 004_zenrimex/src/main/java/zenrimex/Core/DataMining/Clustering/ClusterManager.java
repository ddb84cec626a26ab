package zenrimex.Core.DataMining.Clustering;

import zenrimex.Core.DataMining.CategoryMatrixManager;

/**
 * A PMML <Cluster> element interface.
 * <Cluster> contains the content of the k-means centers for center-based models,
 * or for distribution parameters (in the form of a sufficient statistic) for density-based models.
 */
public interface ClusterManager {

	/**@return The internal ID of the cluster*/
	public int getClusterId();	
	
	/**@return The <ClusterStatisticManager> object associated with the cluster.*/
	public ClusterStatisticManager getClusterStatistic();

	/**@return A <CategoryMatrixManager> object containing the covariance matrix.*/
	public CategoryMatrixManager getCovariancesMatrix(); 

	/**@return The label associated with the cluster (if any).*/
	public String getName();

	/**
	 * Return the center description as a Weka <Instance> object.
	 * Each instance in <cluster_description> represents the center of a cluster, 
	 * and each center is represented as a vector with the features as coordinates. 
	 * Each coordinate should be interpreted according to an implicit meaning and the corresponding position
	 * of the center in cluster_description. Each coordinate can refer to the values of a numeric feature 
	 * or to the discrete bins of a categorical or ordinal feature.
	 */
	public Object getSeedAsInstance() throws ClusteringModelException;

	/**
	 * Return the cluster center as an array of <double> elements.
	 * Each coordinate should be interpreted according to an implicit meaning and the corresponding position
	 * of the center in cluster_description. Each coordinate can refer to the values of a numeric feature 
	 * or to the discrete bins of a categorical or ordinal feature.
	 */
	public double[] getSeedCoordinate() throws ClusteringModelException;

	/**@return The number of occurrences assigned to the cluster.*/
	public Integer getSize();

	/**Return <b>true</b> in case the <Cluster> element is centroid based.*/
	public boolean isCentroidBased();
	/**
	 * Return true in case the cluster holds distribution parameters instead of a centre.
	 */
	public boolean isDistributionBased();

	/**
	 * Attach the per-field distribution statistics of the cluster.
	 */
	public void setClusterStatistic(ClusterStatisticManager statistic);

	/**
	 * Attach the covariance matrix returned by getCovariancesMatrix.
	 */
	public void setCovariancesMatrix(CategoryMatrixManager matrix);

	/**
	 * Set the number of occurrences assigned to the cluster.
	 */
	public void setSize(int size);

}
