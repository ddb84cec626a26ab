package zenrimex.Core.DataMining.ClassificationTrees;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
* This class represents a generic Decision Tree node.
*/

public abstract class Node implements Serializable, NodeManager {

  /**
  * Returns a string representation of this object.
  @return A string representation of this object.
  */
  public abstract String toString();

  /**
  * Returns an XML representation of this object.
  @return An XML representation of this object.
  */
  protected abstract Element toXML();
}
