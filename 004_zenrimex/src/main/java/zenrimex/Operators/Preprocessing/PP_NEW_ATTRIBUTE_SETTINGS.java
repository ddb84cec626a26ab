/*
 * Reads the settings for adding a new attribute. "attribute_name" and "attribute_type" are
 * required, and "position" is optional; all three are read after the parent class has handled the
 * table. The type accepts only "string" or "numeric" and maps to the byte constants below. The
 * position stays -1 when absent, and PP_NEW_ATTRIBUTE_RESOLVER takes that as a signal to append
 * the column at the end.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Validate and returns user input parameters
 */
public class PP_NEW_ATTRIBUTE_SETTINGS extends PreprocessingSettings {
	
	
	/**
	 * The resolver compares its type against NUMERIC_TYPE and treats every other value as a string
	 * column.
	 */
	public static final byte NUMERIC_TYPE = 1;
	public static final byte STRING_TYPE = 0;
	
	
	private String attr_name = null;
	/**
	 * -1 marks an unset position; a value read from the settings cannot be -1 because negative
	 * values are rejected.
	 */
	private int attribute_position = -1;
	private byte attribute_type = 0;
	
	public PP_NEW_ATTRIBUTE_SETTINGS() throws ZENRIMEXOperatorException {
		super();
		
	}
	
	public void applySettings(Hashtable attributes)throws ZENRIMEXOperatorException  {
		super.applySettings(attributes);
		setAttributeName(attributes, "attribute_name",true);
		setAttributePosition(attributes, "position",false);
		setAttributeType(attributes, "attribute_type",true);
	}
	
	
	public String getAttributeName() { return attr_name;}
	public int getAttributePosition() { return attribute_position;}
	public byte getAttributeType() {return attribute_type;}
	
	public void setAttributeName(String name) {attr_name = name;}
	protected void setAttributeName(Hashtable attributes, String attribute_name,boolean error_if_not_found) throws ZENRIMEXOperatorException {
		if(this.existAttribute(attributes, attribute_name,error_if_not_found)) {
			try {
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
				attr_name = (String)s.getExprValue();
			} catch (Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string ." ,null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
		}
	}
	
	public void setAttributePosition(int position) {attribute_position = position;}
	protected void setAttributePosition(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException {
		if(this.existAttribute(attributes, attribute_name,error_if_not_found)) {
			try {
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
				// The scalar must be a Double, and intValue drops the fraction, so 2.7 becomes 2
				// and -0.5 becomes 0 and passes the check below. Any other type raises
				// INVALID_SETTINGS.
				attribute_position = ((Double)s.getExprValue()).intValue();
			} catch (Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be an integer value greater or equal than zero.",null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// The check runs after truncation, so only values at or below -1.0 are rejected.
			if (attribute_position < 0)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + "  must be an integer value greater or equal than zero.",null, ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
	}
	
	public void setAttributeType(byte type) {attribute_type = type;}
	
	protected void setAttributeType(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException {
		if(this.existAttribute(attributes, attribute_name,error_if_not_found)) {
			String str = null;
			try {
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
				str = (String)s.getExprValue();
			} catch (Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string with 'string' or 'numeric' value.",null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// The comparison ignores case, so "Numeric" and "NUMERIC" both select NUMERIC_TYPE;
			// any other text raises INVALID_SETTINGS, and the type keeps its earlier value.
			if (str.equalsIgnoreCase("string"))
				attribute_type = STRING_TYPE;
			else if (str.equalsIgnoreCase("numeric"))
				attribute_type = NUMERIC_TYPE;
			else throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string with 'string' or 'numeric' value.",null, ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
	}
		
}
