package zenrimex.Core.DataMining.Clustering;

import java.util.Comparator;

/**
 * Orders Point objects in ascending order of their origin value, following Double.compare for NaN
 * and signed zero.
 */
class ComparePoints implements Comparator{

  public int compare(Object first, Object second) { 
     return Double.compare(((Point)first).origin, ((Point)second).origin);
  }
  
}
