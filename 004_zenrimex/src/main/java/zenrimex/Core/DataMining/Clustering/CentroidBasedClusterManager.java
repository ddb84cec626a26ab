/*
 * Marker interface for centroid-based clusters; it adds nothing to ClusterManager.
 */
package zenrimex.Core.DataMining.Clustering;

public interface CentroidBasedClusterManager
extends ClusterManager
{
}
