/*
 * Reads and validates the parameters of the rule_t_rewriting algorithm from a table of named
 * values. applyAlgorithmSettings first fills the attribute name, pattern and substitution through
 * inherited setters flagged as required, then the optional marking flag, which defaults to true.
 * RULE_T_REWRITING_RESOLVER later copies these values in its readSettings and uses mark_exception
 * as the metadata marker text.
 */
package zenrimex.Operators.Preprocessing.RewritingAlgorithms;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PP_REWRITING_SETTINGS;

/**
 * Definisce i parametri e la logica dei parametri per algoritmo di riscrittura rule_t_rewriting
 */

public class RULE_T_REWRITING_SETTINGS extends PP_REWRITING_SETTINGS implements AlgorithmSettingsTask {

    //Nomi dei parametri
    // - richiesti
    private final static String RE_ATTRIBUTE = "regular_expression";
    private final static String SUBSTITUTION_THEN_ATTRIBUTE = "substitution_then";
    // - opzionali
    private final static String MARK_SELECTION_ATTRIBUTE = "mark_metadata_with_exception";

    //variabili di supporto
    private boolean mark_metadata;

    //Vincoli di valore
    public static final String mark_exception = "no_rule_t_matching";


    public RULE_T_REWRITING_SETTINGS() throws ZENRIMEXOperatorException {
        // Marking stays on unless the table sets it to false.
        mark_metadata = true; //default
    }


    public void applyAlgorithmSettings(Hashtable attributes) throws ZENRIMEXOperatorException {

        // - recupero parametri obbligatori - //
        setAttributeName(attributes, "attribute_name", true);
        // The third argument is true for these required keys and false for the optional flag
        // below; in setMarkMetadataStrategy the same argument is passed to existAttribute as
        // error_if_not_found.
        super.setRegularExpression(attributes, RE_ATTRIBUTE, true);
        super.setSubstitutionThen(attributes, SUBSTITUTION_THEN_ATTRIBUTE, true);

        // - recupero parametri opzionali - //
        setMarkMetadataStrategy(attributes, MARK_SELECTION_ATTRIBUTE, false);

    }

    /**
     * Ritorna l'elenco dei parametri associati all'algoritmo
     */
    public String[] getSupportedParameters() {

        // Lists the three parameter names declared in this class; the attribute_name key read in
        // applyAlgorithmSettings is not among them.
        String parameters[] = new String[3];
        parameters[0] = RE_ATTRIBUTE;
        parameters[1] = SUBSTITUTION_THEN_ATTRIBUTE;
        parameters[2] = MARK_SELECTION_ATTRIBUTE;
        return parameters;

    }

    public boolean markMetadataWithException() {
        return mark_metadata;
    }

    /*
    * Recupero parametro relativo al marcamento dei metadati
    */
    protected void setMarkMetadataStrategy(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException {
        // The value is parsed only when existAttribute reports the key; otherwise mark_metadata
        // keeps its current value.
        if (existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                String value = (String) scalar.getExprValue();

                // The comparison ignores case: TRUE or False are accepted, while yes or 1 lead to
                // the INVALID_SETTINGS error below.
                if (value.equalsIgnoreCase("true"))
                    mark_metadata = true;
                else {
                    if (value.equalsIgnoreCase("false"))
                        mark_metadata = false;
                    else
                        throw new ZENRIMEXOperatorException(
                                new StringBuffer().append("< ").append(attribute_name).append(" >").append(" must be a string with 'true' or 'false' value.").toString(), null, ZENRIMEXOperatorException.INVALID_SETTINGS);
                }
            } catch (Exception e) {
                // The catch also receives the exception thrown just above, along with a failed
                // cast or a null value, and each of them surfaces as the same INVALID_SETTINGS
                // message.
                throw new ZENRIMEXOperatorException(
                        new StringBuffer().append("< ").append(attribute_name).append(" >").append(" must be a string with 'true' or 'false' value.").toString(), null, ZENRIMEXOperatorException.INVALID_SETTINGS);
            }

        }
    }

    public void setMarkingMetadata(boolean mark) {
        // Sets the flag directly, with no string parsing.
        mark_metadata = mark;
    }

}
