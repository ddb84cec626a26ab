package zenrimex.Core.DataMining.ClassificationTrees;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
* Describe an Boolean Simple Predicate for the Decision Tree Model.
*/

public class SimpleBooleanPredicate extends SimplePredicate {

  /**
  * <b>true</b> if the predicate is always <i>true</i>; <b>false</b> otherwise.
  */
  protected boolean value;

  /**
  * Creates a new instance of SimpleBooleanPredicate
  @param el Element containing a <b>True</b> or <b>False</b> tag of a PMML node.
  @exception TreeModelException If the XML element is not a True or False element.
  */
  protected SimpleBooleanPredicate(Element el) throws TreeModelException {
    // Tag names are matched case-insensitively. field is left unset, consistent with
    // getAttributeName returning null.
    if (el.getTagName().equalsIgnoreCase("True"))
      this.value = true;
    else if (el.getTagName().equalsIgnoreCase("False"))
      this.value = false;
    else
      throw new TreeModelException("Invalid XML element. No True or False element!", null, TreeModelException.INVALID_PMML_DOCUMENT);
  }

  /**
  * Creates a new instance of SimpleBooleanPredicate
  @param value If <b>true</b>, then the predicate is <i>always true</i>.
      Otherwise is allways false.
  */
  public SimpleBooleanPredicate(boolean value) {
    super();
    this.value = value;
  }

  /**
  * Given an instance, returns the PredicateEvaluation object representing the result of the comparison.
  @param o The object object that you want to evaluate.
  @return A PredicateEvaluation object representing the result of the
      comparison. A SimpleBooleanPredicate always returns TRUE or FALSE value.
  */
  public PredicateEvaluation evaluate(Object o) {
    // The argument is ignored, so this predicate never yields UNKNOWN.
    if (this.value)
      return PredicateEvaluation.TRUE;
    else
      return PredicateEvaluation.FALSE;
  }

  /**
  * Return the name of attribute in which the Decision Tree is based on. For a
  * Boolean Simple Predicate return null value.
  @return The name of attribute in which the Decision Tree is based on. For a
      Boolean Simple Predicate, return null.
  */
  public String getAttributeName() {
    // Returns null because this predicate tests no attribute.
    return null;
  }

  /**
  * Return a string description of this object.
  @return A string description of this object.
  */
  public String toString() {
    if (value)
      return "true";
    else
      return "false";
  }

  /**
  * Returns an XML representation of this object.
  @return An XML representation of this object.
  */
  protected Element toXML() {
    // Writes the same tag names the XML constructor accepts, so the value survives a round trip.
    if (value)
      return XMLUtility.doc.createElement("True");
    else
      return XMLUtility.doc.createElement("False");
  }

}
