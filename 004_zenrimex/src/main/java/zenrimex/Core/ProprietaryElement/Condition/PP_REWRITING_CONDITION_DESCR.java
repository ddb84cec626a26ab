/*
 * Describes the operators allowed in pre-processing rewriting conditions and checks each term
 * against them. getOpCode maps a name, ignoring case, to a code: the base codes 0 to 5 for the
 * comparisons, then 6 for is_missing and 7 for group. checkTerm1, checkTerm2 and
 * getTermCardinality all switch on that code. Each check builds one error message and throws
 * XMLSpecialElementException with MALFORMED_CONDITION only at the end, so a call reports at most
 * one problem. A name that maps to -1 falls through every switch, so the checks accept it without
 * error and only getTermCardinality reports it, as -1.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

public final class PP_REWRITING_CONDITION_DESCR
    extends BaseConditionDescr
{

    /**
     * These codes continue after the base comparison codes 0 to 5, and they match the positions of
     * is_missing and group in list().
     */
    protected static final byte GROUP=7;
    protected static final byte IS_MISSING=6;

    protected PP_REWRITING_CONDITION_DESCR(){}

    protected void checkTerm1(String op_type, String term1_value, boolean is_constant)
	throws  XMLSpecialElementException
    {
	String msg=null;
	byte op_type_code = getOpCode(op_type);
        switch(op_type_code)
            {
		case 0: // equal
                case 1: // not_equal
                // For is_missing the attribute is the only term, as getTermCardinality returns 1
                // for it.
                case IS_MISSING:
		    // i valori possibili sono:
		    // 1. attributo
		    // controllo 1.
		    if(is_constant)
			msg = "Illegal condition operator: in "+op_type+
			    " the first term must refere an attribute!";
		    break;
                case 2: // greater
                case 3: // greater_or_equal
                case 4: // less
                case 5: // less_or_equal
		    // i valori possibili sono:
		    // 1. attributo numerico
                    // controllo 1.
		    if(is_constant)
			msg="Illegal condition operator: in "+op_type+
			    " the first term must refere a numeric attribute!";
		    break;
                case GROUP:
		    // i valori possibili sono:
		    // 1. indice del gruppo: numero intero non negativo
                    // controllo 1.
		    if(!is_constant)
		       {
			   msg="Illegal condition operator: in "+op_type+
			       " the first term must refere an index group!";
			   break;
		       }
		    // A constant group index must parse as a decimal int of at least 0: "3" passes, while
		    // "-1", "2.5" and "x" each set the same message.
		    try
			{
			    Integer i = new Integer(term1_value);
			    if(i.intValue()<0)
				msg="Illegal condition operator: in "+op_type+
				    " the first term must refere an index group!";
			}
		    catch(NumberFormatException e) {
			    msg="Illegal condition operator: in "+op_type+
				" the first term must refere an index group!";
			}
		    break;
	    }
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
		    // i valori possibili sono: qualsiasi
		    // nessun controllo
		    break;
                case 2: // greater
                case 3: // greater_or_equal
                case 4: // less
                case 5: // less_or_equal
		    // i valori possibili sono:
		    // 1. costante numerica
		    //    controllo 1.
		    // 2. attributo numerico
                    // controllo 2.
		    if(is_constant)
			try
			    {
				// The parsed value is discarded, because parsing is itself the test: "1e3" passes
				// and "abc" sets the message. An attribute term is not checked here.
				Double i = new Double(term2_value);
			    }
			catch(NumberFormatException e) {
				msg="Illegal condition operator: in "+op_type+
				    " the second term must refere a numeric attribute or numeric constant!";
			    }
		    break;
                case GROUP:
		    // i valori possibili sono:
		    // 1. costante
                    // controllo 1.
		    if(!is_constant)
		       {
			   msg="Illegal condition operator: in "+op_type+
			       " the second term must be a constant!";
			   break;
		       }
		    break;
	    }
	if(msg!=null)
	    throw new XMLSpecialElementException(msg,null,XMLSpecialElementException.MALFORMED_CONDITION);
    }

    /**
     * No operator here takes a third term, since getTermCardinality returns at most 2.
     */
    protected void checkTerm3(String op_type, String term3_value, boolean is_constant)
	throws  XMLSpecialElementException
    {
    }

    byte getOpCode(String op_type)
    {
	byte b = super.getOpCode(op_type);
        if(b!=-1)
            return b;
        // This is reached only when the base class returns -1, so the base names take precedence.
        if(op_type.equalsIgnoreCase("is_missing"))
            return IS_MISSING;
        else if(op_type.equalsIgnoreCase("group"))
            return GROUP;
        return -1;
    }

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
	    case GROUP:
                 return 2;
	    case IS_MISSING:
		return 1;
	    default:
		return (byte)-1;
	}
    }

    /**
     * Builds a new array on each call, in code order, so an operator's index equals its op code.
     */
    public String[] list() {
	String[] ris = {"equal",
			"not_equal",
			"greater",
			"greater_or_equal",
			"less",
			"less_or_equal",
			"is_missing",
			"group"};
	return(ris);
    }

}
