package zenrimex.Core.DataMining.Clustering;

import weka.core.Instance;

/**
 * Defines the simple matching similarity measure.
 */
public class SIMPLE_MATCHING extends CentroidBasedComparisonMeasure
{
    /**
     * Builds the measure from a cluster description; the coefficient itself is computed in
     * compare.
     */
    public SIMPLE_MATCHING(ClusterDescription cluster_description)
        { super (cluster_description); }

    public SIMPLE_MATCHING(AttributeComparisonMeasure[] attribute_comparison, double[] weights)
        { super (attribute_comparison, weights); }

    /**
     * Return the similarity between the given instance and the seed cluster.
     * The simple matching coefficient is defined as: (a11+a00) / (a11+a10+a01+a00).
     */
    public double compare(ClusterManager cluster, Instance instance)
        throws ClusteringModelException
    {
        // Counters of matching and mismatching binary coordinates.
        int a11=0; int a10=0; int a01=0; int a00=0;
        // Initialise and extract seed coordinates
        double[] x=cluster.getSeedCoordinate();
        double[] y=new double[x.length];
        boolean[] missing=new boolean[x.length];
        int offset=0;
        for (int i=0; i < instance.numAttributes(); i++) {
            // Any numeric attribute aborts the whole comparison with error code 18, so no partial
            // similarity is returned.
            if (instance.attribute(i).isNumeric()) {
                // Simple matching measure is suitable only for categoric attributes.
                String msg = "Can't compute absolute simple matching for numeric attribute "+instance.attribute(i).name();
                throw (new ClusteringModelException(msg,null,ClusteringModelException.INVALID_MODEL));
            }
            String value;
            // A missing value is mapped through the dictionary as "?" instead of being skipped, so
            // its binary slots are still filled.
            if (instance.isMissing(i))
                value = "?";
            else
                value = instance.stringValue(i);
            // Binarise the value of the current attribute according to the dictionary mapping.
            double d[] = ((Cluster)cluster).normalizeFieldValue(instance.attribute(i).name(), value);
            for (int j=0; j<d.length; j++) {
                y[offset+j]=d[j];
                missing[offset+j]=instance.isMissing(i);
            }
            offset+=d.length;
        }
        for (int i=0; i<x.length; i++) {
            if (!missing[i]) {
                // Coordinates that are neither 0 nor 1 fall into none of the four counters and do
                // not affect the result.
                if ((x[i]==1)&&(y[i]==1)) a11++;
                if ((x[i]==1)&&(y[i]==0)) a10++;
                if ((x[i]==0)&&(y[i]==1)) a01++;
                if ((x[i]==0)&&(y[i]==0)) a00++;
            }
        }
        // With nothing counted the result is 0, not a division by zero. Example: a11=2, a00=1,
        // a10=1, a01=0 gives 3/4 = 0.75.
        if ((a11+a10+a01+a00) == 0)
            return (0.0);
        else
            return ((double)(a11+a00)/(double)(a11+a10+a01+a00));
    }

    /**
     * Returns 0 for any vector; this measure is computed in compare.
     */
    protected double evaluate(double[] r)
      { return (0.0); }

    public String getFunctionName()
      { return ("simpleMatching"); }

    /**
     * Results range from 0 to 1, where 1 means every counted coordinate matches.
     */
    public boolean isSimilarityMeasure()
      { return (true); }
}
