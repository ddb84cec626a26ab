package zenrimex.Core.DataMining.ClassificationTrees;

import java.io.Serializable;

/**
* Describe the result of an evaluation of an atomic predicate in a DM Decision Tree Model.
*/

public final class PredicateEvaluation implements Serializable {

  /**
   * No fields: the three constants differ only by identity, and toString compares with the
   * inherited reference equality.
   */
  public static final PredicateEvaluation TRUE = new PredicateEvaluation();
  public static final PredicateEvaluation FALSE = new PredicateEvaluation();
  public static final PredicateEvaluation UNKNOWN = new PredicateEvaluation();

  /**
  * Returns a string description of this object.
  @return A string description of this object.
  */
  public String toString() {
    if (this.equals(TRUE))
      return "true";
    else if (this.equals(FALSE))
      return "false";
    else
      return "unknown";
  }

}
