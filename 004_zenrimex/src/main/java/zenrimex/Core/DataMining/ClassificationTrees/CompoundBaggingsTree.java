package zenrimex.Core.DataMining.ClassificationTrees;

import org.w3c.dom.Element;

/**
* A committee of trees (bagging): the class given by most sub-trees wins.
* Between classes with the same number of votes, the one given first wins.
*/

public class CompoundBaggingsTree extends CompoundTree {

  /**
  * Creates a new instance of CompoundBaggingsTree
  @param tree_root The root Node element, holding an X-VotingTree with combination_type="committee".
  @exception TreeModelException If the element is not a valid compound tree.
  */
  public CompoundBaggingsTree(Element tree_root) throws TreeModelException {
    super(tree_root);
  }

  public String classify(String[] sub_tree_answers) {
    String ris = null;
    int max = 0;
    for (int i=0; i<sub_tree_answers.length; i++) {
      int votes = 0;
      for (int j=0; j<sub_tree_answers.length; j++)
        if (sub_tree_answers[j].equals(sub_tree_answers[i]))
          votes++;
      if (votes > max) {
        max = votes;
        ris = sub_tree_answers[i];
      }
    }
    return ris;
  }

}
