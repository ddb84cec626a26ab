/*
 * Reads the optional parameters of SIMPLE_SAMPLING from a table of named values: percentage,
 * number of instances and replacement policy, through setters inherited from PP_SAMPLING_SETTINGS.
 * At least one of the two cardinality keys is required. SIMPLE_SAMPLING_RESOLVER copies the stored
 * values back in its readSettings.
 */
package zenrimex.Operators.Preprocessing.SamplingAlgorithms;

import java.util.Hashtable;

import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PP_SAMPLING_SETTINGS;

/**
 * Definisce i parametri e la logica dei parametri per algoritmo di campionamento SIMPLE_SAMPLING
 */

public class SIMPLE_SAMPLING_SETTINGS extends PP_SAMPLING_SETTINGS implements AlgorithmSettingsTask {

    //Nomi dei parametri
    // - opzionali
    private final static String CARDINALITY_PERC_ATTRIBUTE = "percentage";
    private final static String CARDINALITY_ITEM_ATTRIBUTE = "number_of_instances";
    private final static String REPLACEMENT_ATTRIBUTE = "with_replacement";

    public SIMPLE_SAMPLING_SETTINGS() {
        // Sampling is without replacement unless with_replacement says otherwise.
        this.with_replacement = false; //default
    }

    public void applyAlgorithmSettings(Hashtable attributes) throws ZENRIMEXOperatorException {

        // - recupero parametri opzionali - //
        super.setPercentage(attributes, CARDINALITY_PERC_ATTRIBUTE, false);
        super.setNumberOfItems(attributes, CARDINALITY_ITEM_ATTRIBUTE, false);
        super.setReplacementStrategy(attributes, REPLACEMENT_ATTRIBUTE, false);


        //vincoli
        if (this.number_of_items == null && this.percentage == null) {
            // Only the absence of both percentage and number_of_instances is rejected; giving both
            // passes.
            String s = "< percentage > and < number_of_instances > are mutually esclusive attributes.";
            throw new ZENRIMEXOperatorException(s, null, ZENRIMEXOperatorException.INVALID_SETTINGS);
        }


    }

    /**
     * Ritorna l'elenco dei parametri associati all'algoritmo
     */
    public String[] getSupportedParameters() {

        // The replacement key is listed first, then the two cardinality keys.
        String parameters[] = new String[3];
        parameters[0] = REPLACEMENT_ATTRIBUTE;
        parameters[1] = CARDINALITY_PERC_ATTRIBUTE;
        parameters[2] = CARDINALITY_ITEM_ATTRIBUTE;


        return parameters;
    }
}
