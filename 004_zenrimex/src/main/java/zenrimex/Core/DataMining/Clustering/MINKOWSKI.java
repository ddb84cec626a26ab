package zenrimex.Core.DataMining.Clustering;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
 * Weighted Minkowski distance of order p over per-field differences. p=1 is the city block
 * distance and p=2 the Euclidean one. Smaller results mean closer records.
 */
public class MINKOWSKI extends CentroidBasedComparisonMeasure{

    /**
       The order of the distance (PMML attribute p-parameter).
    */
    protected int p;

    /**
       Constructor.
       @param cluster_description the structure which describe the clusters.
       @param p the order of the distance.
    */
    public MINKOWSKI(ClusterDescription cluster_description, int p){
        super(cluster_description);
        this.p = p;
    }

    /**
       Method to apply the comparison formula: (sum of w[i]*|x[i]|^p)^(1/p).
       @param x is a vector of the double values for each field.
       @return the comparison value between the two vectors.
    */
    protected double evaluate(double[] x){
        // With x=[3,4] and weights [1,1], p=1 gives 7, p=2 gives 5 and p=3 gives 91^(1/3).
        double ris = 0;

        for( int i = 0; i < x.length; i++ )
            ris += Math.pow(Math.abs(x[i]), p)*this.w[i];

        return Math.pow(ris, 1.0/p);
    }

    /**
       Return for the AttributeComparison function the function name used in XML DTD comparisson definition.
       @return the function name used in XML DTD comparisson definition.
    */
    public String getFunctionName(){
        return "minkowski";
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

    /**
       The minkowski element also carries the p-parameter that PMMLClusteringFactory reads back.
    */
    protected Element toXML(){
        Element ris = super.toXML();
        ((Element)XMLUtility.getFirstChild(ris)).setAttribute("p-parameter", Integer.toString(p));
        return ris;
    }
}
