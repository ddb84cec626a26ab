/*
 * Root type for all conditions: it combines the validation and evaluation contracts and reports
 * its object type as CONDITION.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ProprietaryElement.XMLSpecialElement;

public abstract class Condition extends XMLSpecialElement implements ConditionChecker,ConditionResolver {
	public ZENRIMEXObjectType getType() {
		return ZENRIMEXObjectType.CONDITION;
	}
}
