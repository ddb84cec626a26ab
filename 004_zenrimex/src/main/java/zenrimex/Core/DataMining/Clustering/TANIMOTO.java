package zenrimex.Core.DataMining.Clustering;

import weka.core.Instance;

/**
 * Defines the Tanimoto similarity measure
 */
public class TANIMOTO extends CentroidBasedComparisonMeasure
{
    public TANIMOTO(ClusterDescription cluster_description)
        { super (cluster_description); }

    public TANIMOTO(AttributeComparisonMeasure[] attribute_comparison, double[] weights)
        { super (attribute_comparison, weights); }

    /**
     * Return the similarity between the given instance and the seed cluster.
     * The Tanimoto similarity is defined as: (a11+a00) / (a11+2(a10+a01)+a00).
     */
    public double compare(Cluster cluster, Instance instance)
        throws ClusteringModelException
    {
        // Counters of matching and mismatching binary coordinates.
        int a11=0; int a10=0; int a01=0; int a00=0;
        // Initialise and extract seed coordinates
        double[] x=cluster.getSeedCoordinate();
        double[] y=new double[x.length];
        boolean[] missing=new boolean[x.length];
        int pos=0;
        for (int i=0; i < instance.numAttributes(); i++) {
            // Any numeric attribute aborts the whole comparison with error code 18.
            if (instance.attribute(i).isNumeric()) {
                // The Tanimoto measure is suitable only for categoric attributes.
                String msg = "Can't compute absolute jaccard for numeric attribute "+instance.attribute(i).name();
                throw (new ClusteringModelException(msg,null,ClusteringModelException.INVALID_MODEL));
            }
            String value;
            // A missing value is mapped through the dictionary as "?" rather than skipped.
            if (instance.isMissing(i))
                value = "?";
            else
                value = instance.stringValue(i);
            // Binarise the value of the current attribute according to the dictionary mapping.
            double d[] = cluster.normalizeFieldValue(instance.attribute(i).name(), value);
            for (int j=0; j<d.length; j++) {
                missing[pos]=instance.isMissing(i);
                y[pos++]=d[j];
            }
        }
        for (int i=0; i<x.length; i++) {
            if (!missing[i]) {
                // Coordinates other than 0 or 1 hit no counter and are ignored.
                if ((x[i]==1)&&(y[i]==1)) a11++;
                if ((x[i]==1)&&(y[i]==0)) a10++;
                if ((x[i]==0)&&(y[i]==1)) a01++;
                if ((x[i]==0)&&(y[i]==0)) a00++;
            }
        }
        // Mismatches count twice in the denominator. Example: a11=2, a00=1, a10=1, a01=0 gives 3/5
        // = 0.6. A zero denominator yields 0.
        if ((a11+2*(a10+a01)+a00) == 0)
            return (0.0);
        else
            return ((double)(a11+a00)/(double)(a11+2*(a10+a01)+a00));
    }

    protected double evaluate(double[] r)
      { return (0.0); }

    public String getFunctionName()
      { return ("tanimoto"); }

    /**
     * Results range from 0 to 1, with 1 only when no counted coordinate mismatches.
     */
    public boolean isSimilarityMeasure()
      { return (true); }
}
