package zenrimex.Core.DataMining.Taxonomy;

import java.io.File;
import java.util.Hashtable;

import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.DataMining.ModelExternalFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**
 * This abstract class defines the base operations that Hierarchy
 * Bean interfaces of external modeling formats (such as PMML) have
 * to provide. The external factory reads the hierarchy underlying
 * a given model representation as a Hashtable structure
 * (buildHashtable()), mapping each child node name to the name
 * of its parent, together with the hierarchy name
 * (buildHierarchyName()) and the root node name (buildNodeRootName()).
 *
 * @see HierarchyModel
 * @see HierarchyNodeManager
 */

public abstract class HierarchyExternalFactory extends ModelExternalFactory {
  
  /**
   * Creates a new <CODE>HierarchyExternalFactory</CODE> instance.
   *
   * @param f the file containing the external hierarchy structure representation
   * @exception ZENRIMEXCoreException if the factory cannot be initialized
   */
  public HierarchyExternalFactory(File f) throws ZENRIMEXCoreException {
    // The superclass constructor runs first, then object is set to a HierarchyModel for the same
    // file. newInstance casts object to HierarchyModel, so it must hold one.
    super(f);
    object=new HierarchyModel(f);
  }
  
  /**
   * Must return the hashtable where all hierarchy structure is mapped.
   *
   * @return the hashtable encoding the hierarchy structure
   * @exception MiningModelException if a problem occours during
   * the hierarchy hashtable building
   */
  protected abstract Hashtable buildHashtable() throws MiningModelException;
  
  /**
   * Must return the name of the hierarchy.
   *
   * @return the name of the hierarchy
   * @exception MiningModelException occours if a problem occours during
   * hierarchy name retrieval.
   */
  protected abstract String buildHierarchyName() throws MiningModelException;
  
  /**
   * Must return the root node name for the hierarchy.
   *
   * @return the root node name for the hierarchy
   */
  protected abstract String buildNodeRootName() throws MiningModelException;
  
  /**
   * Create a new {@link ZENRIMEXObject zenrimex}  object from the external
   * hierarchy representation.
   *
   * @return The ZENRIMEX object object
   * @exception ZENRIMEXCoreException
   */
  public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
    // The superclass step runs first and its return value is not used. The model is filled in
    // through the object field afterwards.
    super.newInstance();
    ((HierarchyModel)object).hierarchy_name=buildHierarchyName();
    // The name, the child-to-parent table and the root name are all read before the tree is built.
    // buildHierarchy needs both the table and the root name.
    Hashtable ht=buildHashtable();
    String node_root=buildNodeRootName();
    ((HierarchyModel)object).root=    
    HierarchyHashtableFactory.buildHierarchy(ht, node_root);
    return object;
  }
    
}
