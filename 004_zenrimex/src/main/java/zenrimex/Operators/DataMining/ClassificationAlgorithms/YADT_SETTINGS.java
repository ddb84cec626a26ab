package zenrimex.Operators.DataMining.ClassificationAlgorithms;

import java.util.Hashtable;

import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.DataMining.TREE_MINER_SETTINGS;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Operator parameters for the YADT classification algorithm. Its parameters are the tree
 * parameters of TREE_MINER_SETTINGS; each one left out is not handed to the program, which then
 * uses its own default.
 *
 */
public class YADT_SETTINGS extends TREE_MINER_SETTINGS 
            implements AlgorithmSettingsTask {

  /**
   * Constant for the confidence used in pruning
   */
  private static final String CONFIDENCE_FOR_PRUNING = "confidence_for_pruning";

  /**
   * Constant for the minimum number of instances in a leaf
   */
  private static final String NUM_INSTANCES_FOR_LEAF = "num_instances_for_leaf";
  
  /**
   * Constant for the maximum depth of the tree
   */
  private static final String MAX_DEPTH = "max_depth";
  
  public void applyAlgorithmSettings(Hashtable attributes)
          throws ZENRIMEXOperatorException {
	
	super.setTargetAttribute(attributes, "target_attribute", true);
	super.setConfidenceForPruning(attributes, CONFIDENCE_FOR_PRUNING, false);
	super.setNumInstancesForLeaf(attributes, NUM_INSTANCES_FOR_LEAF, false);
	super.setMaxDepth(attributes, MAX_DEPTH, false);

  }
  
  public String[] getSupportedParameters() {

	String[] parameters = {CONFIDENCE_FOR_PRUNING, NUM_INSTANCES_FOR_LEAF, MAX_DEPTH};

    return parameters;
    
  }
  
}
