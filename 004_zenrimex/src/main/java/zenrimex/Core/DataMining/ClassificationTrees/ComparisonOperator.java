package zenrimex.Core.DataMining.ClassificationTrees;

import java.io.Serializable;

/**
* Describes the possible operators for a comparison predidate.
*/

public final class ComparisonOperator implements Serializable {

  private static int nextOrdinal;

  /** Position of this operator in declaration order; kept when serialised. */
  private final int ordinal = nextOrdinal++;

  /**
   * toString compares by identity, so any other instance prints as null.
   */
  public static final ComparisonOperator EQUAL = new ComparisonOperator();
  public static final ComparisonOperator NOT_EQUAL = new ComparisonOperator();
  public static final ComparisonOperator LESS_THAN = new ComparisonOperator();
  public static final ComparisonOperator LESS_OR_EQUAL = new ComparisonOperator();
  public static final ComparisonOperator GREATER_THAN = new ComparisonOperator();
  public static final ComparisonOperator GREATER_OR_EQUAL = new ComparisonOperator();

  /**
  * Returns a string description of this object.
  @return A string description of this object.
  */
  public String toString() {
    if (this.equals(EQUAL))
      return "=";
    else if (this.equals(NOT_EQUAL))
      return "!=";
    else if (this.equals(LESS_THAN))
      return "<";
    else if (this.equals(LESS_OR_EQUAL))
      return "<=";
    else if (this.equals(GREATER_THAN))
      return ">";
    else if (this.equals(GREATER_OR_EQUAL))
      return ">=";
    else
      return null;
  }

  private Object readResolve() {
    ComparisonOperator[] values = {EQUAL, NOT_EQUAL, LESS_THAN, LESS_OR_EQUAL, GREATER_THAN, GREATER_OR_EQUAL};
    return ordinal >= 0 && ordinal < values.length ? values[ordinal] : this;
  }

}
