/*
 * Validates the terms of PP_REMOVE_ROWS conditions. getOpCode extends the inherited operator
 * lookup with is_missing, has_mark and has_exception, coded 6, 7 and 8. checkTerm1 requires an
 * attribute as first term for every recognised operator. checkTerm2 requires a constant given to
 * codes 2 to 5 to be numeric, and requires a constant second term for has_mark and has_exception.
 * getTermCardinality reports one term for is_missing, two for the rest, and -1 for an unknown
 * operator, which passes both checks because it matches no case.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

/**
 * <code>PP_REMOVE_ROWS_CONDITION_DESCR</code>. Class implements checks on
 * PP_REMOVE_ROWS_CONDITION elements arguments.
 * 
 * 
 */
public class PP_REMOVE_ROWS_CONDITION_DESCR extends BaseConditionDescr {

    /**
     * The three added codes sit above 0 to 5 so they can be case labels next to the inherited ones
     * without clashing.
     */
    protected static final byte HAS_MARK = 7;

    protected static final byte HAS_EXCEPTION = 8;

    protected static final byte IS_MISSING = 6;

    protected PP_REMOVE_ROWS_CONDITION_DESCR() {
    }

    protected void checkTerm1(String op_type, String term1_value, boolean is_constant) throws XMLSpecialElementException {

        String msg = null;
        byte op_type_code = getOpCode(op_type);

        // Codes 0 and 1 and all three added operators share the plain attribute rule, while codes
        // 2 to 5 ask for a numeric attribute. Only the message differs between the two groups.
        switch (op_type_code) {
        case 0:
            // FALL THROUGH
        case 1:
            // FALL THROUGH
        case IS_MISSING:
            // FALL THROUGH
        case HAS_MARK:
            // FALL THROUGH
        case HAS_EXCEPTION:
            if (is_constant) {
                msg = "Illegal condition operator: in " + op_type + " the first term must refere an attribute!";
            }
            break;
        case 2:
            // FALL THROUGH
        case 3:
            // FALL THROUGH
        case 4:
            // FALL THROUGH
        case 5:
            msg = null;
            if (is_constant) {
                msg = "Illegal condition operator: in " + op_type + " the first term must refere a numeric attribute!";
            }
            break;
        // default: do nothing
        }
        if (msg != null) {
            throw new XMLSpecialElementException(msg, null, XMLSpecialElementException.MALFORMED_CONDITION);
        }
    }

    protected void checkTerm2(String op_type, String term2_value, boolean is_constant) throws XMLSpecialElementException {
        String msg = null;
        byte op_type_code = getOpCode(op_type);
        // Codes 0, 1 and is_missing put no rule on the second term. The ordering codes accept any
        // attribute, and a constant only if it parses: "5" passes, "five" fails. The two list
        // operators reject an attribute as second term.
        switch (op_type_code) {
        case 2:
            // FALL THROUGH
        case 3:
            // FALL THROUGH
        case 4:
            // FALL THROUGH
        case 5:
            if (is_constant) {
                try {
                    new Double(term2_value);
                } catch (NumberFormatException e) {
                    msg = "Illegal condition operator: in " + op_type
                            + " the second term must refere a numeric attribute or a numeric constant!";
                }
            }
            break;
        case HAS_MARK:
            // FALL THROUGH
        case HAS_EXCEPTION:
            if (!is_constant) {
                msg = "Illegal condition operator: in " + op_type + " the second term must refere a constant!";
            }
            break;
        // default: do nothing
        }
        if (msg != null) {
            throw new XMLSpecialElementException(msg, null, XMLSpecialElementException.MALFORMED_CONDITION);
        }
    }

    @SuppressWarnings("unused")
    protected void checkTerm3(String op_type, String term3_value, boolean is_constant) throws XMLSpecialElementException {
        // Do nothing
    }

    /**
     * Inherited names take precedence. The three added names are compared ignoring case, so
     * "HAS_MARK" gives 7, and any other name gives -1.
     */
    byte getOpCode(String op_type) {
        byte code = super.getOpCode(op_type);
        if (code != -1) {
            return code;
        }
        
        if (op_type.equalsIgnoreCase("is_missing")) {
            return IS_MISSING;
        }
        if (op_type.equalsIgnoreCase("has_mark")) {
            return HAS_MARK;
        }
        if (op_type.equalsIgnoreCase("has_exception")) {
            return HAS_EXCEPTION;
        }
        return -1;
    }

    /**
     * HAS_MARK falls through to HAS_EXCEPTION, so both list operators take two terms like the
     * comparisons.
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
            // FALL THROUGH
        case HAS_MARK:
        case HAS_EXCEPTION:
            return 2;
        case IS_MISSING:
            return 1;
        default:
            return -1;
        }
    }

    /**
     * The nine names come in a new array on each call.
     */
    public String[] list() {
        String[] ris = { "equal", "not_equal", "greater", "greater_or_equal", "less", "less_or_equal", "is_missing",
                "has_mark", "has_exception" };
        return ris;
    }
}
