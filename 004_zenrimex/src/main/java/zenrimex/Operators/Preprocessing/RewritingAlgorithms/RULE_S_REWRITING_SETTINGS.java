package zenrimex.Operators.Preprocessing.RewritingAlgorithms;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PP_REWRITING_SETTINGS;

/**
 *
 * < sheet:descrizione > Implementation of settings needed by RULE-S rewriting
 * algorithm. </sheet:descrizione>
 *
 */
public class RULE_S_REWRITING_SETTINGS extends PP_REWRITING_SETTINGS implements AlgorithmSettingsTask {

    private static final String MARK_SELECTION_ATTRIBUTE = "mark_metadata_with_exception";
    private static final String RE_ATTRIBUTE = "regular_expression";
    private static final String SUBSTITUTION_ELSE_ATTRIBUTE = "substitution_else";
    private static final String SUBSTITUTION_THEN_ATTRIBUTE = "substitution_then";
    /**
     * Exception mark the resolver writes into metadata when nothing matches and no else
     * substitution exists.
     */
    public static final String mark_exception = "no_rule_s_matching";
    /**
     * States if the metadata must be marked with the exception mark when the
     * regular expression does not match and no "else" substitution is given.
     */
    private boolean mark_metadata;
    
    /**
     * It states if the rewriting strategy is application to missing values or not
     * of the attribute on which rewriting will be applied
     */
    private boolean rewrite_if_missing;
    /**
     * substitution to apply if regular expression is evaluated as false.
     * If this field is null, the metadata will be marked with "exception" mark (mark_exception field)
     */
    private String substitution_else;
    

    /**
     * < sheet:descrizione >Constructor of the RULE_S_REWRITING_SETTINGS
     * class.</sheet:descrizione>
     *
     * @throws zenrimex.Operators.ZENRIMEXOperatorException
     */
    public RULE_S_REWRITING_SETTINGS() throws ZENRIMEXOperatorException {
        // Defaults: match mode, no else substitution, and marking of unmatched metadata
        // enabled.
        rewrite_if_missing = false;
        substitution_else = null;
        mark_metadata = true;
    }

    /**
     * Reads settings needed by RULE-S algorithm.
     *
     * @param attributes
     * @throws zenrimex.Operators.ZENRIMEXOperatorException
     */
    public void applyAlgorithmSettings(java.util.Hashtable attributes) throws ZENRIMEXOperatorException {
        super.setAttributeName(attributes, "attribute_name", true);
        // Unlike RULE-M, the regular expression and substitution_then are both required here.
        super.setRegularExpression(attributes, RE_ATTRIBUTE, true);
        super.setSubstitutionThen(attributes, SUBSTITUTION_THEN_ATTRIBUTE, true);

        // Reads the regular expression parameter, which setRegularExpression requires
        // above.
        if ("?".equals(((ZENRIMEXScalarManager) attributes.get(RE_ATTRIBUTE)).getExprValue())) {
            rewrite_if_missing = true;
        }
        // Both parameters are optional. When existAttribute does not accept them, the constructor
        // defaults stay.
        setSubstitutionElse(attributes, SUBSTITUTION_ELSE_ATTRIBUTE, false);
        setMarkMetadataStrategy(attributes, MARK_SELECTION_ATTRIBUTE, false);
    }

    /**
     * Gets else substitution.
     *
     * @return the else substitution.
     */
    public String getSubstitutionElse() {
        return substitution_else;
    }

    public String[] getSupportedParameters() {
        String[] s = {RE_ATTRIBUTE, SUBSTITUTION_THEN_ATTRIBUTE, SUBSTITUTION_ELSE_ATTRIBUTE, MARK_SELECTION_ATTRIBUTE};
        return s;
    }

    public boolean markMetadataWithException() {
        return mark_metadata;
    }

    /**
     * States if the rewriting strategy is application to missing values or not
     * of the attribute on which rewriting will be applied.
     *
     * @return true-if rewriting strategy is application to missing values; false-otherwise.
     */
    public boolean rewriteIfMissing() {
        return rewrite_if_missing;
    }

    protected void setMarkMetadataStrategy(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException {
        if (existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                String value = (String) s.getExprValue();

                // Accepts true or false in any case, such as "TRUE" or "False". Any other text
                // throws. That inner exception is caught below and rethrown with the same message,
                // as is a null or non-string value.
                if (value.equalsIgnoreCase("true")) {
                    mark_metadata = true;
                } else if (value.equalsIgnoreCase("false")) {
                    mark_metadata = false;
                } else {
                    throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string with 'true' or 'false' value.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
                }

            } catch (Exception e) {
                throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string with 'true' or 'false' value.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
            }
        }
    }

    /**
     * Sets states if metadata must be marked with exception mark in case of "else" substitution
     * not specified.
     *
     * @param mark true-metadata must be marked; false in case of no marking.
     */
    public void setMarkingMetadata(boolean mark) {
        mark_metadata = mark;
    }

    /**
     * Sets the else substitution.
     *
     * @param substitution the else substitution.
     */
    public void setSubstitutionElse(String substitution) {
        substitution_else = substitution;
    }

    protected void setSubstitutionElse(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException {
        if (existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                // Expression type 0 is read as a Double and turned into text with Double.toString,
                // so a numeric 3 becomes "3.0".
                if (s.getExprType() == 0) {
                    substitution_else = ((Double) s.getExprValue()).toString();
                } else {
                    substitution_else = (String) s.getExprValue();
                }
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
            }
        }
    }
}
