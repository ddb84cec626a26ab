package zenrimex.Operators.Preprocessing.NormalizationAlgorithms;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PP_NORMALIZATION_SETTINGS;

/**
 *
 * Min-Max normalization settings. These settings are passed to a Min-Max algorithm
 *
 */
public class MIN_MAX_NORMALIZATION_SETTINGS extends PP_NORMALIZATION_SETTINGS implements AlgorithmSettingsTask {

    private static final String INF_ATTRIBUTE = "inf";
    private static final String SUP_ATTRIBUTE = "sup";
    private double inf;
    private double sup;

    /**
     * Defaults used for any bound the parameters leave out: the interval [-1, 1].
     */
    public MIN_MAX_NORMALIZATION_SETTINGS() throws ZENRIMEXOperatorException {
        inf = -1.0;
        sup = 1.0;
    }

    /**
     * 
     * Reads normalization input parameters.
     *
     * @param attributes the normalization input parameters
     * @throws ZENRIMEXOperatorException
     */
    public void applyAlgorithmSettings(Hashtable attributes) throws ZENRIMEXOperatorException {
        setInterval(attributes, INF_ATTRIBUTE, SUP_ATTRIBUTE, false);
    }

    /**
     * 
     * Gets lower bound of the interval which is used in min-max normalization
     * into which all value of an attribute will be mapped to.
     *
     * @return the lower bound of the normalization interval
     */
    public double getInfExtreme() {
        return inf;
    }

    /**
     * 
     * Gets upper bound of the interval which is used in min-max normalization
     * into which all value of an attribute will be mapped.
     *
     * @return the upper bound of the normalization interval
     */
    public double getSupExtreme() {
        return sup;
    }

    /**
     * 
     * Gets the list of the supported parameters for this algorithm.
     *
     * @return An array containing supported parameters.
     */
    public String[] getSupportedParameters() {
        String[] s = {INF_ATTRIBUTE, SUP_ATTRIBUTE};
        return s;
    }

    /**
     * 
     * Sets the normalization interval
     *
     * @param inf the lower bound of the interval which is used in min-max
     * normalization into which all value of an attribute will be mapped
     * @param sup the upper bound of the interval which is used in min-max
     * normalization into which all value of an attribute will be mapped
     */
    public void setInterval(int inf, int sup) {
        // Only integer bounds can be given this way, and no inf > sup check is made here.
        this.inf = inf;
        this.sup = sup;
    }

    /**
     * Each bound is read only when existAttribute accepts its parameter. Otherwise the field keeps
     * its current value.
     */
    protected void setInterval(Hashtable attributes, String inf_attribute_name, String sup_attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException {
        if (existAttribute(attributes, inf_attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(inf_attribute_name);
                // Any failure in this block, including a value that is not a Double, is reported
                // as the same "real value" error.
                inf = (Double) s.getExprValue();
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException("< " + inf_attribute_name + " >" + " must be an real value.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
            }
        }
        if (existAttribute(attributes, sup_attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(sup_attribute_name);
                sup = (Double) s.getExprValue();
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException("< " + sup_attribute_name + " >" + " must be an real value.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
            }
        }
        
        // Checked only after both bounds are read, so a single given bound is compared with the
        // other's current value. Example: inf 2 given alone against the default sup 1 is rejected.
        // Equal bounds pass.
        if (inf > sup) {
            throw new ZENRIMEXOperatorException("Illegal interval (inf > sup)!!!", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
        }
    }
}
