/*
 * Leaf condition offering six comparison operators over values read from the ordinary instance,
 * never the meta instance. A missing attribute value makes the condition false.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

public class IF_CONDITION extends BaseCondition {

	public IF_CONDITION(String type, String term1, boolean term1_is_constant, 							String term2, boolean term2_is_constant, 
			String term3, boolean term3_is_constant) {

		super(type, term1, term1_is_constant, term2, term2_is_constant, 
				term3, term3_is_constant);
	}

	public boolean evalMissingAttribute() {
		return false;
	}


	/**
	 * Operator codes come from an RDA_FILTER_CONDITION_DESCR lookup, matched case-insensitively.
	 * Only the first two values are compared, so a third term is ignored. An unknown name maps to
	 * -1 and throws UNSUPPORTED_CONDITION_OPERATOR.
	 */
	protected boolean evalSimpleCase(String op, String[] values) throws XMLSpecialElementException {
		RDA_FILTER_CONDITION_DESCR t = new RDA_FILTER_CONDITION_DESCR();
		byte b = t.getOpCode(op);
		switch (b) {
			case BaseConditionDescr.EQUAL: return evalEqual(values[0],values[1]);
			case BaseConditionDescr.NOT_EQUAL: return evalNotEqual(values[0],values[1]);
			case BaseConditionDescr.GREATER: return evalGreater(values[0],values[1]);
			case BaseConditionDescr.GREATER_OR_EQUAL: return evalGreaterOrEqual(values[0],values[1]);
			case BaseConditionDescr.LESS: return evalLess(values[0],values[1]);
			case BaseConditionDescr.LESS_OR_EQUAL: return evalLessOrEqual(values[0],values[1]);
			default: String msg = "Unsupported condition operator < "+op+" >";
			throw new XMLSpecialElementException(msg, null,
					XMLSpecialElementException.UNSUPPORTED_CONDITION_OPERATOR);
		}
	}
	// check if the operator is applied to meta_instances
	protected boolean isMetaInstancesOperator(){
		return false;
	}
}
