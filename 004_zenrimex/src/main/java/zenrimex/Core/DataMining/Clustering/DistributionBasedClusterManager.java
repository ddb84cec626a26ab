/*
 * Declares no members of its own; only ties distribution-based clusters to ClusterManager.
 */
package zenrimex.Core.DataMining.Clustering;

public interface DistributionBasedClusterManager extends ClusterManager{
}
