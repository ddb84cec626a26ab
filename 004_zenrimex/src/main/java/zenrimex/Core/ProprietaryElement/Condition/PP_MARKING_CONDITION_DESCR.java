/*
 * Validates the terms of PP_MARKING conditions. The operator set is the inherited one, found
 * through getOpCode, plus is_missing as code 6. For every recognised operator the first term must
 * name an attribute. For the ordering codes 2 to 5 a constant second term must parse as a number,
 * and no third term is checked. getTermCardinality gives two terms for codes 0 to 5 and one for
 * is_missing. An unknown operator gets -1 and passes every check, because it matches no case.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

/**
 * <code>PP_MARKING_CONDITION_DESCR</code>. Class implements checks on
 * PP_MARKING_CONDITION elements arguments.
 * 
 * 
 */
public final class PP_MARKING_CONDITION_DESCR extends BaseConditionDescr {

    /**
     * Placed after the codes 0 to 5 so it can serve as a distinct case label in the switches
     * below.
     */
    protected static final byte IS_MISSING = 6;

    protected PP_MARKING_CONDITION_DESCR() {
    }

    protected void checkTerm1(String op_type, String term1_value, boolean is_constant) throws XMLSpecialElementException {
        String msg = null;
        byte op_type_code = getOpCode(op_type);
        // Codes 0, 1 and is_missing reject a constant first term with a plain message. Codes 2 to
        // 5 reject it with a message asking for a numeric attribute. Any other code leaves msg
        // null.
        switch (op_type_code) {
        case 0:
            // FALL THROUGH
        case 1:
            // FALL THROUGH
        case IS_MISSING:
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
        // Only codes 2 to 5 look at the second term. An attribute always passes, and a constant
        // must parse: "0.25" passes, "high" fails.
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
     * Inherited names are checked first. Only when that lookup gives -1 is is_missing tried,
     * ignoring case, so "Is_Missing" gives 6.
     */
    byte getOpCode(String op_type) {
        byte code = super.getOpCode(op_type);
        if (code != -1) {
            return code;
        }
        if (op_type.equalsIgnoreCase("is_missing")) {
            return IS_MISSING;
        }
        return -1;
    }

    /**
     * Two terms for the comparisons, one for is_missing, -1 for anything unrecognised.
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
        case IS_MISSING:
            return 1;
        default:
            return -1;
        }
    }

    /**
     * A fresh array on each call, so callers can change it freely.
     */
    public String[] list() {
        String[] ris = { "equal", "not_equal", "greater", "greater_or_equal", "less", "less_or_equal", "is_missing" };
        return ris;
    }
}
