/*
 * Computes a weighted squared Euclidean distance from a vector of per-coordinate differences,
 * leaving construction to the centroid-based base class.
 */
package zenrimex.Core.DataMining.Clustering;

/**
 * Defines the squared Euclidean distance.
 */
public class SQUARED_EUCLIDEAN extends CentroidBasedComparisonMeasure
{
    private AttributeComparisonMeasure[] attribute_comparison;

    public SQUARED_EUCLIDEAN(ClusterDescription cluster_description)
        { super(cluster_description); }

    public SQUARED_EUCLIDEAN(AttributeComparisonMeasure[] attribute_comparison, double[] weights)
        { super(attribute_comparison, weights); }

    /**
     * Sums w[i]*r[i]*r[i] over r, so w needs at least r.length entries; for r={1,2} and w={1,0.5}
     * the result is 1+2=3.
     */
    protected double evaluate(double[] r)
    {
        double ris=0;
        for (int i=0; i<r.length; i++)
        {
            double d1=r[i];
            double d2=d1*d1*w[i];
            ris+=d2;
        }
        return (ris);
    }

    public String getFunctionName()
        { return ("squaredEuclidean"); }

    public boolean isSimilarityMeasure()
        { return (false); }

}
