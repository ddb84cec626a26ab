package zenrimex.Core.DataMining.Clustering;

/**
 * Match measure, the counterpart of DELTA: 1.0 when the values are equal, 0.0 otherwise.
 */
public class EQUAL extends AttributeComparisonMeasure{

    /**
       returns for the two values a distance value depending on the matching specification.
       For equal: if the two values match the return value is 1.0 otherwise is 0.0.
       @param value1 is the first value to be compared.
       @param value2 is the second value to be compared.
       @return the distance value depended on the matching specification.
    */
    protected double computeDiscrete(String value1, String value2){
        // A missing second value counts as no match. Strings are compared ignoring case.
        if( value2 == null )
            return 0.0;
        if( value1.equalsIgnoreCase(value2) )
            return 1.0;
        return 0.0;
    }

    /**
       returns for the two values a distance value depending on the matching specification.
       For equal: if the two values match the return value is 1.0 otherwise is 0.0.
       @param value1 is the first value to be compared.
       @param value2 is the second value to be compared.
       @return the distance value depended on the matching specification.
    */
    protected double computeNumeric(double value1, Double value2){
        if( value2 ==  null )
            return 0.0;
        // Exact double equality with no tolerance.
        if( value1 == value2.doubleValue() )
            return 1.0;
        else
            return 0.0;
    }

    /**
       Return for the AttributeComparison function the function name used in XML DTD comparisson definition.
       @return the function name used in XML DTD comparisson definition.
    */
    public String getFunctionName(){
        return "equal";
    }
}
