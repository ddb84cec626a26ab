package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 *  OperatorSettings class for the
 *  normalization algorithms. It is the settings of the PP_NORMALIZATION operator and the base of
 *  the settings of each normalization algorithm.
 *
 */
public class PP_NORMALIZATION_SETTINGS extends PPAlgorithmSettings {
    
    /**
     * Numeric attributes to normalize; null means every numeric attribute of the table.
     */
	protected String[] attributes_list = null;
    
	/**
	 * Besides algorithm_name and the algorithm parameters, reads the optional attributes_list.
	 */
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException {
		super.applySettings(attributes);
		attributes_list = checkAsStringList(attributes, "attributes_list", false);
	}
    
    public String[] getAttributesList() {
        return attributes_list;
    }
}
