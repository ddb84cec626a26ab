/*
 * Holds the parameters of a sampling run: a fraction of the rows or a fixed row count, whether
 * draws are made with replacement, and an attribute name. The constructor starts in percentage
 * mode at 0.66 with no count. Every setter for the count or the percentage also flips
 * is_percentage_strategy, so whichever was applied last decides what usePercentageCardinality
 * reports. The Hashtable overloads read scalars, check type and range, and wrap failures in
 * INVALID_SETTINGS exceptions.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 *  OperatorSettings class for the
 *  sampling algorithms.
 *
 */
public class PP_SAMPLING_SETTINGS extends PPAlgorithmSettings {
    
    /**
     * Attribute on which is based differential sampling
     * when selected as sampling method.
     */
	protected String attribute_name = null;
    
	/**
	 * True when percentage decides the sample size, false when number_of_items does; both values
	 * are kept and only this flag selects between them.
	 */
	protected boolean is_percentage_strategy;
	/**
	 * Null until a count is set, either directly or from a Hashtable.
	 */
	protected Integer number_of_items;
	protected Double percentage;
	protected boolean with_replacement = false;
    
    ////////////////////////////////////////////////////////////////////
	public PP_SAMPLING_SETTINGS() {
        super();
		percentage = new Double(0.66);
		number_of_items = null;
		is_percentage_strategy = true;
	}
    ////////////////////////////////////////////////////////////////////
	// Methods
    ////////////////////////////////////////////////////////////////////
    public String getAttributeName() {
        return attribute_name;
    }
	public Integer getNumberOfItems(){
		return number_of_items;
	}
	public Double getPercentage(){
		return percentage;
	}
	public boolean isReplacementStrategy(){
		return with_replacement;
	}
    
    public void setAttributeName(String name) {
        attribute_name = name;
    }
    protected void setAttributeName(
        Hashtable attributes,
        String attribute_name, 
        boolean error_if_not_found
    ) throws ZENRIMEXOperatorException {
        if(existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                this.attribute_name = (String) s.getExprValue();
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a string.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            }
        }
    }
	/**
	 * Unlike the Hashtable overload, accepts any int, including zero or negatives, with no range
	 * check.
	 */
	public void setNumberOfItems(int number){
		number_of_items = new Integer(number);
		is_percentage_strategy = false;
	}
	protected void setNumberOfItems(
        Hashtable attributes, 
        String attribute_name, 
        boolean error_if_not_found
    ) throws ZENRIMEXOperatorException {
        if(existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                // Scalars arrive as Double and are truncated toward zero, so 2.9 gives 2 and 0.5
                // gives 0, which the check below then rejects. A non-numeric value fails the cast
                // and gives the same message.
                this.number_of_items = new Integer(((Double) s.getExprValue()).intValue());
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a positive integer.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            }
            if(this.number_of_items.intValue() < 1)
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a positive integer.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            // Only a count that passed both checks switches to count mode.
            this.is_percentage_strategy = false;
        }
	}
	public void setPercentage(double perc) {
		percentage = new Double(perc);
		is_percentage_strategy = true;
	}
	protected void setPercentage(
        Hashtable attributes,
        String attribute_name, 
        boolean error_if_not_found
    ) throws ZENRIMEXOperatorException {
        if(existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                this.percentage = (Double) s.getExprValue();
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a double between 0 and 1.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            }
    
            // The accepted range is above 0 up to and including 1: 0.66 and 1 pass, while 0 and
            // 1.5 fail.
            if(this.percentage <= 0 || this.percentage > 1)
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a double between 0 and 1.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
    
            this.is_percentage_strategy = true;
        }
	}
	public void setReplacementStrategy(boolean with_replacement) {
		this.with_replacement = with_replacement;
	}
	protected void setReplacementStrategy(
        Hashtable attributes, 
        String attribute_name, 
        boolean error_if_not_found
    ) throws ZENRIMEXOperatorException {
        if(existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                // Only a case-insensitive "true" enables replacement, and any other string, such
                // as "yes", disables it. A non-string or null value raises the exception below.
                String value = (String) s.getExprValue();
                if(value.equalsIgnoreCase("true"))
                    this.with_replacement = true;
                else
                    this.with_replacement = false;
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a string.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            }
        }
	}
    public boolean usePercentageCardinality() {
        return is_percentage_strategy;
    }
}
