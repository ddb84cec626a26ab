package zenrimex.Core.DataMining.Clustering;

/**
 * Two-way mapping between original and normalized values of a continuous field. In
 * ContinuousClusteringField both directions throw when fewer than two points exist.
 */
public interface ContinuousClusteringFieldManager extends ClusteringFieldManager{

    /**
       Denormalize the normalized value.
       @param value the normalized.
       @return the original value.
    */
    double denormalize(double value)  throws ClusteringModelException;

    /**
       Returns the number of point used by this model to estimate the normalization function.
       @return the number of normalization point used.
    */
    int getNumberOfPoints();

    /**
       Normalize the original value.
       @param value the original value.
       @return the normalized value.
    */
    double normalize(double value) throws ClusteringModelException;
}
