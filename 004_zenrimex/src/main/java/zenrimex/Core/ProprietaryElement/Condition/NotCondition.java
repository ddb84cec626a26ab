/*
 * Inverts another condition: validation is passed straight to the wrapped condition, and
 * evaluation returns the opposite of its result.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

import weka.core.Instance;

public class NotCondition extends Condition {

    /**
     * The wrapped condition, set once by the constructor and used by both methods.
     */
    Condition condition;

    public NotCondition(Condition condition) {
	this.condition = condition;
    }

    public void checkConditionValidity() throws XMLSpecialElementException {
	condition.checkConditionValidity();
    }

    public boolean evalCond(Instance instance, Instance meta_instance) throws XMLSpecialElementException {
	return !condition.evalCond(instance, meta_instance);
    }

}
