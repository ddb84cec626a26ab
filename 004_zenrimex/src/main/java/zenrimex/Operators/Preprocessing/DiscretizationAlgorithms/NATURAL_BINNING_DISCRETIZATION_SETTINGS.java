package zenrimex.Operators.Preprocessing.DiscretizationAlgorithms;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PP_NUMERIC_DISCRETIZATION_SETTINGS;

public class NATURAL_BINNING_DISCRETIZATION_SETTINGS extends PP_NUMERIC_DISCRETIZATION_SETTINGS implements AlgorithmSettingsTask{

		
	/**
	 * Null means the width was not given.
	 */
	protected Double width = null;

	//ATTRIBUTE NAMES
	private static final String CARDINALITY_ATTRIBUTE = "width_of_intervals";
	private static final String ENUMERATION_LABEL_ATTRIBUTE = "enumerated_label_list";
	private static final String LABELING_ATTRIBUTE = "labeling";
	private static final String NUMBER_ATTRIBUTE = "number_of_intervals";
					
	/**
	 * Setup the parameter using the passed hashtable
	 */
	public void applyAlgorithmSettings(Hashtable attributes)
	throws ZENRIMEXOperatorException{

		setAttributeName(attributes,"attribute_name",true);
		super.setLabel(attributes, LABELING_ATTRIBUTE, true);
		// Width and number of intervals are both optional here; the checks below require exactly
		// one of them.
		setWidthOfIntervals(attributes,CARDINALITY_ATTRIBUTE,false);
		super.setNumberOfIntervals(attributes,NUMBER_ATTRIBUTE,false);
		super.setEnumeratedLabelList(attributes, ENUMERATION_LABEL_ATTRIBUTE, false);
		
		// Check if the provided parameters are compatible
		if (width == null && number_of_intervals == null)
		{
			String msg = "Specify the width of interval or the number of intervals in natural binning discretization!";

			throw new ZENRIMEXOperatorException(
					msg,
					null,
					ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
		
		// Both given is rejected, so the resolver's mode is never ambiguous.
		if (width != null && number_of_intervals != null)
		{
			String msg = "Specify the width of interval or the number of intervals in natural binning discretization!";

			throw new ZENRIMEXOperatorException(
					msg,
					null,
					ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
		
		// if enumerated label specified but the labeling is numeric (median,max and min)
		if (enumeration_label.size() > 0 && label_type != -1){ 
			String msg = "You can't specify the enumeration label list if the labeling is numeric!";

			throw new ZENRIMEXOperatorException(
					msg,
					null,
					ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
		
		// if enumerated label specified but number of interval not
		if (enumeration_label.size() > 0 && number_of_intervals == null){ 
			String msg = "You can't specify the enumeration label list if the output is not the number of intervals!";

			throw new ZENRIMEXOperatorException(
					msg,
					null,
					ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
		
		// if enumerated label specified len(label) != len(number_of_interval)
		if (enumeration_label.size() > 0 && number_of_intervals.doubleValue() != enumeration_label.size()){ 
			String msg = "Number of enumerated labels provided is not equal to the number of intervals!";

			throw new ZENRIMEXOperatorException(
					msg,
					null,
					ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
	}


	
	/**
	 * Returns the array of supported parameters for
	 * the task associated to this parameter subclass.
	 */
	public String[] getSupportedParameters()
	{
		String[] s = 
			new String[]{LABELING_ATTRIBUTE,NUMBER_ATTRIBUTE,
					CARDINALITY_ATTRIBUTE,ENUMERATION_LABEL_ATTRIBUTE};
		return s;
	}
	
	/**
	 *  Return the desired width
	 */
	public Double getWidthOfIntervals()
	{
		return this.width;
	}

	/**
	 * This setter does no positivity check.
	 */
	public void setWidthOfIntervals(double width)
	{
		this.width = new Double(width);
		having_number_of_intervals = false;
	}
	
	/**
	 * Sets the width of the intervals using the hashtable by getting element with the
	 * tag attribute_name. The parameter error_if_not_found specifies if an exception
	 * will be thrown in case no value associated to the attribute_name could be retrieved.
	 */
	protected void setWidthOfIntervals(Hashtable attributes, String attribute_name,
			boolean error_if_not_found) throws ZENRIMEXOperatorException{
		if (existAttribute(attributes,attribute_name,error_if_not_found))
		{
			try{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
				// Any value that is not a Double fails the cast and is reported by the catch.
				this.width = (Double) s.getExprValue();
				having_number_of_intervals = false;
			}
			catch(Exception e){
				throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+
						" must be a positive integer.",
						null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// Zero is rejected: (max-min)%0 is NaN, and the resolver would compute no usable bin
			// count.
			if (width <= 0)
				throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+
				" must be a positive integer.",
				null,ZENRIMEXOperatorException.INVALID_SETTINGS);			
		}
	}
	
}
