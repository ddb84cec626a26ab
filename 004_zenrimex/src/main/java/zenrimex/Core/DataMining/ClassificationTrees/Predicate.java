package zenrimex.Core.DataMining.ClassificationTrees;

import org.w3c.dom.Element;

/**
* This class represents a Decidion Tree Predicate.
*/

public abstract class Predicate {

  /**
  * Name of the attribute that handle the prediction.
  */
  protected String field;

  /**
  * Given an instance, returns the PredicateEvaluation object representing the result of the comparison.
  @param o The object object that you want to evaluate.
  @return A PredicateEvaluation object representing the result of the
      comparison.
  @exception TreeModelException id the instance passed it to the function
      does not match.
  */
  public abstract PredicateEvaluation evaluate(Object o) throws TreeModelException;

  /**
  * Return a string description of this object.
  @return A string description of this object.
  */
  public abstract String toString();

  /**
  * Returns an XML representation of this object.
  @return An XML representation of this object.
  */
  protected abstract Element toXML();
}
