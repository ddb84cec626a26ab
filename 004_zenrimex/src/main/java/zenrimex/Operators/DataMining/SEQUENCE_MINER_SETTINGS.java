package zenrimex.Operators.DataMining;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Sequence Miner Settings. It implements and virtualizes the generic settings
 * shared by the Sequential algorithms. 
 */
public class SEQUENCE_MINER_SETTINGS extends DMAlgorithmSettings
{

    /**
     * Maximum length of the Sequences.
     */
    protected Integer max_sequence_length;

    /**
     * Maximum number of Sequences to be mined. If max_number_of_sequences = null, the
     * system searches all possible Sequences.
     */
    protected Integer max_number_of_sequences;

    /**
     * Maximum number of rules to return. If the algorithm found more Rules than 
     * that, it returns the first best max_number_rules by inverse order of confidence.
     */
    protected Integer max_number_of_rules;
    
    /**
     *  Maximum time gap.
     */
    protected Integer max_time_gap;
    
    /**
     *  Minimum time gap.
     */
    protected Integer min_time_gap;
    
    /**
     *  Minimum confidence of the Rule.
     */
    protected Double min_confidence;
    
    /**
     *  Minimum support of the Sequence.
     */
    protected Double min_support;
    
    /**
     * Time window width. Like the other Integer settings, it stays null until one of its setters
     * runs.
     */
    protected Integer time_window_width;

    /**
     * Creates an empty set of settings for the Sequence algorithms.
     */
    public SEQUENCE_MINER_SETTINGS()
    {
        // Init data members.
        algorithm_name          = null;
        // Fields not assigned here (sequence length, time gaps, window width) are also null by
        // Java default, so every getter returns null until a setter runs.
        max_number_of_sequences   = null;
        max_number_of_rules     = null;
        min_support             = null;
        min_confidence          = null;
    }

    /**
     * Returns the maximum number of rules to be returned.
     * @return maximum number of Rules returned.
     */
    public Integer getMaxNumberOfRules()
    {
        // Returns null until one of the rule-count setters has run.
        return max_number_of_rules;
    }

    /**
     * Returns the maximum number of sequences to be mined.
     * @return maximum number of Sequences mined.
     */
    public Integer getMaxNumberOfSequences()
    {
        return max_number_of_sequences;
    }

    /**
     * Returns the maximum length of the sequences.
     * @return the maximum length of the sequences.
     */
    public Integer getMaxSequencesLength()
    {
        return max_sequence_length;
    }

    /**
     * Returns the maximum time gap.
     * @return the maximum time gap.
     */
    public Integer getMaxTimeGap()
    {
        return max_time_gap;
    }

    /**
     * Returns the minimum confidence of the Rule.
     * @return minimum confidence.
     */
    public Double getMinConfidence()
    {
        return min_confidence;
    }

    /**
     * Returns the minimum support of the Sequence.
     * @return the minimum support.
     */
    public Double getMinSupport()
    {
        return min_support;
    }


    /**
     * Returns the minimum time gap.
     * @return the minimum time gap.
     */
    public Integer getMinTimeGap()
    {
        return min_time_gap;
    }


    /**
     * Returns the time window width.
     * @return the time window width.
     */
    public Integer getTimeWindowWidth()
    {
        return time_window_width;
    }


    /**
     * Set the maximum number of rules to be returned.
     * @param i maximum number of Rules returned
     */
    public void setMaxNumberOfRules(int i)
    {
	// Stores the value as given; the range check exists only in the Hashtable overload.
	max_number_of_rules = new Integer(i);
    }

    /**
     * Set the maximum number of rules returned from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or is
     *            out of range.
     */
	protected void setMaxNumberOfRules(Hashtable ht,
			  					 		String attribute_name,
			  					 		boolean error_if_not_found)
											throws ZENRIMEXOperatorException
	{
		// If existAttribute returns false, the field keeps its earlier value.
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    // The scalar must hold a Double. intValue truncates toward zero, so 5.8 becomes 5,
			    // and any cast or read failure lands in the catch below.
			    max_number_of_rules = new Integer( ((Double)s.getExprValue()).intValue());
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// Only 1 or more is accepted. Zero and negative values fail with the same message as
			// an unreadable value.
			if (max_number_of_rules.intValue() < 1)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}


    /**
     * Set the maximum number of Sequences to be mined.
     * @param i maximum number of Sequences mined
     */
    public void setMaxNumberOfSequences(int i)
    {
	max_number_of_sequences = new Integer(i);
    }


	/**
     * Set the maximum number of Sequences to be mined from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or is
     *            out of range.
     */
	protected void setMaxNumberOfSequences(Hashtable ht,
			  							  String attribute_name,
			  							  boolean error_if_not_found)
											throws ZENRIMEXOperatorException
	{
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    // A fractional count is truncated before the check, so 0.5 becomes 0 and is
			    // rejected.
			    max_number_of_sequences = new Integer( ((Double)s.getExprValue()).intValue());
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			if (max_number_of_sequences.intValue() < 1)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}


    /**
     * Set the maximum length of the sequences.
     * @param i maximum length of the sequences
     */
    public void setMaxSequencesLength(int i)
    {
	max_sequence_length = new Integer(i);
    }

    
	/**
     * Set the maximum length of the sequences from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or is
     *            out of range.
     */
	protected void setMaxSequencesLength(Hashtable ht,
								         String attribute_name,
								         boolean error_if_not_found)
											throws ZENRIMEXOperatorException
	{
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    max_sequence_length = new Integer( ((Double)s.getExprValue()).intValue());
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// A sequence length must be at least 2; a length of 1 is rejected along with 0 and
			// negative values.
			if (max_sequence_length.intValue() < 2)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}


    /**
     * Set the maximum time gap.
     * @param i maximum time gap
     */
    public void setMaxTimeGap(int i)
    {
	max_time_gap = new Integer(i);
    }

    
	/**
     * Set the maximum time gap from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or is
     *            out of range.
     */
	protected void setMaxTimeGap(Hashtable ht,
								 String attribute_name,
								 boolean error_if_not_found)
											throws ZENRIMEXOperatorException
	{
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    // Values above Integer.MAX_VALUE saturate instead of failing (1e12 becomes
			    // 2147483647) and then pass the check below.
			    max_time_gap = new Integer( ((Double)s.getExprValue()).intValue());
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// Only gaps of 1 or more are accepted.
			if (max_time_gap.intValue() < 1)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}


    /**
     * Set the minimum confidence of the rule.
     * @param d minimum confidence
     */
    public void setMinConfidence(double d)
    {
    min_confidence = new Double(d);
    }

    
	/**
     * Set the minimum confidence of the rule from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or is
     *            out of range.
     */
	protected void setMinConfidence(Hashtable ht,
			  						String attribute_name,
			  						boolean error_if_not_found)
									throws ZENRIMEXOperatorException
	{
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    // Stored as the Double itself, with no truncation.
			    min_confidence = (Double)s.getExprValue();
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a real value between 0 and 1.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// Accepts the half-open range (0, 1]: 1.0 passes, while 0.0 and anything above 1 fail.
			if (min_confidence <= 0 || min_confidence > 1)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a real value between 0 and 1.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}

    /**
     * Set the minimum support.
     * @param d minimum support
     */
    public void setMinSupport(double d)
    {
    min_support = new Double(d);
    }


	/**
     * Set the minimum support from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or is
     *            out of range.
     */
	protected void setMinSupport(Hashtable ht,
			  						String attribute_name,
			  						boolean error_if_not_found)
									throws ZENRIMEXOperatorException
	{
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    min_support = (Double)s.getExprValue();
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a real value between 0 and 1.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// Same (0, 1] range as the confidence: 0.01 passes, 0 fails.
			if (min_support <= 0 || min_support > 1)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a real value between 0 and 1.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}


    /**
     * Set the minimum time gap.
     * @param i the minimum time gap.
     */
    public void setMinTimeGap(int i)
    {
    min_time_gap = new Integer(i);
    }


    /**
     * Set the minimum time gap from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or is
     *            out of range.
     */
	protected void setMinTimeGap(Hashtable ht,
								 String attribute_name,
								 boolean error_if_not_found)
											throws ZENRIMEXOperatorException
	{
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    // Truncated toward zero, so a gap of 1.9 becomes 1 and passes, while 0.9 becomes 0
			    // and fails.
			    min_time_gap = new Integer( ((Double)s.getExprValue()).intValue());
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// The minimum gap must also be at least 1; it is not compared with max_time_gap here.
			if (min_time_gap.intValue() < 1)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}


    /**
     * Set the time window width.
     * @param i the time window width.
     */
    public void setTimeWindowWidth(int i)
    {
    time_window_width = new Integer(i);
    }


    /**
     * Set the time window width from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or is
     *            out of range.
     */
	protected void setTimeWindowWidth(Hashtable ht,
									  String attribute_name,
									  boolean error_if_not_found)
											throws ZENRIMEXOperatorException
	{
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    // Same truncation as the gaps: 10.5 becomes a width of 10.
			    time_window_width = new Integer( ((Double)s.getExprValue()).intValue());
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			if (time_window_width.intValue() < 1)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}

}
