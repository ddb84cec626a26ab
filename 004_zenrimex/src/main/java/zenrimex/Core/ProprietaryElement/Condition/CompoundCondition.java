/*
 * Base for conditions built from an array of sub-conditions that subclasses read directly.
 */
package zenrimex.Core.ProprietaryElement.Condition;

public abstract class CompoundCondition extends Condition {
	Condition[] conditions;
	
	public CompoundCondition(Condition[] conditions) {
		this.conditions = conditions;
	} 
}
