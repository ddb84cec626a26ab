package zenrimex.Core.DataMining.ClassificationTrees;

import zenrimex.Core.DataMining.CategoryMatrixManager;

/**
* This interface provide methods for the manipulation of a Decision Tree Confusion Matrix.
*/

public interface ConfusionMatrixManager extends CategoryMatrixManager {

  /**
  * Returns a reference to an array contains all categories of target attribute.
  @return A reference to an array contains all categories of target attribute.
  */
  public String[] getCategories();

  /**
  * Returns the number of predictions.
  @return The number of predictions.
  */
  public int getNumberOfPredictions();

  /**
  * Returns the percentage accuracy of the Confusion Matrix.
  @return The percentage accuracy.
  */
  public double getPercentageAccuracy();

  /**
  * Returns the percentage error of the Confusion Matrix.
  @return The percentage error.
  */
  public double getPercentageError();

}
