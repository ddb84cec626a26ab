/*
 * Parses the settings of the rule operator: a minimum confidence, checked to lie in (0, 1], and an
 * optional positive cap on the number of rules. Both are read from scalar attributes after the
 * shared post-processing settings.
 */
package zenrimex.Operators.Postprocessing;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Settings parser of the Sequence Model SEQUENCE_RULE operator.
 */
public class SEQUENCE_RULE_SETTINGS
    extends PostProcessingSettings {

    private static final String MAX_RULES_ATTRIBUTE = "max_number_of_rules";
    private static final String MIN_CONFIDENCE_ATTRIBUTE = "min_confidence";

    /**
     * Both stay null until set; a null cap lets the resolver fall back to
     * SequenceModel.MAX_NUMBER_OF_RULES.
     */
    protected Integer max_number_of_rules;
    protected Double min_confidence;

  public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException {
    super.applySettings(attributes);
    
    // Confidence is read with the not-found flag true, the rule cap with it false.
    this.setMinConfidence(attributes, MIN_CONFIDENCE_ATTRIBUTE, true);
    this.setMaxNumberOfRules(attributes, MAX_RULES_ATTRIBUTE, false);
  }

    public Integer getMaxNumberOfRules() {
        return max_number_of_rules;
    }

    public Double getMinConfidence() {
        return min_confidence;
    }

    /**
     * Lists the two attribute names this operator reads.
     */
    public String[] getSupportedParameters() {
        String[] supported = {MIN_CONFIDENCE_ATTRIBUTE, MAX_RULES_ATTRIBUTE};
        return supported;
    }

    /**
     * The public setters store the value without the range checks applied to parsed attributes.
     */
    public void setMaxNumberOfRules(Integer num_rules) {
        this.max_number_of_rules = num_rules;
    }

    protected void setMaxNumberOfRules(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException {
    if (existAttribute(attributes, attribute_name, error_if_not_found)) {
      try {
        ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager)attributes.get(attribute_name);
        // A number is held as a Double and its fraction is dropped; any other type, or a missing
        // value, ends in the range error below.
        max_number_of_rules = new Integer(((Double)scalar.getExprValue()).intValue());
      } catch (Exception e) {
        throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a integer value greater than 0.",
                                          null, ZENRIMEXOperatorException.INVALID_SETTINGS);
      }
	// The check runs on the truncated value, so 0.7 becomes 0 and is rejected, while 3.9 becomes 3
	// and is accepted.
	if (max_number_of_rules.intValue() <= 0)
	  throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a integer value greater than 0.",
					   null, ZENRIMEXOperatorException.INVALID_SETTINGS);
    }
  }

    public void setMinConfidence(double confidence) {
        this.min_confidence = new Double(confidence);
    }

    protected void setMinConfidence(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException {
        if (existAttribute(attributes, attribute_name, error_if_not_found)) {

            try {
                ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager)attributes.get(attribute_name);
                // The expression value must be a Double; any other type makes the cast fail and
                // ends in the error below.
                min_confidence = (Double)scalar.getExprValue();
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a real value between 0 and 1.",
                                                 null, ZENRIMEXOperatorException.INVALID_SETTINGS);
            }

            // The accepted range is above 0 up to and including 1: 1.0 passes and 0.0 is rejected.
            if ((min_confidence<=0)||(min_confidence>1))
	        throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a real value between 0 and 1.",
					   null, ZENRIMEXOperatorException.INVALID_SETTINGS);
        }
    }
}
