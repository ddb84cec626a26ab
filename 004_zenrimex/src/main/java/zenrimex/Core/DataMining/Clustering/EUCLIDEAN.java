package zenrimex.Core.DataMining.Clustering;

/**
 * Weighted Euclidean distance over per-field differences. Smaller results mean closer records.
 */
public class EUCLIDEAN extends CentroidBasedComparisonMeasure{

    /**
       Constructor.
       @param cluster_description the structure which describe the clusters.
    */
    public EUCLIDEAN(ClusterDescription cluster_description){
        super(cluster_description);
    }

    /**
       Constructor.
       @param attribute_comparison the set of attribute functions used to compare two fields.
       @param weights the weight set which is assined to each fields function distance.
    */
    public EUCLIDEAN(AttributeComparisonMeasure[] attribute_comparison,double[] weights){
        super( attribute_comparison, weights );
    }

    /**
       Method to apply the comparison formula.
       @param x is a vector of the double values for each field.
       @return the comparison value between the two vectors.
    */
    protected double evaluate(double[] x){
        // x must not be longer than the weights w. With x=[3,4], weights [1,1] give 5 and weights
        // [1,0] give 3.
        double ris = 0, d1;

        for( int i = 0; i < x.length; i++ ){
            d1 = x[i];
            double d2 = d1*d1*this.w[i];
            ris += d2;
        }

        return Math.sqrt(ris);
    }

    /**
       Return for the AttributeComparison function the function name used in XML DTD comparisson definition.
       @return the function name used in XML DTD comparisson definition.
    */
    public String getFunctionName(){
        return "euclidean";
    }

    /**
       Return false if the comparison measure returns for each comparison a similarity value where the highest
       values represent high similarity.
       @return false.
    */
    public boolean isSimilarityMeasure(){
        // The result is a distance, so a lower value means more alike.
        return false;
    }
}
