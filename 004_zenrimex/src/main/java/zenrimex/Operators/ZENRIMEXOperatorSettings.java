package zenrimex.Operators;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import zenrimex.Core.ZENRIMEXScalarManager;

/**
 * The main class for checking and managing all the instances of the specified 
 * ZENRIMEX operator class.
 * <p>
 */
public abstract class ZENRIMEXOperatorSettings {

	/**
	 * Destination of the XML output. It stays null unless the xml_dest attribute or the public
	 * setter provides it.
	 */
	protected String xml_dest;
	/**
	 * Set once in the constructor from the class name and used in error messages.
	 */
	String operator_name;
	
	public ZENRIMEXOperatorSettings() {		
		//the format of the class name is <package>.<operator_name>_SETTINGS
		String operator_name = this.getOperatorName();
		this.operator_name = operator_name; 
		
		xml_dest = null;
	}//end constructor
	
	/**
	 * Checks only that the key is present. An absent key throws (code 1) when error_if_not_found
	 * is true, otherwise it returns false.
	 */
	protected boolean existAttribute(Hashtable attributes, String attribute_name, boolean error_if_not_found) 
	throws ZENRIMEXOperatorException {
		if (!attributes.containsKey(attribute_name)) {
			if (error_if_not_found)
				throw new ZENRIMEXOperatorException(operator_name + " : specify a value for the < " +
						attribute_name + " > attribute.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			else
				return false;
		}//end if
		
		return true;
	}//end existAttribute
	
    /**
     * Gets the operator name.
     * @return the operator name.
     */
	public String getOperatorName() {
		String operator_name = this.getClass().getName();
		
		// Example: "zenrimex.Operators.DataMining.CLUSTER_MINER_SETTINGS" gives
		// "CLUSTER_MINER_SETTINGS", then "CLUSTER_MINER". Only the text after the last "_" is cut,
		// so operator names may contain underscores, but the class name must contain at least one.
		String op1 = operator_name.substring(1 + operator_name.lastIndexOf("."));
		operator_name = op1.substring(0, op1.lastIndexOf("_"));
		
		return operator_name;
	}//end getOperatorName
	
    /**
     * Sets the settings with the values specified in the workflow for the calling 
     * operator. The operator specifies the attribute names in the settings and 
     * this method takes care of checking that they are well-formed and loading them.
     * @param attributes a hashtable that contains the pairs (attribute name, value) 
     *                   of the settings.
     * @throws ZENRIMEXOperatorException if existing problems with attribute values.
     */
	public void applySettings(Hashtable attributes) 
	throws ZENRIMEXOperatorException {
		//base implementation
		setXMLDestination(attributes, "xml_dest", true);
	}//end applySettings

	/** 
	 * The following methods (checkXXX) are useful when the set of 
	 * values of an attribute is defined, so they are helpful for checking and 
	 * automatically transform a string value into a proper Java object.
	 */
	
	protected String checkAsEnumerated(Hashtable parameters, String parameter_name, 
			boolean parameter_is_required, String[] categories) 
	throws ZENRIMEXOperatorException {
		// An absent optional attribute yields null.
		if (existAttribute(parameters, parameter_name, parameter_is_required)) {
			String msg = "< " + parameter_name + " >" + " must be a value in {";
			for (int i = 0; i < categories.length; i++)
				msg += categories[i] + ", ";

			msg += "}";
			try {
				// The value must be a ZENRIMEXScalarManager. A failed cast is reported with the same
				// message as an unknown value.
				ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager)parameters.get(parameter_name);
				String value = scalar.toString();

				for (int i = 0; i < categories.length; i++) {
					// The match ignores case, and the returned value keeps the caller's casing,
					// not the category's.
					if (value.equalsIgnoreCase(categories[i]))
						return value;
				}//end for
				
				throw new ZENRIMEXOperatorException(msg, null, ZENRIMEXOperatorException.INVALID_SETTINGS);
				
			} catch(Exception e) {
				throw new ZENRIMEXOperatorException(msg, null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}//end try
		} else return null;
	}//end checkAsEnumerated

	protected Integer checkAsIntegerRange(Hashtable parameters, String parameter_name, 
			boolean parameter_is_required, Integer lower_bound, boolean lower_bound_is_closed, 
			Integer upper_bound, boolean upper_bound_is_closed) 
	throws ZENRIMEXOperatorException {
		return null;
	}//end checkAsIntegerRange
	
	protected Double checkAsIntegerRange(Hashtable attributes, String attribute_name, boolean error_if_not_found, 
			double lower_bound, double upper_bound) 
	throws ZENRIMEXOperatorException {
		return null;
	}//end checkAsIntegerRange
	
	/**
	 * Reads an attribute whose value is a list of numbers separated by ",".
	 */
	protected double[] checkAsNumberList(Hashtable parameters, 
			String parameter_name, boolean parameter_is_required) 
	throws ZENRIMEXOperatorException {
		if (existAttribute(parameters, parameter_name, parameter_is_required)) {
			String msg = "< " + parameter_name + " >" + " must be a list of numbers in "
			+ "a comma separated format (e.g. 3, 0, 9.8, -12).";
			
			try {
				ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager)
				parameters.get(parameter_name);
			
				String list = scalar.toString();
				// StringTokenizer drops empty items, so "3,,4" gives two numbers and an empty
				// string gives an empty array. "3, 0, 9.8, -12" gives {3.0, 0.0, 9.8, -12.0}.
				StringTokenizer tokenizer = new StringTokenizer(list, ",");
				Vector word_as_string = new Vector();
				
			    while (tokenizer.hasMoreElements()) 
			    	word_as_string.add(tokenizer.nextToken().trim());

				double[] numbers = new double[word_as_string.size()];
			    
			    for (int i = 0; i < numbers.length; i++)
			    	numbers[i] = new Double((String)word_as_string.get(i)).doubleValue();
			    
			    return numbers;
				
			} catch(Exception e) {
				throw new ZENRIMEXOperatorException(msg, null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}//end try
		} else return null;
	}//end checkAsNumberList
	
	/**
	 * Reads an attribute whose value is a list of strings separated by ",".
	 */
	protected String[] checkAsStringList(Hashtable parameters, 
			String parameter_name, boolean parameter_is_required) 
	throws ZENRIMEXOperatorException {
		if (existAttribute(parameters, parameter_name, parameter_is_required)) {
			String msg = "< " + parameter_name + " >" + " must be a list of strings in "
			+ "a comma separated format (e.g. outlook, temperature, play).";

			try {
				ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager)
				parameters.get(parameter_name);
			
				String list = scalar.toString();
				
				// "a,,b" gives {"a","b"}, but "a, ,b" gives {"a","","b"}, because a blank item is
				// a token that trims to "".
				StringTokenizer tokenizer = new StringTokenizer(list, ",");

				Vector word_as_string = new Vector();
				
			    while (tokenizer.hasMoreElements()) 
			    	word_as_string.add(tokenizer.nextToken().trim());

				String[] strings = new String[word_as_string.size()];
			    
			    for (int i = 0; i < strings.length; i++)
			    	strings[i] = (String)word_as_string.get(i);
				
			    return strings;
			} catch(Exception e) {
				throw new ZENRIMEXOperatorException(msg, null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}//end try
		}//end if
		
		// Reached only when an optional attribute is absent.
		return null;
	}//end checkAsStringList

	
	public String getXMLDestination() {
		return xml_dest;
	}//end getXMLDestination

	protected void setXMLDestination(Hashtable attributes, String attribute_name, boolean error_if_not_found) 
	throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found)) {
			try {
				ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager)
				attributes.get(attribute_name);
				
				// A value that is not a ZENRIMEXScalarManager is reported as "must be a string" with
				// code 1.
				xml_dest = scalar.toString();
			}
			catch(Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						" must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}//end try
		
		}//end if
		
		//otherwise leave the default value (xml_dest = null)
	}//end setXMLDestination

	/**
	 * Used by DMAlgorithmSettings to copy the destination into the algorithm-specific settings.
	 */
	public void setXMLDestination(String xml_dest) {
		this.xml_dest = xml_dest;
	}//end setXMLDestination

}//end abstract class
