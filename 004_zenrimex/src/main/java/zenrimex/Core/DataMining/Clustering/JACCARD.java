package zenrimex.Core.DataMining.Clustering;

import weka.core.Instance;

/**
 * Defines the Jaccard similarity measure
 */
public class JACCARD extends CentroidBasedComparisonMeasure
{
    public JACCARD(ClusterDescription cluster_description)
        { super (cluster_description); }

    /**
     * Return the similarity between the given instance and the seed cluster.
     * The Jaccard similarity is defined as: a11 / (a11+a10+a01).
     */
    public double compare(ClusterManager cluster, Instance instance)
        throws ClusteringModelException
    {
        // Counters of matching and mismatching binary coordinates.
        int a11=0; int a10=0; int a01=0;
        double[] x=cluster.getSeedCoordinate();
        // k is the first seed coordinate of the current attribute: a discrete field has one
        // coordinate for each of its categories.
        int k=0;
        for (int i=0; i < instance.numAttributes(); i++) {
            // Any numeric attribute aborts the whole comparison with error code 18.
            if (instance.attribute(i).isNumeric()) {
                // The Jaccard measure is suitable only for categoric attributes.
                String msg = "Can't compute jaccard for numeric attribute "+instance.attribute(i).name();
                throw (new ClusteringModelException(msg,null,ClusteringModelException.INVALID_MODEL));
            }
            String name = instance.attribute(i).name();
            DiscreteClusteringField field = (DiscreteClusteringField)((Cluster)cluster).centroid_description.getField(name);
            // A missing value is not counted: its coordinates are skipped.
            if (!instance.isMissing(i)) {
                // Binarise the value of the current attribute according to the dictionary mapping.
                double[] y = ((Cluster)cluster).normalizeFieldValue(name, instance.stringValue(i));
                for (int j=0; j<y.length; j++) {
                    // Coordinates other than 0 or 1 hit no counter and are ignored.
                    if ((x[k+j]==1)&&(y[j]==1)) a11++;
                    if ((x[k+j]==1)&&(y[j]==0)) a10++;
                    if ((x[k+j]==0)&&(y[j]==1)) a01++;
                }
            }
            k += field.getCategories().length;
        }
        // Matches of two zeros do not count. A zero denominator yields 0.
        if ((a11+a10+a01) == 0)
            return (0.0);
        else
            return ((double)a11/(double)(a11+a10+a01));
    }

    /**
     * Not used: compare counts the binary coordinates itself.
     */
    protected double evaluate(double[] r)
      { return (0.0); }

    public String getFunctionName()
      { return ("jaccard"); }

    /**
     * Results range from 0 to 1, with 1 only when no counted coordinate mismatches.
     */
    public boolean isSimilarityMeasure()
      { return (true); }
}
