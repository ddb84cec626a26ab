/*
 * Parses the attribute-sorting operator's options: the sort order, encoded as one of three byte
 * constants, and the name of the attribute to sort on. applySettings applies the superclass
 * settings first and then requires both sorting_type and attribute_name, each read from a scalar
 * that must be a String. PP_SORTING_ATTRIBUTE_RESOLVER reads the results in readInput through
 * getSortingType and getAttributeName.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * OperatorSettings class for the
 * attribute sorting
 *  algorithm.
 *
 */
public class PP_SORTING_ATTRIBUTE_SETTINGS extends PreprocessingSettings {
	
    //////////////////////////////////////////////////////////////
    // Sorting Type Constants
    //////////////////////////////////////////////////////////////
    /**
     *  <code>sorting_type</code> attribute for sorting type
     *  usually defined as:
     *  <pre>((PP_SORTING_ATTRIBUTE_SETTINGS) settings).BY_FREQUENCY;</pre>
     */
    public static final byte BY_FREQUENCY = 0;
    /**
     *  <code>sorting_type</code> attribute for sorting type
     *  usually defined as:
     *  <pre>((PP_SORTING_ATTRIBUTE_SETTINGS) settings).DESCENDING;</pre>
     */
    public static final byte DESCENDING   = 1; 
    /**
     *  <code>sorting_type</code> attribute for sorting type
     *  usually defined as:
     *  <pre>((PP_SORTING_ATTRIBUTE_SETTINGS) settings).ASCENDING;</pre>
     */
    public static final byte ASCENDING    = 2;

	/**
	 * Field reference attribute to the sorting attribute
	 * in the internal representation of the dataset and
	 * metadataset.
	 */
	private String attr_name=null;
	
	/**
	 * Field for the <code>sorting_type</code> selected. 
	 */
	private byte sorting_type = BY_FREQUENCY;
	
    ////////////////////////////////////////////////////////////////////
	// Constructor
    ////////////////////////////////////////////////////////////////////
	/**
	 *  Creates a new algorithm settings object.
	 *
	 */
	public PP_SORTING_ATTRIBUTE_SETTINGS() throws ZENRIMEXOperatorException {
		super();
	}
    ////////////////////////////////////////////////////////////////////
	// Initialization Methods
    ////////////////////////////////////////////////////////////////////
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException {
		// Superclass settings are applied before this operator's own keys.
		super.applySettings(attributes); 
        // Both keys are required, with sorting_type read first.
        setSortingType(attributes, "sorting_type", true);
        setAttributeName(attributes, "attribute_name", true);
	}
    public String getAttributeName() {
        return attr_name;
    }
	/**
	 * Stays BY_FREQUENCY when no sorting_type has been applied.
	 */
	public byte getSortingType() {
		return sorting_type;
	}
    protected void setAttributeName(
        Hashtable attributes,
        String attribute_name,
        boolean error_if_not_found
    ) throws ZENRIMEXOperatorException {
        if(existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                // The name is kept as given; whether the attribute exists is checked later by the
                // resolver's readInput.
                this.attr_name = (String) s.getExprValue();
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a string.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            }
        }
    }
	protected void setSortingType(
        Hashtable attributes, 
        String attribute_name, 
        boolean error_if_not_found
    ) throws ZENRIMEXOperatorException {
        if(existAttribute(attributes, attribute_name, error_if_not_found)) {
            String str = null;
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                // Any read failure, including a null or non-string scalar, becomes the "must be a
                // string" error.
                str = ((String) s.getExprValue()).toLowerCase();
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a string .",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            }
            // The value is already lower-cased and is also compared ignoring case, so "Ascending"
            // and "ASCENDING" both select ASCENDING. Any other text, including the same words with
            // surrounding spaces, is rejected below.
            if (str.equalsIgnoreCase("by_frequency")) {
                sorting_type = BY_FREQUENCY;
            } else if (str.equalsIgnoreCase("ascending")) {
                sorting_type = ASCENDING;
            } else if(str.equalsIgnoreCase("descending")) {
                sorting_type = DESCENDING;
            } else {
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a string with "
                    +" 'by_frequency', 'ascending' "
                    +"or 'descending' value.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            }
        }
	}
}
