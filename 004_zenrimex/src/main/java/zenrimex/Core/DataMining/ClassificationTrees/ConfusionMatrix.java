package zenrimex.Core.DataMining.ClassificationTrees;

import zenrimex.Core.DataMining.CategoryMatrix;
import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
* Describe the Confusion Matrix associated with the Decision Tree.
*/

public class ConfusionMatrix extends CategoryMatrix implements ConfusionMatrixManager {

  /**
   * These counts are kept alongside the cells. setValue updates them together with the matrix, and
   * the XML constructor reads them from attributes instead of summing the cells.
   */
  protected int incorrectly_predictions;
  protected boolean test_matrix;
  protected int total_predictions;

  /**
  * Builds an instance of ConfusionMatrix, given the XML representation.
  @param confusion_matrix An Object containing a well-formed XML
      representation of the Confusion Matrix.
  */
  protected ConfusionMatrix(Element confusion_matrix) {
    super(confusion_matrix);

    // Only the training tag name, matched in any case, marks a training matrix. Every other tag
    // name is treated as a test matrix.
    if (confusion_matrix.getTagName().equalsIgnoreCase("X-ConfusionMatrixTraining"))
      test_matrix = false;
    else
      test_matrix = true;

    // Counts are parsed through Double, so a value such as 12.0 is accepted and truncated. A
    // missing attribute reads as an empty string and makes the parse throw NumberFormatException.
    total_predictions = new Double(confusion_matrix.getAttribute("x-totalInst")).intValue();
    incorrectly_predictions =
    new Double(confusion_matrix.getAttribute("x-incorrectlyInst")).intValue();
  }

  /**
  * Builds an instance of ConfusionMatrix, given the categories of target
  * attribute.
  @param training_set True for training matrix. False otherwise.
  @param categories An array that contains all categories of target attribute.
  */
  public ConfusionMatrix(String[] categories, boolean training_set) {
    super(categories);
    // The flag is stored inverted: training_set true means test_matrix false.
    this.test_matrix = !training_set;
    total_predictions = 0;

    incorrectly_predictions = 0;
  }

  /**
  * Returns a reference to an array contains all categories of target attribute.
  @return A reference to an array contains all categories of target attribute.
  */
  public String[] getCategories() {
    return categories;
  }

  /**
  * Returns the number of predictions.
  @return The number of predictions.
  */
  public int getNumberOfPredictions() {
    return total_predictions;
  }

  /**
  * Returns the percentage accuracy of the Confusion Matrix.
  @return The percentage accuracy.
  */
  public double getPercentageAccuracy() {
    int correctly_predictions = total_predictions - incorrectly_predictions;
    // Example: 10 predictions with 3 incorrect gives 0.7. With no predictions both counts are zero
    // and the result is NaN.
    return (double)correctly_predictions/(double)total_predictions;
  }

  /**
  * Returns the percentage error of the Confusion Matrix.
  @return The percentage error.
  */
  public double getPercentageError() {
    // Returns a fraction, not a percentage: 3 of 10 gives 0.3. With no predictions the result is
    // NaN.
    return (double)incorrectly_predictions/(double)total_predictions;
  }

  /**
  * Returns the nExample value of the Confusion Matrix on the given position.
  @param actual_value The actual values.
  @param predicted_value The predicted values.
  @return The number of examples in the confusion matrix on the given
      position.
  @exception MiningModelException If actual_value or predicted_value are
      invalid values or are not present in the confusion matrix.
  */
  public double getValue(String actual_value, String predicted_value) throws
      MiningModelException {
    return super.getValue(actual_value, predicted_value);
  }

  /**
  * Add n prediction on the given position (value, value).
  @param actual_value The actual value.
  @param predicted_value The predicted value.
  @param predictions The number of predictions that you want to add.
  @exception MiningModelException If value_i or value_j are not present in the
      confusion matrix.
  */
  public void setValue(String actual_value, String predicted_value,
      double predictions) throws MiningModelException {
    super.setValue(actual_value, predicted_value,
        super.getValue(actual_value, predicted_value) + predictions);

    // The totals take the count truncated to int, so 2.7 adds 2 to them. A prediction counts as
    // incorrect when the two values differ as strings, case-sensitively.
    total_predictions+= (int) predictions;
    if (!actual_value.equals(predicted_value))
      incorrectly_predictions+= (int) predictions;
  }

  /**
  * Return a string describing the Confusion Matrix.
  @return A string describing the Confusion Matrix.
  */
  public String toString() {
    String s = "";

    if (test_matrix)
      s+= "========= Confusion Matrix on Test Set ==========\n";
    else
      s+= "========= Confusion Matrix on Training Set ==========\n";

    s+= "Total number of predictions: " + total_predictions + "\n";
    s+= "Total number of incorrectly predictions: " + incorrectly_predictions + "\n";
    s+= "Percentage of incorrectly predictions: " + getPercentageError() + "\n";

    s+= "\nValues of target attribute: ";
    for (int i=0; i<categories.length; i++)
      s+= categories[i] + "   ";
    s+= "\n";

    for (int i=0; i<categories.length; i++) {
      for (int j=0; j<categories.length; j++)
        s+= matrix[i][j] + "   ";
      s+= "\n";
    }

    return s;
  }

  /**
  * Returns an XML representation of this object.
  @return An XML representation of this object.
  */
  protected Element toXML() {
    Element ris;

    // Creates the element confusionMatrix
    if (test_matrix)
      ris = XMLUtility.doc.createElement("X-ConfusionMatrixTest");
    else
      ris = XMLUtility.doc.createElement("X-ConfusionMatrixTraining");

    ris.setAttribute("x-incorrectlyInst", new Integer(incorrectly_predictions).toString());
    ris.setAttribute("x-totalInst", new Integer(total_predictions).toString());
    // Stored as a percentage, cut to five characters when longer than six: 1 incorrect of 3 gives
    // 33.33.
    String s = new Double(getPercentageError()*100).toString();
    if (s.length()>6)
      s = s.substring(0,5);

    ris.setAttribute("x-incorrectlyInstPerc", s);

    // Creates the element Array on target values
    Element array = XMLUtility.doc.createElement("Array");
    array.setAttribute("n", new Integer(categories.length).toString());
    array.setAttribute("type","string");
    String list="";
    for (int i=0; i<categories.length; i++) {
      String str = categories[i];

      list+= str;

      list+= " ";
    }

    // Drops the trailing separator. This needs at least one category, since an empty list makes
    // the substring call throw.
    list = list.substring(0,list.length()-1);

    org.w3c.dom.Node n = XMLUtility.doc.createTextNode(list);
    array.appendChild(n);

    // Creates the element Matrix
    Element matrix = XMLUtility.doc.createElement("Matrix");
    matrix.setAttribute("kind", "any");
    for (int i=0; i<categories.length; i++) {
      String value = "";
      for (int j=0; j<categories.length; j++)
        value+= new Double(this.matrix[i][j]).toString() + " ";

      // Drops the trailing space of the row, again assuming at least one category.
      value = value.substring(0,value.length()-1);
      Element elem = XMLUtility.doc.createElement("Array");
      elem.setAttribute("n", new Integer(categories.length).toString() );
      elem.setAttribute("type", "real");

      org.w3c.dom.Node n1 = XMLUtility.doc.createTextNode(value);
      elem.appendChild(n1);

      matrix.appendChild(elem);
    }

    ris.appendChild(array);
    ris.appendChild(matrix);

    return ris;
  }

}
