/*
 * Declares the four parameter names the DCI association operator accepts and reads them from an
 * attribute table through setters inherited from RDA_MINER_SETTINGS.
 */
package zenrimex.Operators.DataMining.AssociationAlgorithms;

import java.util.Hashtable;

import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.DataMining.RDA_MINER_SETTINGS;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Operator parameters for associative algorithms.
 *
 */

public class DCI_SETTINGS extends RDA_MINER_SETTINGS 
            implements AlgorithmSettingsTask {

  /**
   * Attribute name = <code>max_number_of_itemsets</code>
   */
  private static final String MAX_ITEMSETS_ATTRIBUTE = "max_number_of_itemsets";
  
  /**
   * Attribute name = <code>max_number_of_rules</code>
   */
  private static final String MAX_RULES_ATTRIBUTE = "max_number_of_rules";
  
  /**
   * Attribute name = <code>min_confidence</code>
   */
  private static final String MIN_CONFIDENCE_ATTRIBUTE = "min_confidence";
  
  /**
   * Attribute name = <code>min_support</code>
   */
  private static final String MIN_SUPPORT_ATTRIBUTE = "min_support";
    
  public DCI_SETTINGS() { }
  
  public void applyAlgorithmSettings(Hashtable attributes) throws ZENRIMEXOperatorException {
  
	  // The last argument is true for the two thresholds and false for the two caps. In the
	  // setters shown elsewhere this flag decides whether a missing attribute is an error, so only
	  // the caps may be left out. DCI_RESOLVER then uses AssociationModel's maximums whenever a
	  // cap getter returns null.
	  setMinSupport(attributes, MIN_SUPPORT_ATTRIBUTE, true);
	  setMinConfidence(attributes, MIN_CONFIDENCE_ATTRIBUTE, true);
	  setMaxNumberOfRules(attributes, MAX_RULES_ATTRIBUTE, false);
	  setMaxNumberOfItemsets(attributes, MAX_ITEMSETS_ATTRIBUTE, false);
	    
  }
  
  public String[] getSupportedParameters() {

	  // The same four keys, in the order applyAlgorithmSettings reads them.
	  String[] parameters = {MIN_SUPPORT_ATTRIBUTE, MIN_CONFIDENCE_ATTRIBUTE,
			  MAX_RULES_ATTRIBUTE, MAX_ITEMSETS_ATTRIBUTE};

	  return parameters;
	    
  }
  
}
