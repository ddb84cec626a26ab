package zenrimex.Operators.Postprocessing;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Settings parser of the Sequence Model SEQUENCE_FILTER operator.
 */
public class SEQUENCE_FILTER_SETTINGS 
    extends PostProcessingSettings {

  /**
   * Adds no attributes of its own; only the common post-processing settings apply.
   */
  public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException {
	    super.applySettings(attributes);
  }
}
