package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

/**
 * Validates filters on rules: comparisons of a rule measure against a number, and is_in /
 * is_not_in tests on the body, head or itemset.
 */
public final class RDA_FILTER_CONDITION_DESCR
    extends BaseConditionDescr
{

    /**
     * Must match the positions of "is_in" and "is_not_in" in list() and the codes evaluated by
     * RDA_FILTER_CONDITION.
     */
    protected static final byte IS_IN=6;
    protected static final byte IS_NOT_IN=7;

    protected RDA_FILTER_CONDITION_DESCR(){}

    /**
     * The first term, kept by checkTerm1 for checkTerm2: the threshold's range depends on it.
     */
    private String term1;

    protected void checkTerm1(String op_type, String term1_value, boolean is_constant)
	throws  XMLSpecialElementException
    {
	String msg=null;
	term1=term1_value;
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
                // rda_support,
                // rda_confidence,
                // itemset_support
                // body_cardinality,
                // head_cardinality,
                // itemset_cardinality.
                if(is_constant)
		{
		    msg="Illegal condition operator: in "+op_type+
			" the first term must be one of: "+
			"@rda_support, @rda_confidence, @itemset_support, "+
			"@head_cardinality, @body_cardinality, @itemset_cardinality";
		    break;
		}
		// Names are compared exactly, case included. The @ shown in the message is not part of the
		// compared value.
		if(!((term1_value.equals("rda_support"))||
		     (term1_value.equals("rda_confidence"))||
		     (term1_value.equals("body_cardinality")) ||
		     (term1_value.equals("head_cardinality"))||
		     (term1_value.equals("itemset_support"))||
		     (term1_value.equals("itemset_cardinality")))
		   )
		    msg="Illegal condition operator: in "+op_type+
			" the first term must be one of: "+
			"@rda_support, @rda_confidence, @itemset_support, "+
			"@head_cardinality, @body_cardinality, @itemset_cardinality";
		break;
            case IS_IN:
            case IS_NOT_IN:
	     	    // i valori costanti ammessi sono:
		    // body, head, itemset.
                if(is_constant)
		{
		    msg="Illegal condition operator: in "+op_type+
			" the first term must refere a @body, @head, @itemset attribute: ";
		    break;
		}
		// The three collection names need the same exact, case-sensitive match.
		if(!((term1_value.equals("body"))||
		     (term1_value.equals("head"))||
		     (term1_value.equals("itemset")))
		   )
		    msg="Illegal condition operator: in "+op_type+
			" the first term must refere a @body, @head, @itemset attribute: ";
		break;
        }
	if(msg!=null)
	    throw new XMLSpecialElementException(msg,null,XMLSpecialElementException.MALFORMED_CONDITION);
    }


    protected void checkTerm2(String op_type, String term2_value, boolean is_constant)
	throws  XMLSpecialElementException
    {
	// in questo caso il secondo termine della condizione
	// e` la threshold per il primo termine:
	// i valori possibili sono:
	// number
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
		    {
		       // i valori possibili sono:
		       // 1. costante numerica
		       //    controllo 1.
		       if(!is_constant)
		       {
			   msg="Illegal condition operator: in "+op_type+
			       " the second term must be a numeric constant!";
			   break;
		       }
		       else
			   {
			       try
				   {
				       // A value Double cannot parse ends in the catch below.
				       double d = new Double(term2_value).doubleValue();
				       if((term1.equals("rda_support"))||(term1.equals("rda_confidence"))||(term1.equals("itemset_support")))
					   {
					       if((d>1.0)||(d<0.0))
						   msg="Illegal condition operator: in "+op_type+
						       " the second term must be a real in [0,1]";
					       break;
					   }
				       // A cardinality below 1.0 is rejected: 0.5 fails, while 1, 3 and 2.5 pass.
				       if(d<1.0)
					   msg="Illegal condition operator: in "+op_type+
					       " the second term must be positive integer";
				   }
			       catch(NumberFormatException e) {
				       msg="Illegal condition operator: in "+op_type+
					   " the second term must be a numeric constant!";
				   }
			   }
		    }
		    break;
	    case IS_IN:
	    case IS_NOT_IN:
		// i valori possibili sono:
		// 1. costante
		//    controllo 1.
		if(!is_constant)
		{
		    msg="Illegal condition operator: in "+op_type+
			" the second term must be a constant!";
		    break;
		}
	        // non si controlla il valore della costante
		break;
	}


	// Unlike the other checks in these descriptors, this method reports code 17 rather than 11.
	if(msg!=null)
	    throw new XMLSpecialElementException(msg,null,XMLSpecialElementException.UNSUPPORTED_CONDITION_OPERATOR);
    }

    protected void checkTerm3(String op_type, String term3_value, boolean is_constant)
	throws  XMLSpecialElementException
    {
	// il terzo termine non c'e` mai.
    }


    /**
     * Base names are tried first. is_in and is_not_in match case-insensitively.
     */
    byte getOpCode(String op_type)
    {
	byte b = super.getOpCode(op_type);
        if(b!=-1)
            return b;
        if(op_type.equalsIgnoreCase("is_in"))
            return IS_IN;
        else if(op_type.equalsIgnoreCase("is_not_in"))
            return IS_NOT_IN;
        return -1;
    }

    /**
     * Every known operator takes exactly two terms; unknown ones give -1.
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
	    case IS_IN:
	    case IS_NOT_IN:
                 return 2;
	    default:
		return (byte)-1;
	}
    }

    public String[] list() {
	String[] ris = {"equal",
			"not_equal",
			"greater",
			"greater_or_equal",
			"less",
			"less_or_equal",
			"is_in",
			"is_not_in"};
	return(ris);
    }

}
