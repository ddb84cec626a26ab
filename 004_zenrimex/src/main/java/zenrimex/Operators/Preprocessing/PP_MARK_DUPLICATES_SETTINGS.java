/*
 * Reads the settings for the duplicate marker. "attributes_list" is an optional comma-separated
 * list of key names, and "mark" is an optional text that replaces the default "duplicate". Both
 * are read after the parent class has handled the table. getKeyAttributes hands out the live list,
 * which readInput then fills with every attribute when the list is empty.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Validate and returns user input parameters
 */
public class PP_MARK_DUPLICATES_SETTINGS extends PreprocessingSettings {
	
	private final static String DEFAULT_MARK = "duplicate";
	
	/**
	 * Names accumulate: each applySettings call or addKeyAttribute appends to this list and never
	 * clears it.
	 */
	protected Vector key_attributes = new Vector();
	protected String mark = PP_MARK_DUPLICATES_SETTINGS.DEFAULT_MARK;
	
	public PP_MARK_DUPLICATES_SETTINGS() throws ZENRIMEXOperatorException {
		super();
		
	}
	
	public void addKeyAttribute(String attribute_name) {
		key_attributes.add(attribute_name);
	}
	
	public void applySettings(Hashtable attributes)throws ZENRIMEXOperatorException  {
		super.applySettings(attributes);
		setKeyAttributes(attributes, "attributes_list",false);
		setMarkAttribute(attributes, "mark",false);
	}
	
	public Vector getKeyAttributes() {
		return key_attributes;
	}
	
	public String getMark() {
		return mark;
	}
	
	protected void setKeyAttributes(Hashtable attributes, String attribute_name,boolean error_if_not_found) throws ZENRIMEXOperatorException {
		if(this.existAttribute(attributes, attribute_name,error_if_not_found)) {
			try {
			ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
			String attributes_names_string = (String)s.getExprValue();
			// StringTokenizer skips empty pieces between adjacent commas, so "a,,b" yields a and
			// b; each name is trimmed, so "a, b" gives "a" and "b".
			StringTokenizer st = new StringTokenizer(attributes_names_string,",");
			while(st.hasMoreElements()) { 
				String word = st.nextToken(); 
				key_attributes.addElement( word.trim());
				System.out.println("word " + word);
			} 
			} catch (Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string comma separated.",null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
		}
	}
	
	public void setMark(String mark) {
		this.mark = mark;
	}
	
	/**
	 * When "mark" is absent, mark keeps its current value, the default set at construction.
	 */
	protected void setMarkAttribute(Hashtable attributes, String attribute_name,boolean error_if_not_found) throws ZENRIMEXOperatorException {
		if(this.existAttribute(attributes, attribute_name,error_if_not_found)) {
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
				mark = (String)s.getExprValue();
			
		}
	}
	
}
