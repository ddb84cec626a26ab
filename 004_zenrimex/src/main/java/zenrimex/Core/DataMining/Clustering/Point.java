package zenrimex.Core.DataMining.Clustering;

/**
 * Class to represent the information in a point for normalization.
 *
 */
class Point {
  
  /** The original value **/
  protected double origin;
  
  /** The normalized value **/
  protected double norm;
  
  /**
   * Constructor.
   *
   */
  protected Point(double origin, double norm){
    this.origin = origin;
    this.norm = norm;
  }
  
  /**
   * Return a String representation of the point.
   */
  public String toString(){
    // Both coordinates are formatted with precision argument 3, giving the form "(origin, norm)".
    return new StringBuffer("(").append(Utils.doubleToString(origin,3)).append(", ").append(Utils.doubleToString(norm,3)).append(")").toString();
  }
}
