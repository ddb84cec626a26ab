/*
 * Contract for checking a condition's structure before evaluation, throwing on malformed input.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

public interface ConditionChecker {
	void checkConditionValidity() throws XMLSpecialElementException;
}
