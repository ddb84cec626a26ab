package zenrimex.Core.DataMining.Clustering;

/**
 * Mismatch measure: 0.0 when the values are equal, 1.0 otherwise. It is the inverse of EQUAL.
 */
public class DELTA extends AttributeComparisonMeasure{

    /**
       returns for the two values a distance value depending on the matching specification.
       For delta: if the two values don't match the return value is 1.0 otherwise is 0.0.
       @param value1 is the first value to be compared.
       @param value2 is the second value to be compared.
       @return the distance value depended on the matching specification.
    */
    protected double computeDiscrete(String value1, String value2){
        // A missing second value counts as a mismatch. The comparison ignores case, so "Red" and
        // "red" give 0.0.
        if( value2 == null )
            return 1.0;
        if( value1.equalsIgnoreCase(value2) )
            return 0.0;
        return 1.0;
    }

    /**
       returns for the two values a distance value depending on the matching specification.
       For delta: if the two values don't match the return value is 1.0 otherwise is 0.0.
       @param value1 is the first value to be compared.
       @param value2 is the second value to be compared.
       @return the distance value depended on the matching specification.
    */
    protected double computeNumeric(double value1, Double value2){
        if( value2 ==  null )
            return 1.0;
        // Exact double equality with no tolerance, so 0.1+0.2 compared with 0.3 gives 1.0.
        if( value1 == value2.doubleValue() )
            return 0.0;
        else
            return 1.0;
    }

    /**
       Return for the AttributeComparison function the function name used in XML DTD comparisson definition.
       @return the function name used in XML DTD comparisson definition.
    */
    public String getFunctionName(){
        return "delta";
    }
}
