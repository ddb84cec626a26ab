package zenrimex.Core.DataMining.Taxonomy;

import java.io.File;
import java.util.Iterator;

import zenrimex.Core.DataMining.MiningModelManager;

/**
 * This interface specifies the contract sign between
 * the class <CODE>HierarchyModel</CODE> and, for
 * extension, its application. It is based on the
 * Inversion of Control principle where the current
 * interface must contain all method invocations
 * useful for the higher layers of the system.
 *
 * @see HierarchyModel
 */

public interface HierarchyModelManager extends MiningModelManager {
  
  /**
   * Clone the current HierarchyModel representation. The cloning process
   * proceed by cloning all inner structure. 
   *
   * @param output_path The path that will contain the cloned structure
   * @return The cloned object
   */
  HierarchyModel clone(File output_path);
  
  /**
   * Retrieve the depth, i.e. maximum level, of the
   * hierarchy model
   *
   * @return the hierarchy depth
   */
  int getDepth();
  
  /**
   * Return the dimension of the stored hierarchy structure, i.e. 
   * the number of nodes belonging to it.
   *
   * @return the dimension of the hierarchy structure
   */
  int getDimension();
  
  /**
   * Retrieve an iterator over all leaves for the current taxonomy/hierarchy
   *
   * @return an iterator over the hierarchy model leaves
   */
  Iterator getLeaves();
  
  /**
   * Retrieve the reference to the taxonomy node
   * having the given as name.
   *
   * @param node_name the name of the taxonomy node to retrieve
   * @return the reference to the taxonomy node having the
   * given node name.
   */
  HierarchyNodeManager getNode(String node_name);
  
  /**
   * Retrieve the reference to the root node of the
   * hierarchy structure.
   *
   * @return the reference to the root node for the hierarchy
   */
  HierarchyNodeManager getNodeRoot();
  
  /**
   * Retrieve the name of the taxonomy associated with 
   * the current hierarchy model.
   *
   * @return the name of the taxonomy associated with the hierarchy
   * model
   */
  String getTaxonomyName();
  
  /**
   * Remove a node from the hierarchy structure. 
   * The node is removed together with its whole subtree.
   *
   * @param node_name the name of the node to delete
   * @return true is the node has correctly deleted, false otherwise
   */
  boolean removeNode(String node_name);
  
}
