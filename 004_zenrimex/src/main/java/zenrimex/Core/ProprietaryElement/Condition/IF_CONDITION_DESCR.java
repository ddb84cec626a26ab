/*
 * Validates the terms of a two-term comparison condition against the operator code that the
 * inherited getOpCode returns for the operator name. checkTerm1 and checkTerm2 apply the same
 * rule. For codes 0 and 1 the term must be a constant. For codes 2 to 5 it must be a constant that
 * also parses as a number. Any other code passes unchecked. getTermCardinality and list describe
 * the same six operators to callers.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

/**
 * <code>IF_CONDITION_DESCR</code>. Class implements checks on IF_CONDITION elements
 * arguments.
 *
 */
public class IF_CONDITION_DESCR extends BaseConditionDescr {

    protected IF_CONDITION_DESCR() {
    }

    protected void checkTerm1(String op_type, String term1_value, boolean is_constant) throws XMLSpecialElementException {
	String msg = null;
	byte op_type_code = getOpCode(op_type);

	// Codes outside 0 to 5 match no case, which includes an operator name the lookup does not
	// recognise. They leave msg null, so nothing is thrown.
	switch (op_type_code) {
	case 0:
	    // FALL THROUGH
	case 1:
	    if (!is_constant) {
		msg = "Illegal condition operator in " + op_type + " the first term cannot refere an attribute!";
	    }
	    break;
	case 2:
	    // FALL THROUGH
	case 3:
	    // FALL THROUGH
	case 4:
	    // FALL THROUGH
	case 5:
	    // A non-constant term is always rejected here. A constant term must parse as a number.
	    if (!is_constant) {
		msg = "Illegal condition operator in " + op_type + " the first term cannot refere an attribute!";
	    } else {
		try {
		    // Parsing only proves the text is numeric, and the result is discarded. For example
		    // "3.5" and "-2" pass, while "abc" raises NumberFormatException and sets the error
		    // message.
		    new Double(term1_value);
		} catch (NumberFormatException e) {
		    msg = "Illegal condition operator: in " + op_type
			    + " the first term must refere a numeric constant!";
		}
	    }
	    break;
	// default: do nothing
	}
	// Collecting the message first lets every branch share one throw, always tagged
	// MALFORMED_CONDITION.
	if (msg != null) {
	    throw new XMLSpecialElementException(msg, null, XMLSpecialElementException.MALFORMED_CONDITION);
	}
    }

    /**
     * Mirrors checkTerm1 for the second term, with the same codes, rules and error tag; only the
     * message wording differs.
     */
    protected void checkTerm2(String op_type, String term2_value, boolean is_constant) throws XMLSpecialElementException {
	String msg = null;
	byte op_type_code = getOpCode(op_type);

	switch (op_type_code) {
	case 0:
	    // FALL THROUGH
	case 1:
	    if (!is_constant) {
		msg = "Illegal condition operator in " + op_type + " the second term cannot refere an attribute!";
	    }
	    break;
	case 2:
	    // FALL THROUGH
	case 3:
	    // FALL THROUGH
	case 4:
	    // FALL THROUGH
	case 5:
	    if (!is_constant) {
		msg = "Illegal condition operator in " + op_type + " the second term cannot refere an attribute!";
	    } else {
		try {
		    new Double(term2_value);
		} catch (NumberFormatException e) {
		    msg = "Illegal condition operator: in " + op_type
			    + " the second term must refere a numeric constant!";
		}
	    }
	    break;
	// default: do nothing
	}
	if (msg != null) {
	    throw new XMLSpecialElementException(msg, null, XMLSpecialElementException.MALFORMED_CONDITION);
	}
    }

    /**
     * Accepts any third term, since getTermCardinality never reports more than two terms for these
     * operators.
     */
    @SuppressWarnings("unused")
    protected void checkTerm3(String op_type, String term3_value, boolean is_constant) throws XMLSpecialElementException {
    }

    byte getOpCode(String op_type) {
	return super.getOpCode(op_type);
    }

    /**
     * Returns 2 for codes 0 to 5 and -1 for any other code, including an unrecognised operator
     * name.
     */
    public byte getTermCardinality(String op_type) {
	byte op_type_code = getOpCode(op_type);
	switch (op_type_code) {
	case 0:
	    // FALL THROUGH
	case 1:
	    // FALL THROUGH
	case 2:
	    // FALL THROUGH
	case 3:
	    // FALL THROUGH
	case 4:
	    // FALL THROUGH
	case 5:
	    return 2;
	default:
	    return -1;
	}
    }

    /**
     * A new array is built on each call, so a caller may change the returned one without affecting
     * later calls.
     */
    public String[] list() {
	String[] ris = { "equal", "not_equal", "greater", "greater_or_equal", "less", "less_or_equal" };
	return ris;
    }
}
