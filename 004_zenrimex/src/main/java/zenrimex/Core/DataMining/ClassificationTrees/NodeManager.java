package zenrimex.Core.DataMining.ClassificationTrees;

/**
* This interface provide methods for the manipulation of a Decision Tree node.
*/

public interface NodeManager {

  /**
  * Returns the number of nodes contained.
  @return The number of nodes contained in this node.
  */
  public int getSize();

  /**
  * Returns <b>true</b> if this node contains a compound decision tree; <b>false</b> otherwise.
  @return True if this node contains a compound decision tree; false otherwise.
  */
  public boolean isCompoundTree();

}
