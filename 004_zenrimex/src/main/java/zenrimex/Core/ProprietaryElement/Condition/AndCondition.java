/*
 * Evaluates a conjunction of sub-conditions. Validity is checked on every operand in array order.
 * Evaluation returns false at the first false operand, so later operands are never evaluated, and
 * an empty operand array evaluates to true.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

import weka.core.Instance;

public class AndCondition extends CompoundCondition {
	
	
	
	public AndCondition(Condition[] conditions) {
		super(conditions);
	}

	public void checkConditionValidity() throws XMLSpecialElementException {
		for (int i=0; i < conditions.length; i++)  {
			conditions[i].checkConditionValidity();
		}
	}


	public boolean evalCond(Instance instance, Instance meta_instance) throws XMLSpecialElementException {
		for (int i=0; i < conditions.length; i++)  {
			boolean b = conditions[i].evalCond(instance,meta_instance);
			if (!b) return false;
		}
		return true;
	}
}
