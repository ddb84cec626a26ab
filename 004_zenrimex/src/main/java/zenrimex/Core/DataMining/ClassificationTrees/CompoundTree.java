package zenrimex.Core.DataMining.ClassificationTrees;

import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
* This class represents a tree made of several sub-trees whose answers are combined.
* In PMML it is a root Node whose first child is an Extension holding an X-VotingTree:
* <pre>
* &lt;Node&gt;&lt;Extension&gt;&lt;X-VotingTree combination_type="..."&gt;
*    &lt;Node&gt;...&lt;/Node&gt; (one root Node for each sub-tree)
* &lt;/X-VotingTree&gt;&lt;/Extension&gt;&lt;/Node&gt;
* </pre>
* A sub-tree is a SimpleNode tree, or again a compound tree.
*/

public abstract class CompoundTree extends Node {

  /**
  * The combination_type attribute of the X-VotingTree element.
  */
  protected String combination_type;

  /**
  * The sub-trees, in document order.
  */
  protected Vector trees;

  /**
  * Creates a new instance of CompoundTree
  @param tree_root The root Node element of the compound tree.
  @exception TreeModelException If the element is not a compound tree or a sub-tree is invalid.
  */
  protected CompoundTree(Element tree_root) throws TreeModelException {
    if (!tree_root.getTagName().equals("Node"))
      throw new TreeModelException("Invalid PMML document. No <Node> in input!", null, TreeModelException.INVALID_PMML_DOCUMENT);
    Element extension = (Element)XMLUtility.getFirstChild(tree_root);
    Element voting = (Element)XMLUtility.getFirstChild(extension);
    combination_type = voting.getAttribute("combination_type");

    trees = new Vector();
    Vector vect = XMLUtility.getChildren(voting);
    for (int i=0; i<vect.size(); i++)
      trees.add(buildTree((Element)vect.get(i)));
    if (trees.size() == 0)
      throw new TreeModelException("Invalid PMML document. X-VotingTree without trees!", null, TreeModelException.INVALID_PMML_DOCUMENT);
  }

  /**
  * Builds a sub-tree as PMMLClassificationFactory builds the whole tree.
  */
  static Node buildTree(Element tree_root) throws TreeModelException {
    Element f = (Element)XMLUtility.getFirstChild(tree_root);
    if (f == null || !f.getTagName().equals("Extension"))
      return new SimpleNode(tree_root);
    Element el = (Element)XMLUtility.getFirstChild(f);
    if (el == null || !el.getTagName().equals("X-VotingTree"))
      throw new TreeModelException("Input model don't contains a valid PMML tree model document.", null, TreeModelException.INVALID_PMML_DOCUMENT);
    if (el.getAttribute("combination_type").equalsIgnoreCase("committee"))
      return new CompoundBaggingsTree(tree_root);
    else
      return new CompoundBooleanTree(tree_root);
  }

  /**
  * Combines the answers of the sub-trees into the answer of this tree.
  @param sub_tree_answers The answers of the sub-trees, in the order of getTrees.
  @return The class given by this tree.
  */
  public abstract String classify(String[] sub_tree_answers);

  /**
  * Returns the sub-trees.
  @return The sub-trees, in document order.
  */
  public NodeManager[] getTrees() {
    NodeManager[] ris = new NodeManager[trees.size()];
    for (int i=0; i<ris.length; i++)
      ris[i] = (NodeManager)trees.get(i);
    return ris;
  }

  /**
  * The size is the sum of the sizes of the sub-trees.
  */
  public int getSize() {
    int ris = 0;
    for (int i=0; i<trees.size(); i++)
      ris += ((Node)trees.get(i)).getSize();
    return ris;
  }

  public boolean isCompoundTree() {
    return true;
  }

  public String toString() {
    String s = "Voting tree (" + combination_type + ") of " + trees.size() + " trees\n";
    for (int i=0; i<trees.size(); i++)
      s += "Tree " + (i+1) + ":\n" + trees.get(i).toString();
    return s;
  }

  /**
  * Writes the same form that the constructor reads.
  */
  protected Element toXML() {
    Element ris = XMLUtility.doc.createElement("Node");
    Element extension = XMLUtility.doc.createElement("Extension");
    Element voting = XMLUtility.doc.createElement("X-VotingTree");
    XMLUtility.setAttribute(voting, "combination_type", combination_type);
    for (int i=0; i<trees.size(); i++)
      voting.appendChild(((Node)trees.get(i)).toXML());
    extension.appendChild(voting);
    ris.appendChild(extension);
    return ris;
  }

}
