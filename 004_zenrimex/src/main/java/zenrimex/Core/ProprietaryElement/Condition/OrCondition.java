/*
 * Combines several conditions with logical OR over the conditions array held by CompoundCondition.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

import weka.core.Instance;

public class OrCondition extends CompoundCondition {

    public OrCondition(Condition[] conditions) {
	super(conditions);
    }

    /**
     * Validates every child in array order; the first exception stops the loop.
     */
    public void checkConditionValidity() throws XMLSpecialElementException {
	for (int i = 0; i < conditions.length; i++) {
	    conditions[i].checkConditionValidity();
	}
    }

    /**
     * Stops at the first child that is true, so later children are not evaluated; an empty array
     * yields false.
     */
    public boolean evalCond(Instance instance, Instance meta_instance) throws XMLSpecialElementException {
	for (int i = 0; i < conditions.length; i++) {
	    boolean matched = conditions[i].evalCond(instance, meta_instance);
	    if (matched) {
		return true;
	    }
	}
	return false;
    }
}
