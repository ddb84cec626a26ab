package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

/**
 * Validates three-term aggregate conditions: a function name, an attribute, and a numeric
 * threshold.
 */
public final class SEQUENCE_AGGREGATE_FILTER_CONDITION_DESCR
    extends BaseConditionDescr
{

    protected static final String AVG="avg";
    protected static final String SUM="sum";
    protected static final String MAX="max";
    protected static final String MIN="min";
    protected static final String STDDEV="stddev";
    /**
     * The trailing ", " lets checkFunction look up every name as name plus comma, the last one
     * included.
     */
    private static final String FUNCTION_VALUES_LIST="avg, sum, max, min, stddev, ";


    protected SEQUENCE_AGGREGATE_FILTER_CONDITION_DESCR(){}

    /**
     * Case-sensitive and trimmed, as the evaluation reads it: "sum" and " sum" are found as
     * ", sum,", while "SUM" and "median" are not.
     */
    private boolean checkFunction(String function_name){
	return ((", "+FUNCTION_VALUES_LIST).indexOf(", "+function_name.trim()+",")>-1);
    }

    protected void checkTerm1(String op_type, String term1_value, boolean is_constant)
	throws  XMLSpecialElementException
    {
	String msg=null;
	byte op_type_code = getOpCode(op_type);
        switch(op_type_code)
        {
            case 0: // equal
            case 1: // not_equal
            case 2: // greater
            case 3: // greater_or_equal
            case 4: // less
            case 5: // less_or_equal
                // i valori costanti ammessi sono:
                // avg , sum , max , min , stddev 
                if(!is_constant)
		{
		    msg="Illegal condition operator: in "+op_type+
			" the first term must refere an aggregate function: "+
			FUNCTION_VALUES_LIST;
		    break;
		}
		if(!checkFunction(term1_value))
		    msg="Illegal condition operator: in "+op_type+
			" the first term must refere an aggregate function: "+
			FUNCTION_VALUES_LIST;
		break;
	}
	if(msg!=null)
	    throw new XMLSpecialElementException(msg,null,XMLSpecialElementException.MALFORMED_CONDITION);
    }


    protected void checkTerm2(String op_type, String term2_value, boolean is_constant)
	throws  XMLSpecialElementException
    {
	// in questo caso il secondo termine della condizione
	// e` l'attributo sui cui valori si calcola la funzione:
	// i valori possibili sono:
	// attributo numerico (per sicurezza non controllo il tipo)
	String msg=null;
	byte op_type_code = getOpCode(op_type);
        switch(op_type_code)
            {
		case 0: // equal
                case 1: // not_equal
                case 2: // greater
                case 3: // greater_or_equal
                case 4: // less
                case 5: // less_or_equal
		    // i valori possibili sono:
		    // 1. attributo numerico
		    //    controllo 1.
		    if(is_constant)
			msg="Illegal condition operator: in "+op_type+
			    " the second term must refere a numeric attribute!";
		    break;
	}
	if(msg!=null)
	    throw new XMLSpecialElementException(msg,null,XMLSpecialElementException.MALFORMED_CONDITION);
    }

    protected void checkTerm3(String op_type, String term3_value, boolean is_constant)
	throws  XMLSpecialElementException
    {
	// in questo caso il terzo termine della condizione
	// e` la threshold per il secondo termine:
	// i valori possibili sono:
	// number
	String msg=null;
	byte op_type_code = getOpCode(op_type);
        switch(op_type_code) {
	    case 0: // equal
	    case 1: // not_equal
	    case 2: // greater
	    case 3: // greater_or_equal
	    case 4: // less
	    case 5: // less_or_equal
		    {
		       // i valori possibili sono:
		       // 1. costante numerica
		       //    controllo 1.
		       if(!is_constant)
		       {
			   msg="Illegal condition operator: in "+op_type+
			       " the third term must be a numeric constant!";
			   break;
		       }
		       else
			   {
			       try
				   {
				       // Only parsing is checked, so any value Double accepts passes, negative
				       // ones included.
				       double d = new Double(term3_value).doubleValue();
				   }
			       catch(NumberFormatException e) {
				       msg="Illegal condition operator: in "+op_type+
					   " the third term must be a numeric constant!";
				   }
			   }
		    }
		    break;
	}

	if(msg!=null)
	    throw new XMLSpecialElementException(msg,null,XMLSpecialElementException.MALFORMED_CONDITION);
    }

    /**
     * There are no operators beyond the base ones, so is_in or group give -1 here.
     */
    byte getOpCode(String op_type)
    {
	return super.getOpCode(op_type);
    }

    /**
     * All six comparisons take three terms; unknown operators give -1.
     */
    public byte getTermCardinality(String op_type) {
      byte op_type_code = getOpCode(op_type);
        switch(op_type_code)
        {
	    case 0: // equal
	    case 1: // not_equal
	    case 2: // greater
	    case 3: // greater_or_equal
	    case 4: // less
	    case 5: // less_or_equal
                 return 3;
	    default:
		return (byte)-1;
	}
    }

    /**
     * The order matches codes 0–5.
     */
    public String[] list() {
	String[] ris = {"equal",
			"not_equal",
			"greater",
			"greater_or_equal",
			"less",
			"less_or_equal"};
	return(ris);
    }

}
