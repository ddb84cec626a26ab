package zenrimex.Core.DataMining.Clustering;

import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.DataMining.SymmetricMatrixManager;

/**
 * SIMILARITY_MATRIX implements the logic to compute the distance between two categorical attribute
 * using a similarity matrix.
 * it can be only used to compute the distance between two categorical values.
 * The distance between A and B is equals to the similarity between B and A.
 * It is passed a SymmetricMatrixManager obect, representing a similarity matrix introduced in PMML language.
 *
 */


public class SIMILARITY_MATRIX extends AttributeComparisonMeasure{
  
  
  /**
   * The similarity matrix of values.
   */
  protected SymmetricMatrixManager sim_matrix;
  
 /**
  * Constructor.
  */
  public SIMILARITY_MATRIX(SymmetricMatrixManager similarity_matrix){
    this.sim_matrix = similarity_matrix;  
  }
 
  /**
   * Compute the distance between two discrete values 
   */
  protected double computeDiscrete(String value1, String value2) throws ClusteringModelException{
    // Only value2 is checked; a null value2 is a missing value and fails with code 18.
    if (value2 == null){
      String msg = "Can't compute similarity matrix for missing attribute values!";
      throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_MODEL);
    }
    
    try{
      return sim_matrix.getValue(value1, value2);
    }
    catch (MiningModelException ex){
      String msg = new StringBuffer("Can't compute similarity matrix for value ").append(value1).append(" and ").append(value2).toString();
      throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_MODEL);
    }
  }

  /**
   * Only for symbolic values.
   *
   * @throws ClusteringModelException
   */
  protected double computeNumeric(double value1, Double value2) throws ClusteringModelException{
    // This always throws, because a similarity matrix compares categories only.
    String msg = "Can't use similarity matrix for numeric attribute!";
    throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_MODEL);
  }
  
 /**
  * Gets the name of the function.
  *
  */
  public String getFunctionName(){
    // This name is the compareFunction value "table" that selects this measure in the PMML
    // factory.
    return "table";  
  }
}
