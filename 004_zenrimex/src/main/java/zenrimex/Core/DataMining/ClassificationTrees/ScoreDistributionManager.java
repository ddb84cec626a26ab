package zenrimex.Core.DataMining.ClassificationTrees;

import java.util.Enumeration;

/**
* This interface provide methods in order to manage Score Distributions.
*/

public interface ScoreDistributionManager {

  /**
  * Returns an enumeration containing all categories compounding Score Distribution.
  @return An enumeration containing all categories compounding Score Distribution.
  */
  public Enumeration getCategories();

  /**
  * Returns the distribution value of a category. If the input categories does
  * not exists, the function return -1 value.
  @param category The name of the category to get count.
  @return The distribution value of a category.
  */
  public double getCount(String category);

  /**
  * Returns the category with the highest score.
  @return The category with the highest score.
  */
  public String getHighestCategory();

  /**
  * Returns the highest value of Score Distribution.
  @return The highest value of Score Distribution.
  */
  public double getHighestValue();

  /**
  * Returns the number of values contained in this object. Each category have one value in
  * this distribution.
  @return The number of values contained in this object. Each category have
  one value in this distribution.
  */
  public int getNumberOfValues();

  /**
  * Returns the percentual distribution value of a category. If the input
  * categories does not exists, the function return -1 value.
  @param category The name of the category to get count.
  @return The percentual distribution value of a category.
  */
  public double getPercCount(String category);

  /**
  * Returns total value of the distribution.
  @return Total value of the distribution.
  */
  public double getTotal();

}
