package zenrimex.Core.DataMining.ClassificationTrees;

import java.io.Serializable;

/**
* Describes the possible operators for a set predidate.
*/

public final class SetOperator implements Serializable {

  private static int nextOrdinal;

  /** Position of this operator in declaration order; kept when serialised. */
  private final int ordinal = nextOrdinal++;

  /**
   * toString compares by identity, so any other instance prints as null.
   */
  public static final SetOperator IN = new SetOperator();
  public static final SetOperator NOT_IN = new SetOperator();

  /**
  * Returns a string description of this object.
  @return A string description of this object.
  */
  public String toString() {
    if (this.equals(IN))
      return "is in";
    else if (this.equals(NOT_IN))
      return "is not in";
    else
      return null;
  }

  private Object readResolve() {
    SetOperator[] values = {IN, NOT_IN};
    return ordinal >= 0 && ordinal < values.length ? values[ordinal] : this;
  }

}
