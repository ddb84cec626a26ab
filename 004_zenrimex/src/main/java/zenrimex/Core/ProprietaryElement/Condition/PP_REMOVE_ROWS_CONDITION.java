/*
 * Evaluates PP_REMOVE_ROWS conditions: the inherited comparisons and is_missing, plus two
 * list-matching operators, has_mark and has_exception. Both treat one value as a
 * semicolon-separated list and test whether any entry matches the other value, ignoring case and
 * surrounding spaces. Operator codes come from a fresh PP_REMOVE_ROWS_CONDITION_DESCR on each
 * call.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import java.util.StringTokenizer;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

/**
 * <code>PP_REMOVE_ROWS_CONDITION</code>. Class implements the feature provided
 * by the :
 * <code>PP_REMOVE_ROWS_CONDITION</code> tag.
 *
 *
 */
public final class PP_REMOVE_ROWS_CONDITION extends BaseCondition {

    public PP_REMOVE_ROWS_CONDITION(String type, String term1, boolean term1_is_constant, String term2,
	    boolean term2_is_constant, String term3, boolean term3_is_constant) {
	super(type, term1, term1_is_constant, term2, term2_is_constant, term3, term3_is_constant);
    }

    /**
     * Like evalHasMark, but an entry matches only when it reads "Exception: " followed by the
     * trimmed value. A list "Exception: Timeout; Done" with value "timeout" gives true. An entry
     * "Exception:Timeout" would not match, because the space after the colon is required.
     */
    private boolean evalHasException(String value1, String value2) {
	// Only value2 is tested for a semicolon; when it holds the list, the two are swapped, so
	// either argument order works. If both contain a semicolon the result is false, since no token
	// can contain one.
	if (value2.indexOf(";") != -1) {
	    // Swap values between value1 and value2
	    String s = new String(value2);
	    value2 = new String(value1);
	    value1 = s;
	}

	// StringTokenizer skips empty pieces, so "A;;B" yields only A and B.
	StringTokenizer st = new StringTokenizer(value1, ";");
	while (st.hasMoreElements()) {
	    String s = st.nextToken().trim();
	    if (s.equalsIgnoreCase("Exception: " + value2.trim())) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Example: value1 "b" and value2 "A; B" are swapped. The tokens become "A" and "B", and "B"
     * matches "b" ignoring case, so the result is true.
     */
    private boolean evalHasMark(String value1, String value2) {
	if (value2.indexOf(";") != -1) {
	    // Swap values between value1 and value2
	    String s = new String(value2);
	    value2 = new String(value1);
	    value1 = s;
	}
	StringTokenizer st2 = new StringTokenizer(value1, ";");
	while (st2.hasMoreElements()) {
	    String s = st2.nextToken().trim();
	    if (s.equalsIgnoreCase(value2.trim())) {
		return true;
	    }
	}
	return false;
    }

    boolean evalMissingAttribute() {
	PP_REMOVE_ROWS_CONDITION_DESCR descr = new PP_REMOVE_ROWS_CONDITION_DESCR();
	byte op_code = descr.getOpCode(op_type);

	if (op_code == PP_REMOVE_ROWS_CONDITION_DESCR.IS_MISSING) {
	    return true;
	}
	return false;
    }

    /**
     * Needs two values for every operator except is_missing, which returns false without reading
     * them.
     */
    boolean evalSimpleCase(String op, String[] values) throws XMLSpecialElementException {
	PP_REMOVE_ROWS_CONDITION_DESCR descr = new PP_REMOVE_ROWS_CONDITION_DESCR();
	byte op_code = descr.getOpCode(op);
	switch (op_code) {

	case 0:
	    return evalEqual(values[0], values[1]);

	case 1:
	    return evalNotEqual(values[0], values[1]);

	case 2:
	    return evalGreater(values[0], values[1]);

	case 3:
	    return evalGreaterOrEqual(values[0], values[1]);

	case 4:
	    return evalLess(values[0], values[1]);

	case 5:
	    return evalLessOrEqual(values[0], values[1]);

	case PP_REMOVE_ROWS_CONDITION_DESCR.IS_MISSING:
	    return false;

	case PP_REMOVE_ROWS_CONDITION_DESCR.HAS_MARK:
	    return evalHasMark(values[0], values[1]);

	case PP_REMOVE_ROWS_CONDITION_DESCR.HAS_EXCEPTION:
	    return evalHasException(values[0], values[1]);

	default: {
	    String msg = "Unsupported condition operator < " + op + " >";

	    throw new XMLSpecialElementException(msg, null, XMLSpecialElementException.MALFORMED_CONDITION);
	}
	}
    }

    /**
     * True only for has_mark and has_exception.
     */
    boolean isMetaInstancesOperator() {
	// PP_REMOVE_ROWS_CASE
	PP_REMOVE_ROWS_CONDITION_DESCR descr = new PP_REMOVE_ROWS_CONDITION_DESCR();
	byte op_code = descr.getOpCode(op_type);

	if (op_code == PP_REMOVE_ROWS_CONDITION_DESCR.HAS_MARK || op_code == PP_REMOVE_ROWS_CONDITION_DESCR.HAS_EXCEPTION) {
	    return true;
	}
	return false;
    }
}
