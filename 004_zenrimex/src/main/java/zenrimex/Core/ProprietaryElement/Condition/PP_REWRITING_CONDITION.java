/*
 * Evaluates PP_REWRITING conditions, adding to the inherited comparisons an operator with code 7.
 * That operator tests one capture group of a regular expression against a value. The expression
 * and the attribute position are static, shared by every instance, and must be set through the two
 * static setters before evalCond runs. evalCond first copies that attribute's string value from
 * the row into rewriting_attribute_value, then hands over to the inherited evaluation. evalGroup
 * reads the copied value, compiles the shared expression and compares the requested group ignoring
 * case.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

import weka.core.Instance;

/**
 * <code>PP_REWRITING_CONDITION</code>. Class implements the feature provided by
 * the <code>PP_REWRITING_CONDITION</code> tag.
 *
 *
 */
public final class PP_REWRITING_CONDITION extends BaseCondition {

    /**
     * Per-instance copy of the current row's attribute text, overwritten at each evalCond call and
     * read by evalGroup.
     */
    private String rewriting_attribute_value;
    private static String regular_expression; // for all rules
    private static int rewriting_attribute_position; // for all rules

    protected PP_REWRITING_CONDITION(String type, String term1, boolean term1_is_constant, String term2,
            boolean term2_is_constant, String term3, boolean term3_is_constant) {
        super(type, term1, term1_is_constant, term2, term2_is_constant, term3, term3_is_constant);
    }

    public boolean evalCond(Instance instance, Instance meta_instance) throws XMLSpecialElementException {
        // Reads the attribute at the shared position as a string before delegating, so evalGroup
        // sees this row's value rather than an earlier one.
        rewriting_attribute_value = instance.stringValue(rewriting_attribute_position);
        return super.evalCond(instance, meta_instance);
    }

    /**
     * value1 is the group number, parsed as a double and truncated, so "2.9" selects group 2;
     * value2 is the expected text. Example: with the expression (\d+)-(\w+) and attribute text
     * "12-ab", value1 "2" and value2 "AB" give the group "ab". That matches ignoring case, so the
     * result is true.
     */
    private boolean evalGroup(String value1, String value2) throws XMLSpecialElementException {
        Pattern pattern = Pattern.compile(regular_expression);
        Matcher matcher = pattern.matcher(rewriting_attribute_value);
        String value_group = PP_REWRITING_CONDITION.getString(matcher, new Double(value1).intValue());
        // No match yields no group value
        if (value_group != null && value_group.equalsIgnoreCase(value2)) {
            return true;
        }
        return false;
    }

    /**
     * True only for operator code 6; any other code gives false.
     */
    boolean evalMissingAttribute() {
        PP_REWRITING_CONDITION_DESCR descr = new PP_REWRITING_CONDITION_DESCR();
        byte op_code = descr.getOpCode(op_type);

        if (op_code == 6) {
            return true;
        }
        return false;
    }

    /**
     * Codes 0 to 5 compare two values, and code 6 returns false without reading them. Code 7 runs
     * the group test, and other codes are tagged MALFORMED_CONDITION.
     */
    boolean evalSimpleCase(String op, String[] values) throws XMLSpecialElementException {
        PP_REWRITING_CONDITION_DESCR descr = new PP_REWRITING_CONDITION_DESCR();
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

        case 6:
            return false;

        case 7:
            return evalGroup(values[0], values[1]);

        default: {
            String msg = "Unsupported condition operator < " + op + " >";

            throw new XMLSpecialElementException(msg, null, XMLSpecialElementException.MALFORMED_CONDITION);
        }
        }
    }

    /**
     * Only the first match is used. A group number above groupCount raises an
     * XMLSpecialElementException. Group 0 is the whole match, a negative number makes group throw
     * IndexOutOfBoundsException, and a group that took no part in the match gives null.
     */
    private static String getGroupVal(Matcher matcher, int num)
            throws IllegalStateException, IndexOutOfBoundsException, XMLSpecialElementException {

        boolean has_matches = matcher.find();
        String ris = null;
        if (has_matches) {
            if (num > matcher.groupCount()) {
                throw new XMLSpecialElementException(
                        "Matching group number < " + num + " > does not exist.",
                        null, XMLSpecialElementException.UNSUPPORTED_CONDITION_OPERATOR);
            } else {
                ris = matcher.group(num);
            }
            // Resetting puts the matcher back at its start, so a later find on it finds the first
            // match again. This runs only when a match was found.
            matcher.reset();
        }
        return ris;
    }

    /**
     * Passes straight through to getGroupVal; null still means no match.
     */
    private static String getString(Matcher matcher, int num_raggr) throws XMLSpecialElementException {
        String ris = null;
        ris = PP_REWRITING_CONDITION.getGroupVal(matcher, num_raggr);
        return ris;
    }

    boolean isMetaInstancesOperator() {
        // PP_REWRITING_CASE
        return false;
    }

    /**
     * Changes the expression for every instance at once; evalGroup compiles it anew on each call.
     */
    public static void setRegularExpression(String pattern) {
        regular_expression = pattern;
    }

    /**
     * Also shared by all instances; evalCond reads this index for every row.
     */
    public static void setRewritingAttributePosition(int attr_pos) {
        rewriting_attribute_position = attr_pos;
    }
}
