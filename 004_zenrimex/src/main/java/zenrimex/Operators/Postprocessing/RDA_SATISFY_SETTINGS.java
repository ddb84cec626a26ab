/*
 * Settings of the RDA_SATISFY operator, which adds no parameters to those the postprocessing
 * settings read.
 */
package zenrimex.Operators.Postprocessing;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Settings parser of the RDA_SATISFY operator.
 */
public class RDA_SATISFY_SETTINGS 
    extends PostProcessingSettings {

  public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException {
	    super.applySettings(attributes);
  }
}
