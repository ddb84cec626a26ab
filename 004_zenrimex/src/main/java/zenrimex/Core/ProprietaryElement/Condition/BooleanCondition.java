/*
 * Constant condition that returns its fixed value for any instance and always passes validation.
 * The factory builds it for TRUE and FALSE elements.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

import weka.core.Instance;

public final class BooleanCondition extends Condition {
	boolean value;

	protected BooleanCondition(boolean b) {
		value = b;
	}

	public void checkConditionValidity() throws XMLSpecialElementException {
	}

	public boolean evalCond(Instance instance, Instance meta_instance) throws XMLSpecialElementException {
		return value;
	}

	public String toString() {
		if (value) return "true";
		return "false";
	}
}
