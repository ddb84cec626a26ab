/*
 * Checks the terms of a sequence filter condition for each operator. getOpCode turns an operator
 * name into a code, trying the base class first and then the five sequence names. checkTerm1 and
 * checkTerm2 switch on that code and throw MALFORMED_CONDITION with a message when a term breaks
 * the rule. Comparisons (codes 0 to 5) pair a numeric sequence measure with a number, while
 * membership and subsequence operators pair the sequence attribute with a constant.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

/**
 * Validates filters on sequences: comparisons of a sequence measure against a number, item
 * membership tests and subsequence tests on the sequence.
 */
public final class SEQUENCE_FILTER_CONDITION_DESCR
    extends BaseConditionDescr
{

    /**
     * Must match the positions in list() and the codes evaluated by SEQUENCE_FILTER_CONDITION.
     */
    protected static final byte IS_IN=6;
    protected static final byte IS_IN_ALL=7;
    protected static final byte IS_NOT_IN=8;
    protected static final byte IS_NOT_IN_ALL=9;
    protected static final byte SUBSEQUENCE=10;

    protected SEQUENCE_FILTER_CONDITION_DESCR(){}

    protected void checkTerm1(String op_type, String term1_value, boolean is_constant)
	throws  XMLSpecialElementException
    {
	String msg=null;
	byte op_type_code = getOpCode(op_type);
        switch(op_type_code)
        {
            // A constant first term is refused even when its text is one of the four measure
            // names, because the term must reference the row's attribute.
            case 0: // equal
            case 1: // not_equal
            case 2: // greater
            case 3: // greater_or_equal
            case 4: // less
            case 5: // less_or_equal
                // the attributes of a sequence row that hold a number
		if(is_constant ||
		   !((term1_value.equals("sequence_support"))||
		     (term1_value.equals("sequence_cardinality"))||
		     (term1_value.equals("sequence_distinct_items_cardinality"))||
		     (term1_value.equals("max_number_of_items_per_set")))
		   )
		    msg="Illegal condition operator: in "+op_type+
			" the first term must be one of: "+
			"@sequence_support, @sequence_cardinality, "+
			"@sequence_distinct_items_cardinality, @max_number_of_items_per_set";
		break;
            case IS_IN:
            case IS_IN_ALL:
            case IS_NOT_IN:
            case IS_NOT_IN_ALL:
            case SUBSEQUENCE:
		if(is_constant || !term1_value.equals("sequence"))
		    msg="Illegal condition operator: in "+op_type+
			" the first term must refere the @sequence attribute";
		break;
        }
	// Each call builds at most one message. An operator that matches no case leaves msg null, so
	// it passes without an error.
	if(msg!=null)
	    throw new XMLSpecialElementException(msg,null,XMLSpecialElementException.MALFORMED_CONDITION);
    }


    protected void checkTerm2(String op_type, String term2_value, boolean is_constant)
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
		       // a numeric constant
		       if(!is_constant)
			   msg="Illegal condition operator: in "+op_type+
			       " the second term must be a numeric constant!";
		       else
			   {
			       // new Double accepts text such as "3", "2.5" or "1e3". Text such as "abc"
			       // throws NumberFormatException, which is turned into the same message as a
			       // non-constant term.
			       try
				   {
				       new Double(term2_value);
				   }
			       catch(NumberFormatException e) {
				       msg="Illegal condition operator: in "+op_type+
					   " the second term must be a numeric constant!";
				   }
			   }
		    break;
	    case IS_IN:
	    case IS_IN_ALL:
	    case IS_NOT_IN:
	    case IS_NOT_IN_ALL:
	    // For these operators only constancy is checked; the item or pattern text itself is not
	    // parsed here.
	    case SUBSEQUENCE:
		// an item, or for subsequence a pattern like "a,b;c"
		if(!is_constant)
		    msg="Illegal condition operator: in "+op_type+
			" the second term must be a constant!";
		break;
	}

	if(msg!=null)
	    throw new XMLSpecialElementException(msg,null,XMLSpecialElementException.MALFORMED_CONDITION);
    }

    protected void checkTerm3(String op_type, String term3_value, boolean is_constant)
	throws  XMLSpecialElementException
    {
	// There is never a third term.
    }


    /**
     * Base names are tried first. The other names match case-insensitively.
     */
    byte getOpCode(String op_type)
    {
	// Base names are resolved first, so any name the base maps never reaches the sequence names
	// below.
	byte b = super.getOpCode(op_type);
        if(b!=-1)
            return b;
        if(op_type.equalsIgnoreCase("is_in"))
            return IS_IN;
        else if(op_type.equalsIgnoreCase("is_in_all"))
            return IS_IN_ALL;
        else if(op_type.equalsIgnoreCase("is_not_in"))
            return IS_NOT_IN;
        else if(op_type.equalsIgnoreCase("is_not_in_all"))
            return IS_NOT_IN_ALL;
        else if(op_type.equalsIgnoreCase("subsequence"))
            return SUBSEQUENCE;
        // -1 marks an unknown operator; it matches no case in the switches of this class.
        return -1;
    }

    /**
     * Every known operator takes exactly two terms, so there are never three.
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
	    case IS_IN_ALL:
	    case IS_NOT_IN:
	    case IS_NOT_IN_ALL:
	    case SUBSEQUENCE:
                 return 2;
	    // Reached for -1, the code of an unknown operator name.
	    default:
		return (byte)-1;
	}
    }

    /**
     * Each name's position equals its code, so "is_in" sits at index 6, matching IS_IN. A new
     * array is built on each call.
     */
    public String[] list() {
	String[] ris = {"equal",
			"not_equal",
			"greater",
			"greater_or_equal",
			"less",
			"less_or_equal",
			"is_in",
			"is_in_all",
			"is_not_in",
			"is_not_in_all",
			"subsequence"};
	return(ris);
    }

}
