package zenrimex.Operators.Preprocessing.RewritingAlgorithms;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PP_REWRITING_SETTINGS;

/**
 *
 * < sheet:descrizione > Implementation of settings needed by RULE-M rewriting
 * algorithm. </sheet:descrizione>
 *
 */
public class RULE_M_REWRITING_SETTINGS extends PP_REWRITING_SETTINGS implements AlgorithmSettingsTask {

    private static final String MARK_ATTRIBUTE = "mark";
    private static final String RE_ATTRIBUTE = "regular_expression";

    /**
     * mark of metadata
     */
    private String mark;
    
    /**
     * It states if the rewriting strategy is application to missing values or not
     * of the attribute on which rewriting will be applied
     */
    private boolean rewrite_if_missing;

    /**
     * < sheet:descrizione >Constructor of the RULE_M_REWRITING_SETTINGS
     * class.</sheet:descrizione>
     *
     * @throws zenrimex.Operators.ZENRIMEXOperatorException
     */
    public RULE_M_REWRITING_SETTINGS() throws ZENRIMEXOperatorException {
        // Defaults to missing-value mode. applyAlgorithmSettings sets the mode again from the
        // parameters.
        rewrite_if_missing = true;
        mark = null;
    }

    
    /**
     * Reads settings needed by RULE-M algorithm. 
     * 
     * @param attributes
     * @throws zenrimex.Operators.ZENRIMEXOperatorException
     */
    public void applyAlgorithmSettings(java.util.Hashtable attributes) throws ZENRIMEXOperatorException {
        // The attribute name and the mark are required. The regular expression is optional.
        super.setAttributeName(attributes, "attribute_name", true);
        super.setRegularExpression(attributes, RE_ATTRIBUTE, false);
        setMark(attributes, MARK_ATTRIBUTE, true);
        
        // Relies on setRegularExpression having run just before. Giving a regular expression
        // selects match mode, and leaving it out selects missing-value mode, so one configuration
        // cannot do both.
        if (super.regular_expression != null) {
            rewrite_if_missing = false;
        } else {
            rewrite_if_missing = true;
        }
    }

    /**
     * Gets the mark.
     * 
     * @return the mark
     */
    public String getMark() {
        return mark;
    }

    /**
     * RULE-M list of settings.
     * 
     * @return the list of settings.
     */
    public String[] getSupportedParameters() {
        String[] s = {RE_ATTRIBUTE, MARK_ATTRIBUTE};
        return s;
    }

    /**
     * States if the rewriting strategy is application to missing values or not
     * 
     * @return true-if rewriting strategy is application to missing values;
     * false-otherwise.
     */
    public boolean rewriteIfMissing() {
        return rewrite_if_missing;
    }

    /**
     * Sets the mark.
     * 
     * @param mark the mark
     */
    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * Sets the mark.
     * 
     * @param attributes the a list of parameters specifications.
     * @param attribute_name is the name of the attribute to which set the value.
     * @param error_if_not_found states if an exception must be invoked if
     * the attribute specification is missing.
     * @throws zenrimex.Operators.ZENRIMEXOperatorException
     */
    protected void setMark(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException {
        if (existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                // A non-string value, or any other failure while reading it, is reported as "must
                // be a string".
                mark = (String) s.getExprValue();
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
            }
        }
    }
}
