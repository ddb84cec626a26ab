package zenrimex.Core.DataMining.ClassificationTrees;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
* Describe the Score Distributions associated with each tree node.
*/

public class ScoreDistribution implements ScoreDistributionManager {

  // Attributes
  protected Hashtable ht;
  protected double total;

  // operations
  /**
  * Builds an instance of ScoreDistribution.
  @param elements A reference to an array of Element objects, wheter each
  Element contains a ScoreDIstribution XML element.
  */
  protected ScoreDistribution(Vector elements) {
    // Counts are parsed as doubles. A repeated value keeps only its last count in ht, but every
    // count is added to total, so total can exceed the sum of the stored counts.
    ht = new Hashtable();
    total = 0;

    for (int i=0; i<elements.size(); i++) {
      Element elem = (Element)elements.get(i);
      String value = XMLUtility.getAttribute(elem, "value");
      Double count = new Double(elem.getAttribute("recordCount"));

      ht.put(value, count);
      total+= count.doubleValue();
    }
  }

  /**
  * Builds an instance of ScoreDistribution. Set the initial values of distribution to 0.
  @param categories A reference to an array of String objects, wheter each
  String contains one of the categories of target attribute.
  */
  public ScoreDistribution(String[] categories) {
    ht = new Hashtable();
    total = 0;

    // Every category starts at zero and total stays 0 until updateDistribution is called. A
    // repeated category collapses into one entry.
    for (int i=0; i<categories.length; i++)
      ht.put(categories[i], new Double(0));
  }

  /**
  * Builds an instance of ScoreDistribution.
  @param categories A reference to an array of String objects, wheter each
  String contains one of the categories of target attribute.
  @param number_of_instances A reference to an array of double objects, which
  represents the values of the distributions. This array and the categories one
  must be same-size; otherwise an exception is generate.
  @exception TreeModelException If categories and number_of_instances are not
  same-size.
  */
  public ScoreDistribution(String[] categories, double[] number_of_instances) throws TreeModelException {
    ht = new Hashtable();
    total=0;

    // Checked before any insert, so a mismatch leaves nothing stored.
    if (categories.length != number_of_instances.length)
      throw new TreeModelException("Categories and values do not match!", null, TreeModelException.INVALID_SETTINGS);

    for (int i=0; i<categories.length; i++) {
      ht.put(categories[i], new Double(number_of_instances[i]));
      total+= number_of_instances[i];
    }
  }

  /**
  * Returns an enumeration containing all categories compounding Score Distribution.
  @return An enumeration containing all categories compounding Score Distribution.
  */
  public Enumeration getCategories() {
    return ht.keys();
  }

  /**
  * Returns the distribution value of a category. If the input categories does
  * not exists, the function return -1 value.
  @param category The name of the category to get count.
  @return The distribution value of a category.
  */
  public double getCount(String category) {
    // -1 marks an unknown category.
    if (!ht.containsKey(category))
      return -1;
    else
      return ((Double)ht.get(category)).doubleValue();
  }

  /**
  * Returns the category with the highest score.
  * In case of non-uniqueness, the first one found is selected.
  @return The category with the highest score.
  */
  public String getHighestCategory() {
    // On an unchanged Hashtable, keys() and elements() walk entries in the same order, so each key
    // pairs with its count. Ties go to the first entry in hash order, not insertion order. An
    // empty distribution returns an empty string.
    Enumeration values = ht.elements();
    Enumeration keys = ht.keys();
    double max = -1;
    String ris = "";

    while(values.hasMoreElements()) {
      String value = (String)keys.nextElement();
      double count = ((Double)values.nextElement()).doubleValue();

      if (count > max) {
        max = count;
        ris = value;
      }
    }

    return ris;
  }

  /**
  * Returns the highest value of Score Distribution.
  @return The highest value of Score Distribution.
  */
  public double getHighestValue() {
    Enumeration values = ht.elements();
    // Starts at -1, so an empty distribution returns -1.
    double max = -1;

    while(values.hasMoreElements()) {
      double count = ((Double)values.nextElement()).doubleValue();
      if (count > max)
        max = count;
    }

    return max;
  }

  /**
  * Returns the number of values contained in this object. Each category have one value in
  * this distribution.
  @return The number of values contained in this object. Each category have
  one value in this distribution.
  */
  public int getNumberOfValues() {
    return ht.size();
  }

  /**
  * Returns the percentual distribution value of a category. If the input
  * categories does not exists, the function return -1 value.
  @param category The name of the category to get count.
  @return The percentual distribution value of a category.
  */
  public double getPercCount(String category) {
    if (!ht.containsKey(category))
      return -1;
    else {
      // The count is divided as a double: 2.5 out of a total of 5 gives 0.5. With a
      // total of 0 the result is NaN.
      double value = ((Double)ht.get(category)).doubleValue();

      return value/total;
    }
  }

  /**
  * Returns total value of the distribution.
  @return Total value of the distribution.
  */
  public double getTotal() {
    return total;
  }

  /**
  * Returns a string representation of this Object.
  @return A string representation of this object.
  */
  public String toString() {
    return ht.toString();
  }

  /**
  * Returns an XML representation of this object.
  @return An XML representation of this object.
  */
  protected Element[] toXML() {
    // Emits one element per entry in hash order, pairing keys with values as getHighestCategory
    // does.
    Enumeration values = ht.elements();
    Enumeration keys = ht.keys();
    Element[] ris = new Element[ht.size()];
    int i=0;

    while(values.hasMoreElements()) {
      String value = (String)keys.nextElement();
      Double count = (Double)values.nextElement();

      Element elem = XMLUtility.doc.createElement("ScoreDistribution");
      XMLUtility.setAttribute(elem, "value", value);
      elem.setAttribute("recordCount", count.toString());

      ris[i] = elem;
      i++;
    }

    return ris;
  }

  /**
  * Updates the Score Distribution, with input values. If the category not
  * exists, return false. Otherwise, the distribution is updated and return true.
   @param category The name of the category to be updated.
   @param value The value to update.
   @return False if the category not exists. Otherwise, return true;
  */
  protected boolean updateDistribution(String category, double value) {
    // An unknown category changes neither the counts nor the total.
    if (!ht.containsKey(category))
      return false;

    double old = ((Double)ht.get(category)).doubleValue();
    ht.put(category, new Double(old+value));

    total+= value;

    return true;
  }

}
