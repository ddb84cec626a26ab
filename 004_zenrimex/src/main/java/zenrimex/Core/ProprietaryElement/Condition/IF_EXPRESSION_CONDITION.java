/*
 * Evaluates one two-term comparison condition on the inherited BaseCondition machinery. It maps
 * the operator name to a code through a fresh IF_EXPRESSION_CONDITION_DESCR on each call. Codes 0
 * to 5 go to the inherited evalEqual to evalLessOrEqual helpers, while is_missing gets a true
 * answer only from evalMissingAttribute.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

/**
 * <code>IF_EXPRESSION_CONDITION</code>. Class implements the feature provided by
 * the : <code>IF_EXPRESSION_CONDITION</code> tag.
 *
 *
 */
public final class IF_EXPRESSION_CONDITION extends BaseCondition {

    protected IF_EXPRESSION_CONDITION(String type, String term1, boolean term1_is_constant, String term2,
	    boolean term2_is_constant, String term3, boolean term3_is_constant) {
	super(type, term1, term1_is_constant, term2, term2_is_constant, term3, term3_is_constant);
    }

    /**
     * Returns true only when the stored operator is is_missing; any other operator, known or not,
     * yields false.
     */
    boolean evalMissingAttribute() {
	IF_EXPRESSION_CONDITION_DESCR descr = new IF_EXPRESSION_CONDITION_DESCR();
	byte op_code = descr.getOpCode(op_type);
	if (op_code == IF_EXPRESSION_CONDITION_DESCR.IS_MISSING) {
	    return true;
	}
	return false;
    }

    /**
     * values must hold at least two entries for codes 0 to 5. For is_missing the method returns
     * false without reading them.
     */
    protected boolean evalSimpleCase(String op, String[] values) throws XMLSpecialElementException {
	IF_EXPRESSION_CONDITION_DESCR descr = new IF_EXPRESSION_CONDITION_DESCR();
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
	case IF_EXPRESSION_CONDITION_DESCR.IS_MISSING:
	    return false;
	// Unknown operators are reported with the UNSUPPORTED_CONDITION_OPERATOR tag.
	default: {
	    String msg = "Unsupported condition operator < " + op + " >";

	    throw new XMLSpecialElementException(msg, null, XMLSpecialElementException.UNSUPPORTED_CONDITION_OPERATOR);
	}
	}
    }

    /**
     * Returns false for every operator of this kind.
     */
    boolean isMetaInstancesOperator() {
	// IF_EXPRESSION case
	return false;
    }
}
