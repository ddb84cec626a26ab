package zenrimex.Operators.Preprocessing.NormalizationAlgorithms;

import java.util.Hashtable;

import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PP_NORMALIZATION_SETTINGS;

/**
 *
 * Z-Score normalization settings. These settings are passed to a Z-Score algorithm
 *
 */
public class Z_SCORE_NORMALIZATION_SETTINGS extends PP_NORMALIZATION_SETTINGS implements AlgorithmSettingsTask {

    /**
     * Z-Score takes no parameters, so there is nothing to default.
     */
    public Z_SCORE_NORMALIZATION_SETTINGS() throws ZENRIMEXOperatorException {
    }

    /**
     * 
     * Reads normalization input parameters. Z-Score normalization has none.
     *
     * @param attributes the normalization input parameters
     * @throws ZENRIMEXOperatorException
     */
    public void applyAlgorithmSettings(Hashtable attributes) throws ZENRIMEXOperatorException {
    }

    /**
     * 
     * Gets the list of the supported parameters for this algorithm.
     *
     * @return An array containing supported parameters.
     */
    public String[] getSupportedParameters() {
        // An empty list: no parameter is accepted for this algorithm.
        String[] s = {};
        return s;
    }
}
