/*
 * Reads two required string settings, "attribute_name" and "mark", from a table of scalar values
 * and keeps them for the getters. applySettings lets the parent class process the table first,
 * then fills the name and then the mark. The public setters can overwrite either value directly,
 * before or after applySettings.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Validate and returns user input parameters
 */
public class PP_MARKING_SETTINGS extends PreprocessingSettings {
	
	/**
	 * Both fields stay null until applySettings or a setter fills them.
	 */
	private String attr_name = null;
	private String mark = null;
	
	public PP_MARKING_SETTINGS() throws ZENRIMEXOperatorException {
		super();
		
	}
	
	public void applySettings(Hashtable attributes)throws ZENRIMEXOperatorException {
		super.applySettings(attributes);
		setName(attributes, "attribute_name",true);
		setMark(attributes, "mark",true);
	}
	
	public String getAttributeName() {
		return attr_name;
	}
	
	public String getMark() {
		return mark;
	}
	
	public void setAttributeName(String name) {
		attr_name = name;
	}
	
	public void setMark(String mark) {
		this.mark = mark;
	}
	
	/**
	 * Any exception from the cast or from getExprValue, such as a value that is not a String,
	 * becomes an INVALID_SETTINGS error naming the key; mark then keeps its previous value because
	 * the assignment never runs.
	 */
	protected void setMark(Hashtable attributes, String attribute_name,boolean error_if_not_found) throws ZENRIMEXOperatorException {
		if(this.existAttribute(attributes, attribute_name,error_if_not_found)) {
			try {
			ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
			mark = (String)s.getExprValue();
			} catch (Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name  + " >" + " must be a string." ,null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
		}
	}
	
	/**
	 * Works like setMark but fills attr_name, so a failed cast leaves the previous name in place.
	 */
	protected void setName(Hashtable attributes, String attribute_name,boolean error_if_not_found) throws ZENRIMEXOperatorException {
		if(this.existAttribute(attributes, attribute_name,error_if_not_found)) {
			try {
			ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
			attr_name = (String)s.getExprValue();
			} catch (Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string." ,null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
		}
	}
		
}
