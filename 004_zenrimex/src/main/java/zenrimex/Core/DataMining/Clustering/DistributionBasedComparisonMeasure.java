package zenrimex.Core.DataMining.Clustering;

import weka.core.Instance;

/**
 * Base for measures that score an instance against cluster distributions rather than centroids.
 * Implementations return one probability per cluster, in the order of the clusters array.
 */
public abstract class DistributionBasedComparisonMeasure extends ComparisonMeasure{

    /**
       Method used for DistributionBased clustering algorithms for returning the instance distribution probability considering each cluster.
       This method is used for example in EM clustering algorithm.
       @param clusters are the set of cluster to be considered for assing the instance instance.
       @param instance is the instance to be assigned the probability.
       @return the instance distribution probability considering each cluster.
     */
    public abstract double[] getDistributionProbability(Cluster[] clusters,Instance instance)throws ClusteringModelException;

    /**
       Return false if the comparison measure works with distribution based clustering algorithms.
       @return false because distribution based clustering algorithms don't use centroid, instead they use distribution to represent clusters.
    */
    public boolean isCentroidBased(){
        return false;
    }
}
