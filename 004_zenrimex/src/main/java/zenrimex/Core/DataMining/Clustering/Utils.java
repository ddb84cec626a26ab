package zenrimex.Core.DataMining.Clustering;

/**
 * Numeric helpers of the clustering classes. Each one hands on to weka.core.Utils.
 */
final class Utils {

    /**
       Rounds a number to the given number of decimal places.
       @param value the number.
       @param after_decimal_point the number of decimal places.
       @return the rounded number as text.
    */
    static String doubleToString(double value, int after_decimal_point){
        return weka.core.Utils.doubleToString(value, after_decimal_point);
    }

    /**
       Returns the index of the largest value; on ties the first one.
       @param doubles the values.
       @return the index of the largest value.
    */
    static int getMaxIndex(double[] doubles){
        return weka.core.Utils.maxIndex(doubles);
    }

    /**
       Returns the index of the smallest value; on ties the first one.
       @param doubles the values.
       @return the index of the smallest value.
    */
    static int getMinIndex(double[] doubles){
        return weka.core.Utils.minIndex(doubles);
    }

    /**
       Divides every value by sum.
       @param doubles the values, changed in place.
       @param sum the sum to divide by; it must not be 0 or NaN.
    */
    static void normalize(double[] doubles, double sum){
        weka.core.Utils.normalize(doubles, sum);
    }
}
