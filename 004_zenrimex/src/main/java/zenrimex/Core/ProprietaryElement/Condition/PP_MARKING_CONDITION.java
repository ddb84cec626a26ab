/*
 * Evaluates one PP_MARKING comparison condition on the inherited BaseCondition machinery. It looks
 * up operator codes through a fresh PP_MARKING_CONDITION_DESCR each time. Codes 0 to 5 go to the
 * inherited comparison helpers, and is_missing gets a true answer only from evalMissingAttribute.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

/**
 * <code>PP_MARKING_CONDITION</code>. Class implements the feature provided by
 * the :
 * <code>PP_MARKING_CONDITION</code> tag.
 *
 *
 */
public final class PP_MARKING_CONDITION extends BaseCondition {

    public PP_MARKING_CONDITION(String type, String term1, boolean term1_is_constant, String term2, boolean term2_is_constant,
	    String term3, boolean term3_is_constant) {

	super(type, term1, term1_is_constant, term2, term2_is_constant, term3, term3_is_constant);
    }

    /**
     * True only for the is_missing operator; every other operator, known or not, gives false.
     */
    boolean evalMissingAttribute() {
	PP_MARKING_CONDITION_DESCR descr = new PP_MARKING_CONDITION_DESCR();
	byte op_code = descr.getOpCode(op_type);

	if (op_code == PP_MARKING_CONDITION_DESCR.IS_MISSING) {
	    return true;
	}
	return false;
    }

    /**
     * Needs at least two values for codes 0 to 5. is_missing returns false without touching them.
     */
    boolean evalSimpleCase(String op, String[] values) throws XMLSpecialElementException {
	PP_MARKING_CONDITION_DESCR descr = new PP_MARKING_CONDITION_DESCR();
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

	case PP_MARKING_CONDITION_DESCR.IS_MISSING:
	    return false;

	// Unknown operators are tagged MALFORMED_CONDITION here.
	default: {
	    String msg = "Unsupported condition operator < " + op + " >";

	    throw new XMLSpecialElementException(msg, null, XMLSpecialElementException.MALFORMED_CONDITION);
	}
	}
    }

    /**
     * Returns false for every operator of this kind.
     */
    boolean isMetaInstancesOperator() {
	// PP_MARKING_CASE
	return false;
    }
}
