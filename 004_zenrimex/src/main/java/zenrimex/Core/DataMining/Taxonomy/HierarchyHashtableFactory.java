package zenrimex.Core.DataMining.Taxonomy;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**
 * This class creates zenrimex (HierarchyModel) representation of external
 * hierarchy models by expressing the data the data mining model externally
 * in the presence of an <CODE>Hashtable</CODE>. The idea underlying 
 * this factory is that a generic external model can be translated
 * in a <CODE>Hashtable</CODE>, this maintaining a descriptive allure.
 * In order to do this, the external reader creates an <CODE>Hashtable</CODE>
 * by exposing the mapping between child and parent nodes: each key
 * is a node name and the associated value is the name of its parent.
 *
 * @see HierarchyModel
 * @see Hashtable
 */

public final class HierarchyHashtableFactory extends HierarchyProprietaryFactory {
  
  /** The hashtable representation that must be associated with a  hierarchy model */
  private Hashtable table;
  /** The node name representing the root of the hierarchy structure */
  private String root_name;
  /** The name of the hierarchy, i.e. the name of the taxonomy */
  private String hierarchy_name;

  /**
   * Creates a new <CODE>HierarchyHashtableFactory</CODE> instance.
   *
   * @param f the file in which the hierarchy will be serialized
   * @param hierarchy_name The name of the hierarchy, i.e. the taxonomy
   * @param dd The {@link DataDictionary data dictionary}  for the hierarchy
   * @param root_name the root name of the hierarchy
   * @param table the hastable associated to the hierarchy to create
   * @exception ZENRIMEXCoreException if the factory cannot be initialized
   */
  public HierarchyHashtableFactory(File f, String hierarchy_name, 
				DataDictionary dd,  
				String root_name, Hashtable table) throws ZENRIMEXCoreException {
    // The name goes to the superclass and is also kept in this class's own field. newInstance sets
    // it again, so both copies hold the same value.
    super(f, hierarchy_name, dd);
    this.table=table;
    this.hierarchy_name=hierarchy_name;
    this.root_name=root_name;
  }
  
  /**
   * Build an hierarchy structure given the hastable 
   * reference and the hierarchy root name. The recursive method
   * used by this static factory method builds the internal 
   * representation of the hierarchy structure.
   *
   * @param  ht the hashtable that will contain the hierarchy
   * @param root_name the hierarchy root name (the root initial recursion level)
   * @return the hierarchy structure reference
   */
  protected static HierarchyNode buildHierarchy(Hashtable ht, 
					     String root_name) 
    throws HierarchyModelException {
    
    // A null father makes the returned node the root, so isRoot() is true and getLevel() is 0.
    return buildHierarchy(ht,root_name,null);
    
  }
  
  /**
   * Build an hierarchy structure given the hastable 
   * reference, the hierarchy root name and the current node father. 
   * The recursive method
   * used by this static factory method builds the internal 
   * representation of the hierarchy structure.
   *
   * @param  ht the hashtable that will contain the hierarchy
   * @param root_name the hierarchy root name (the root initial recursion level)
   * @param father the node father of the hierarchy
   * @return the hierarchy structure reference
   */
  private static HierarchyNode buildHierarchy(Hashtable ht, String root_name,
					      HierarchyNode father) {
    
    // Every call scans the whole table to find the children of root_name, so building n nodes
    // takes about n*n lookups. The table must not be null. It must also be free of cycles: an
    // entry such as "X" -> "X" reached from the root would recurse until the stack overflows.
    Enumeration keys = ht.keys();
    // The node is created with its father before its children, so each child can point back to it.
    HierarchyNode ris= new HierarchyNode(root_name, father);
    
    while(keys.hasMoreElements()) {
      String s = (String)keys.nextElement();
      // Hashtable rejects null values, so every value here is a String. Children are added in the
      // table's enumeration order, not in insertion order.
      if (((String)ht.get(s)).equals(root_name)) {
        HierarchyNodeManager child=buildHierarchy(ht, s, ris);
	ris.addChild(child);
      }
    }
    // Example: for {a->r, b->r, c->a} and root r, the result is r with children a and b, and a has
    // child c, which gives 4 nodes. A root name that is never a value gives a single leaf node.
    return ris;
  }
  
  /**
   * Create a new {@link ZENRIMEXObject zenrimex}  object from
   * the given hashtable.
   *
   * @return The ZENRIMEX object object
   * @exception ZENRIMEXCoreException
   */
  public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
    // The superclass returns a model that already holds the data dictionary and the name. Only the
    // tree is added here.
    HierarchyModel model=(HierarchyModel)super.newInstance();
    model.root=buildHierarchy(table, root_name);
    model.hierarchy_name=this.hierarchy_name;
    return model;
  }
}
