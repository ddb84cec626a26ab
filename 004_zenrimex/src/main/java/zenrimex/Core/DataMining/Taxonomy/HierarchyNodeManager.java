package zenrimex.Core.DataMining.Taxonomy;

import java.util.Iterator;

/**
 * This interface specifies the contract sign between
 * the class <CODE>HierarchyNode</CODE> and its applications (external as well
 * as internal). The interface declares all operations
 * and access retrieval allowed for a taxonomy object. Some
 * operation are offered at this level in since the tree node
 * structure adopted to maintain the overall hierarchy structure,
 * but their usage is limited at a package level.
 *
 * @see HierarchyNode
 */

public interface HierarchyNodeManager {
  
  /**
   * Add a new child to the <CODE>HierarchyNode</CODE>
   * object.
   *
   * @param node the children node to add
   */
  public void addChild(HierarchyNodeManager node);
  
  /**
   * Return a reference to the children collection (vector).
   *
   * @return an array of <CODE>HierarchyNodeManager</CODE> 
   * containing all references to direct children nodes
   */
  public HierarchyNodeManager[] getChildren();
  
  /**
   * Return the dimension of the hierarchy for the current
   * node
   *
   * @return the dimension for the current node
   */
  public int getDimension();
  
  /**
   * Retrieve the iterator for leaves.
   *
   * The method iterate over the structure to  retrieve the
   * list of leaves for the current structure, the returned 
   * object is an object iterator where each element is an <CODE>HierarchyNode</CODE>.
   *
   * @see HierarchyNode
   * @return the list iterator containing all leaves for the sub tree 
   * associated with the current node
   */
  public  Iterator  getLeaves();
  
  /**
   * Return the level for the current node.
   *
   * @return the level for the current node
   */
  public int getLevel();
  
  /**
   * Return the name of the node.
   *
   * @return the<CODE>String</CODE> name for the node
   */
  public String getName();
  
  /**
   * Return the number of children for the current node.
   *
   * @return the total children number for the current node
   */
  public int getNumberOfChildren();
  
  /**
   * Return a reference to the node father.
   *
   * @return the father of the current node
   */
  public HierarchyNodeManager getParent();
  
  /**
   * Verifies if the current node is inner or leaf.
   * A node is leaf if and only if its children number is equal to zero.
   *
   * @return true if the node corresponds to a hierarchy leaf, false otherwise
   */
  public boolean isLeaf();
  
  /**
   * Verifies if the current node is the hierarchy root
   * or not. A node is root if and only if it hasn't
   * a father reference.
   *
   * @return true if the node represents the hierarchy root, false otherwise
   */
  public boolean isRoot();
  
  
}
