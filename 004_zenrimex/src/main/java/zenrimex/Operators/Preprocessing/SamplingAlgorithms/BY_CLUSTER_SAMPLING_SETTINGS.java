/*
 * Reads the parameters of BY_CLUSTER_SAMPLING from a table of named values: a required attribute
 * name, then an optional percentage, number of categories and replacement policy, all through
 * setters inherited from PP_SAMPLING_SETTINGS. BY_CLUSTER_SAMPLING_RESOLVER copies the stored
 * values back in its readSettings.
 */
package zenrimex.Operators.Preprocessing.SamplingAlgorithms;

import java.util.Hashtable;

import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PP_SAMPLING_SETTINGS;

/**
 * Definisce i parametri e la logica dei parametri per algoritmo di campionamento BY_CLUSTER_SAMPLING
 */

public class BY_CLUSTER_SAMPLING_SETTINGS extends PP_SAMPLING_SETTINGS implements AlgorithmSettingsTask {

    //Nomi dei parametri
    // - richiesti
    private final static String ATTRIBUTE_NAME_ATTRIBUTE = "attribute_name";

    // - opzionali
    private final static String CARDINALITY_PERC_ATTRIBUTE = "percentage";
    private final static String CARDINALITY_ITEM_ATTRIBUTE = "number_of_categories";
    private final static String REPLACEMENT_ATTRIBUTE = "with_replacement";

    public BY_CLUSTER_SAMPLING_SETTINGS() {
        // Sampling is without replacement unless with_replacement says otherwise.
        this.with_replacement = false;
    }

    public void applyAlgorithmSettings(Hashtable attributes) throws ZENRIMEXOperatorException {

        // - recupero parametri obbligatori - //
        super.setAttributeName(attributes, ATTRIBUTE_NAME_ATTRIBUTE, true);

        // - recupero parametri opzionali - //
        super.setPercentage(attributes, CARDINALITY_PERC_ATTRIBUTE, false);
        // Optional keys are read with false as the third argument, so their absence is not an
        // error at this point.
        super.setNumberOfItems(attributes, CARDINALITY_ITEM_ATTRIBUTE, false);
        super.setReplacementStrategy(attributes, REPLACEMENT_ATTRIBUTE, false);

        //vincoli
        if (this.number_of_items == null && this.percentage == null) {
            // The check rejects only the case where neither percentage nor number_of_categories
            // was set; giving both passes this test.
            String s = "< percentage > and < number_of_categories > are mutually esclusive attributes.";
            throw new ZENRIMEXOperatorException(s, null, ZENRIMEXOperatorException.INVALID_SETTINGS);
        }

    }

    /**
     * Ritorna l'elenco dei parametri associati all'algoritmo
     */
    public String[] getSupportedParameters() {

        // Returns all four parameter names, the required attribute name first.
        String parameters[] = new String[4];
        parameters[0] = ATTRIBUTE_NAME_ATTRIBUTE;
        parameters[1] = CARDINALITY_PERC_ATTRIBUTE;
        parameters[2] = CARDINALITY_ITEM_ATTRIBUTE;
        parameters[3] = REPLACEMENT_ATTRIBUTE;
        return parameters;

    }
}
