package zenrimex.Core.DataMining.Taxonomy;

import zenrimex.Core.DataMining.MiningModelException;

/**
 * This class represents the base ZENRIMEX exception
 * for the taxonomy information management. Several errors
 * can occour during the process of creation, serialization,
 * manipulation of the hierarchy structure.
 *
 * @see HierarchyModel
 * @see HierarchyModelManager
 * @see ZENRIMEXCoreException
 */

 public class HierarchyModelException extends MiningModelException {
  
  /** 
   * Creates a new <CODE>HierarchyModelException</CODE> instance.
   *
   * @param error_msg The error description
   * @param detail_msg An optional description
   * @param error_code The associated error code
   */
  public HierarchyModelException(String error_msg, String detail_msg, int error_code) {
    
    // Because this extends MiningModelException, any handler that catches MiningModelException
    // also catches hierarchy errors.
    super(error_msg,detail_msg,error_code);
     
  }
}
