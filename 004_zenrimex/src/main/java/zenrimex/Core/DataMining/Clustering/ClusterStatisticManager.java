package zenrimex.Core.DataMining.Clustering;

import java.util.Iterator;

/**
 * A PMML <Partition> element interface.
 * <Partition> contains information about the distribution of a partition for the Clustering Model.
 */
public interface ClusterStatisticManager {
	
	/**
	 * Fields are kept in the order they are added.
	 */
	public void addStatisticField(StatisticFieldManager field);
	
    /**
     * Return the prior probability that a vector belongs to the cluster associated with that <Partition> element.
     * In case this value is not specified null is returned.
     */
	public Double getClusterPriors();  
	
	public String getName();
	
	public int getNumberOfFields();

	public Iterator getStatisticFields();
	
	/**
	 * Once this is called, getClusterPriors returns a value instead of null.
	 */
	public void setClusterPriors(double cluster_priors);
}
