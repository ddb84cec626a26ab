/*
 * Contract for evaluating a condition against a data instance and its accompanying meta instance.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

import weka.core.Instance;

public interface ConditionResolver {
  boolean evalCond(Instance instance, Instance meta_instance) throws XMLSpecialElementException; 
}
