package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;
import java.util.Vector;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 *  OperatorSettings class for the
 *  numeric discretization algorithms. It is the settings of the PP_NUMERIC_DISCRETIZATION
 *  operator and the base of the settings of each discretization algorithm, which reads the
 *  parameters below through the protected setters.
 *
 */
public class PP_NUMERIC_DISCRETIZATION_SETTINGS extends PPAlgorithmSettings {
    
    /**
     * Values of the labeling parameter. The label type is the position of the value for the first
     * four (0 mean, 1 median, 2 min, 3 max) and -1 for list, the enumerated labels.
     */
    private static final String[] LABELS = {"mean", "median", "min", "max", "list"};
    
    /**
     * Numeric attribute to discretize.
     */
	protected String attribute_name = null;
	/**
	 * Null when the number of intervals was not given.
	 */
	protected Integer number_of_intervals = null;
	/**
	 * True when the intervals are given by their number, false when by their width or size. The
	 * last setter applied wins.
	 */
	protected boolean having_number_of_intervals = false;
	protected byte label_type = -1;
	/**
	 * Labels of the intervals, in interval order; empty when none were given.
	 */
	protected Vector enumeration_label = new Vector();
    
    ////////////////////////////////////////////////////////////////////
	// Methods
    ////////////////////////////////////////////////////////////////////
    public String getAttributeName() {
        return attribute_name;
    }
    public Vector getEnumeratedLabel() {
        return enumeration_label;
    }
    public byte getLabelType() {
        return label_type;
    }
	public Integer getNumberOfIntervals(){
		return number_of_intervals;
	}
	public boolean havingNumberOfIntervals(){
		return having_number_of_intervals;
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
     * The comma separated labels are kept in order, e.g. "low, high" gives low and high.
     */
    protected void setEnumeratedLabelList(
        Hashtable attributes, 
        String attribute_name, 
        boolean error_if_not_found
    ) throws ZENRIMEXOperatorException {
        String[] labels = checkAsStringList(attributes, attribute_name, error_if_not_found);
        if(labels != null)
            for(int i = 0; i < labels.length; i++)
                enumeration_label.add(labels[i]);
    }
    /**
     * The value must be one of mean, median, min, max, list, in any letter case.
     */
    protected void setLabel(
        Hashtable attributes, 
        String attribute_name, 
        boolean error_if_not_found
    ) throws ZENRIMEXOperatorException {
        String label = checkAsEnumerated(attributes, attribute_name, error_if_not_found, LABELS);
        if(label != null)
            for(int i = 0; i < LABELS.length; i++)
                if(label.equalsIgnoreCase(LABELS[i]))
                    label_type = (byte) (i < 4 ? i : -1);
    }
	protected void setNumberOfIntervals(
        Hashtable attributes, 
        String attribute_name, 
        boolean error_if_not_found
    ) throws ZENRIMEXOperatorException {
        if(existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                this.number_of_intervals = new Integer(((Double) s.getExprValue()).intValue());
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a positive integer.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            }
            if(this.number_of_intervals.intValue() < 1)
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a positive integer.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            this.having_number_of_intervals = true;
        }
	}
}
