/*
 * Applies an aggregate function to a list of numbers and compares the result with a threshold.
 * evalSimpleCase takes values[0] as the function name, values[1] as a comma-separated list that
 * toArray parses, and values[2] as the threshold. It computes the aggregate through f, turns it
 * into a string, and passes it to the inherited comparisons for codes 0 to 5.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import java.util.StringTokenizer;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

public class SEQUENCE_AGGREGATE_FILTER_CONDITION
    extends BaseCondition
{

    public SEQUENCE_AGGREGATE_FILTER_CONDITION(String type,
						String term1,
						boolean term1_is_constant,
						String term2,
						boolean term2_is_constant,
						String term3,
						boolean term3_is_constant)

    {
        super(type, term1, term1_is_constant, term2, term2_is_constant, term3, term3_is_constant);
    }

    private double avg(double[] values)
    {
        double result=0.0;
        // On an empty array this divides 0.0 by 0.0 and yields NaN.
        double num_items = values.length;

        for (int i=0;i<values.length;i++) {result += values[i];}

        return result/num_items;
    }
 
    public boolean evalMissingAttribute(){
            return true;
    }


    protected boolean evalSimpleCase(String op,String[] values)
      throws XMLSpecialElementException{
        // Operator codes come from the RDA descriptor, so its is_in and is_not_in codes fall to
        // the default branch and throw.
        RDA_FILTER_CONDITION_DESCR t = new RDA_FILTER_CONDITION_DESCR();
        byte b = t.getOpCode(op);
        String d_array = values[1];
	String value = values[2];
	String function = values[0];
        // A non-numeric token makes Double.parseDouble throw NumberFormatException here, before
        // any comparison runs.
        double[] att_values = toArray(d_array);
        double res = f(function.trim(), att_values);
	// The result is compared as a string: the avg of "2,4" is 3.0, which becomes "3.0".
	String result = String.valueOf(res);
        switch(b)
        {
            case 0: // equal
                return evalEqual(result,value);
            case 1: // not_equal
                return evalNotEqual(result,value);
            case 2: // greater
                return evalGreater(result,value);
            case 3: // greater_or_equal
                return evalGreaterOrEqual(result,value);
            case 4: // less
                return evalLess(result,value);
            case 5: // less_or_equal
                return evalLessOrEqual(result,value);
            default: {
                String msg="Unsupported condition operator < "+op+
                    " >.";
                throw new XMLSpecialElementException(msg,null,XMLSpecialElementException.UNSUPPORTED_CONDITION_OPERATOR);
            }
        }
    }

    private double f(String function, double[] values)
    {
        double result = 0.0;
	
       	// Names are matched case-sensitively after the caller's trim, and an unrecognised name
       	// leaves the result at 0.0.
       	if (function.equals("avg"))
	    result = avg(values);
	
	else if (function.equals("max"))
	    result = max(values);
	
	else if (function.equals("min"))
	    result = min(values);
	
	else if (function.equals("stddev"))
	    result = stddev(values);
	
	else if (function.equals("sum"))
	    result = sum(values);   

        return result;
    }


    protected boolean isMetaInstancesOperator(){
        return false;
    }

    private double max(double[] values)
    {
 	// Starting from the most negative double lets any value replace it. An empty array returns
 	// -Double.MAX_VALUE, and min likewise returns Double.MAX_VALUE.
 	double max = -Double.MAX_VALUE;

 	for (int i=0;i<values.length;i++)
	{
	    if (values[i]>max) max = values[i];
	}

 	return max;
    }

    private double min(double[] values)
    {
        double min = Double.MAX_VALUE;

        for (int i=0;i<values.length;i++)
        {
            if (values[i]<min) min = values[i];
        }

        return min;
    }   

   private double stddev(double[] values)
    {

        double result = 0.0;

        double mean = avg(values);

        double num_items = values.length;

        for (int i=0;i<values.length;i++) {
            result += Math.pow(values[i]-mean, 2.0);
        }

        // This is the population standard deviation, dividing by n. For 2 and 4 the mean is 3, the
        // squared deviations sum to 2, and sqrt(2/2) gives 1.0.
        return Math.sqrt(result/num_items);
    }

    private double sum(double[] values)
    {
	double result = 0.0;

        for (int i=0;i<values.length;i++) result += values[i];

	return result;
    }  

    private double[] toArray(String str){

	StringTokenizer tokenizer = new StringTokenizer(str, ",");
        // Sizing the array by countTokens before reading keeps i within bounds, and empty tokens
        // between adjacent commas are not counted.
        double[] v = new double[tokenizer.countTokens()];

        int i=0;

        while (tokenizer.hasMoreTokens()) {
            v[i] = Double.parseDouble(tokenizer.nextToken());
	    i++;
        }

        return v;
    }

}
