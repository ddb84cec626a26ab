package zenrimex.Core.DataMining.ClassificationTrees;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
* Sub-trees combined as boolean answers. The X-VotingTree element has
* combination_type "and" or "or" and true_value, the class that stands for <i>true</i>:
* <UL>
* <LI> and: true_value if every sub-tree gives it, otherwise the first other answer;
* <LI> or: true_value if one sub-tree gives it, otherwise the first answer.
* </UL>
*/

public class CompoundBooleanTree extends CompoundTree {

  /**
  * The class that stands for <i>true</i>.
  */
  protected String true_value;

  /**
  * Creates a new instance of CompoundBooleanTree
  @param tree_root The root Node element, holding an X-VotingTree with combination_type "and" or "or".
  @exception TreeModelException If the element is not a valid compound tree.
  */
  public CompoundBooleanTree(Element tree_root) throws TreeModelException {
    super(tree_root);
    if (!(combination_type.equalsIgnoreCase("and") || combination_type.equalsIgnoreCase("or")))
      throw new TreeModelException("Invalid PMML document. Combination type < " + combination_type + " > not supported!", null, TreeModelException.INVALID_PMML_DOCUMENT);
    Element voting = (Element)XMLUtility.getFirstChild(XMLUtility.getFirstChild(tree_root));
    if (voting.getAttribute("true_value").equals(""))
      throw new TreeModelException("Invalid PMML document. X-VotingTree without true_value!", null, TreeModelException.INVALID_PMML_DOCUMENT);
    true_value = XMLUtility.getAttribute(voting, "true_value");
  }

  public String classify(String[] sub_tree_answers) {
    if (combination_type.equalsIgnoreCase("and")) {
      for (int i=0; i<sub_tree_answers.length; i++)
        if (!sub_tree_answers[i].equals(true_value))
          return sub_tree_answers[i];
      return true_value;
    }
    else {
      for (int i=0; i<sub_tree_answers.length; i++)
        if (sub_tree_answers[i].equals(true_value))
          return true_value;
      return sub_tree_answers[0];
    }
  }

  protected Element toXML() {
    Element ris = super.toXML();
    Element voting = (Element)XMLUtility.getFirstChild(XMLUtility.getFirstChild(ris));
    XMLUtility.setAttribute(voting, "true_value", true_value);
    return ris;
  }

}
