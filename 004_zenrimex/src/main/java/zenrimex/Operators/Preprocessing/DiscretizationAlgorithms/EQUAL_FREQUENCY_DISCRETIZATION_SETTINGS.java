/*
 * Holds and checks the settings for equal-frequency discretization. applyAlgorithmSettings reads
 * the attribute name, labeling, cardinality, interval count and enumerated labels from the
 * attributes table. It then rejects combinations the resolver cannot run, throwing
 * INVALID_SETTINGS. The resolver reads the result through getters, and having_number_of_intervals
 * chooses between the interval count and the cardinality.
 */
package zenrimex.Operators.Preprocessing.DiscretizationAlgorithms;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PP_NUMERIC_DISCRETIZATION_SETTINGS;

/**
 * Standard implementation of settings for discretization.
 *
 */

public class EQUAL_FREQUENCY_DISCRETIZATION_SETTINGS extends PP_NUMERIC_DISCRETIZATION_SETTINGS implements AlgorithmSettingsTask {

    /**
     * These are the keys looked up in the attributes table passed to applyAlgorithmSettings.
     */
    private final static String LABELING_ATTRIBUTE = "labeling";
    private final static String CARDINALITY_ATTRIBUTE = "cardinality_of_intervals";
    private final static String NUMBER_ATTRIBUTE = "number_of_intervals";
    private final static String ENUMERATION_LABEL_ATTRIBUTE = "enumerated_label_list";
    
    //Extra parameters
    protected Integer cardinality = null;
    
	/**
	 * Constructor
	 */
	public EQUAL_FREQUENCY_DISCRETIZATION_SETTINGS() {
			
		super();
	}

	//This function collect the setting for the discretization algorithm
	public void applyAlgorithmSettings( Hashtable attributes ) throws ZENRIMEXOperatorException {
	
		// Attribute name and labeling are required; the other three are optional here, and the
		// checks below decide which combinations pass.
		this.setAttributeName( attributes, "attribute_name", true );
        super.setLabel( attributes, LABELING_ATTRIBUTE, true );
        this.setCardinalityOfIntervals( attributes, CARDINALITY_ATTRIBUTE, false );
        super.setNumberOfIntervals( attributes, NUMBER_ATTRIBUTE, false );
        super.setEnumeratedLabelList( attributes, ENUMERATION_LABEL_ATTRIBUTE, false );
        
        //Checking the parameters.
        if ( cardinality == null && number_of_intervals == null ) {
        	String msg = "Specify the cardinalty of interval or the number of intervals in equal frequency discretization!";
        	throw new ZENRIMEXOperatorException ( msg, null, ZENRIMEXOperatorException.INVALID_SETTINGS );
        }
        
        if ( cardinality != null && number_of_intervals != null ) {
        	String msg = "Specify the cardinalty of interval or the number of intervals in equal frequency discretization!";
        	throw new ZENRIMEXOperatorException ( msg, null, ZENRIMEXOperatorException.INVALID_SETTINGS );
        }
        
        // An enumerated list needs string labeling (-1), since its entries become the labels as
        // text.
        if ( enumeration_label.size() > 0 && label_type != -1 ) {
        	String msg = "You can't specify the enumeration label list if the labeling is numeric!";
        	throw new ZENRIMEXOperatorException ( msg, null, ZENRIMEXOperatorException.INVALID_SETTINGS );
        }
        
        // This check must come before the next one, which calls number_of_intervals.doubleValue()
        // and would throw NullPointerException when only a cardinality is set.
        if ( enumeration_label.size() > 0 && number_of_intervals == null ) {
        	String msg = "You can't specify the enumeration label list if the output is not the number of intervals!";
        	throw new ZENRIMEXOperatorException ( msg, null, ZENRIMEXOperatorException.INVALID_SETTINGS );
        }
        
        // Each interval gets one label, so the list length must equal the interval count, e.g. 3
        // intervals need 3 labels.
        if ( enumeration_label.size() > 0 && ( number_of_intervals.doubleValue() != enumeration_label.size() ) ) {
        	String msg = "Number of enumerated labels provided is not equal to the number of intervals!";
        	throw new ZENRIMEXOperatorException ( msg, null, ZENRIMEXOperatorException.INVALID_SETTINGS );
        }
	}
	
	public Integer getCardinalityOfIntervals() {
		
		return this.cardinality;
	}
	
	public String[] getSupportedParameters() {
		
		// Lists the keys specific to this algorithm; attribute_name is read too but is not listed.
		String[] s = { LABELING_ATTRIBUTE, NUMBER_ATTRIBUTE, CARDINALITY_ATTRIBUTE, ENUMERATION_LABEL_ATTRIBUTE };
		return s;
	}
	
	/** Set the cardinality of intervals.
	*/
	public void setCardinalityOfIntervals( int card ) {
		
		// Setting a cardinality switches the mode to values per interval.
		this.cardinality = new Integer( card );
		this.having_number_of_intervals = false;
	}
	
	protected void setCardinalityOfIntervals( Hashtable attributes, String attribute_name, boolean error_if_not_found ) throws ZENRIMEXOperatorException {
		
		if ( super.existAttribute( attributes, attribute_name, error_if_not_found ) ) {
			// Any failure here, such as a value that is not a ZENRIMEXScalarManager or whose
			// expression is not a Double, is reported as the same positive-integer error.
			try {
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get( attribute_name );
				// intValue truncates, so 3.7 becomes 3 and 0.5 becomes 0, which the check below
				// rejects.
				this.cardinality = new Integer( ( (Double) s.getExprValue() ).intValue() );
				this.having_number_of_intervals = false;
			}
			catch (Exception e ) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a positive integer.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			
			if ( this.cardinality.intValue() <= 0 )
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a positive integer.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
	}
}
