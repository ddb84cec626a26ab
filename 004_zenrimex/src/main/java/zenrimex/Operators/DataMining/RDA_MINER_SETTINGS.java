package zenrimex.Operators.DataMining;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Implements the specific settings of the RDA miner.
 */
public class RDA_MINER_SETTINGS extends DMAlgorithmSettings
{
    /**
     * Maximum length of the antecedent of a Rule.
     */
    protected Integer max_antecedent_length;

    /**
     * Maximum length of the consequent of a Rule.
     */
    protected Integer max_consequent_length;

    /**
     * Maximum number of Itemsets to be mined. If max_number_of_itemsets = null, the
     * system searches all possible Itemsets.
     */
    protected Integer max_number_of_itemsets;

    /**
     * Maximum number of rules to return. If the algorithm found more Rules than
     * that, it returns the first best max_number_rules by inverse order of confidence.
     */
    protected Integer max_number_of_rules;

    /**
     *  Maximum number of items for one Rule (default is infinite).
     */
    protected Integer max_rule_length;

    /**
     *  Minimum confidence of the Rule.
     */
    protected Double min_confidence;

    /**
     *  Minimum support of the Itemset.
     */
    protected Double min_support;

    /**
     * Creates an empty set of settings for the Association algorithms.
     */
    public RDA_MINER_SETTINGS()
    {
	// Init data members.
	algorithm_name          = null;
	// Every setting starts as null, meaning not set. The getters return these nulls as they are,
	// so a caller that unboxes one must check for null first.
	max_number_of_itemsets 	= null;
	max_number_of_rules 	= null;
	min_support 			= null;
	min_confidence 			= null;
	max_rule_length         = null;
        max_antecedent_length=null;
        max_consequent_length=null;
    }

    /**
     * Returns the maximum antecedent length of the Rule.
     * @return max antecedent length of the Rule.
     */
    public Integer getMaxAntecedentLength()
    {
	// Returns null until one of the antecedent-length setters has run.
	return max_antecedent_length;
    }

    /**
     * Returns the maximum consequent length.
     * @return max consequent length
     */
    public Integer getMaxConsequentLength()
    {
	return max_consequent_length;
    }

    /**
     * Returns the maximum number of itemsets to be mined.
     * @return maximum number of Itemsets mined.
     */
    public Integer getMaxNumberOfItemsets()
    {
    	return max_number_of_itemsets;
    }

    /**
     * Returns the maximum number of rules to be returned.
     * @return maximum number of Rules returned.
     */
    public Integer getMaxNumberOfRules()
    {
    	return max_number_of_rules;
    }

    /**
     * Returns the maximum number of items for one Rule.
     * @return maximum number of items in the Rule.
     */
    public Integer getMaxRulesLength()
    {
    	return max_rule_length;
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
     * Returns the minimum support of the Itemset.
     * @return the minimum support.
     */
    public Double getMinSupport()
    {
    	return min_support;
    }

    /**
     * Set the max antecedent length of the rule.
     * @param i max antecedent length of the rule.
     */
    public void setMaxAntecedentLength(int i)
    {
	// Stores the value as given; no range check is done here.
	max_antecedent_length = new Integer(i);
    }

    /**
     * Set the max antecedent length of the rule from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or a
     *            range check fails.
     */	
	protected void setMaxAntecedentLength(Hashtable ht,
			  					 String attribute_name,
			  					 boolean error_if_not_found)
									throws ZENRIMEXOperatorException
	{
		// If existAttribute returns false, the field keeps whatever value it had before this call.
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				// The entry must be a ZENRIMEXScalarManager whose expression value is a Double. Any
				// other type, or a failing read, ends in the catch below.
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    // Double.intValue truncates toward zero and saturates: 3.9 gives 3, -0.5 gives 0,
			    // 1e12 gives Integer.MAX_VALUE, and NaN gives 0.
			    max_antecedent_length = new Integer( ((Double)s.getExprValue()).intValue());
			}
			catch(Exception e)
			{
				// The caught exception is dropped, so the caller only sees this message.
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			if (max_antecedent_length.intValue() < 1)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}

    /**
     * Set the max consequent length of the rule.
     * @param i max consequent length
     */
    public void setMaxConsequentLength(int i)
    {
	max_consequent_length = new Integer(i);
    }

    /**
     * Set the max consequent length of the rule from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or a
     *            range check fails.
     */
	protected void setMaxConsequentLength(Hashtable ht,
			  					 String attribute_name,
			  					 boolean error_if_not_found)
									throws ZENRIMEXOperatorException
	{
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    // Same conversion as for the antecedent length: the Double is truncated toward
			    // zero, so 2.7 becomes 2.
			    max_consequent_length = new Integer( ((Double)s.getExprValue()).intValue());
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			if (max_consequent_length.intValue() < 1)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}

    /**
     * Set the maximum number of Itemsets to be mined.
     * @param i maximum number of Itemsets mined
     */
    public void setMaxNumberOfItemsets(int i)
    {
	max_number_of_itemsets = new Integer(i);
    }

    /**
     * Set the maximum number of Itemsets mined from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or a
     *            range check fails.
     */
	protected void setMaxNumberOfItemsets(Hashtable ht,
			  					 String attribute_name,
			  					 boolean error_if_not_found)
									throws ZENRIMEXOperatorException
	{
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    // A fractional count is truncated, so 100.9 itemsets becomes a limit of 100.
			    max_number_of_itemsets = new Integer( ((Double)s.getExprValue()).intValue());
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			if (max_number_of_itemsets.intValue() < 1)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}

    /**
     * Set the maximum number of rules to be returned.
     * @param i maximum number of Rules returned
     */
    public void setMaxNumberOfRules(int i)
    {
	max_number_of_rules = new Integer(i);
    }

    /**
     * Set the maximum number of rules returned from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or a
     *            range check fails.
     */
	protected void setMaxNumberOfRules(Hashtable ht,
									   String attribute_name,
			  					 	   boolean error_if_not_found)
											throws ZENRIMEXOperatorException
	{
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    // The value is truncated toward zero before the range check below, so 0.9 becomes
			    // 0 and is rejected.
			    max_number_of_rules = new Integer( ((Double)s.getExprValue()).intValue());
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// At least 1 rule is required. Zero and negative values fail with the same message as
			// an unreadable value.
			if (max_number_of_rules.intValue() < 1)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}

    /**
     * Set the maximum number of items for one Rule.
     * @param i maximum number of items in the Rule
     */
    public void setMaxRulesLength(int i)
    {
	max_rule_length = new Integer(i);
    }
	
	/**
     * Set the maximum rule length from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or a
     *            range check fails.
     */
	protected void setMaxRulesLength(Hashtable ht,
								     String attribute_name,
			  					 	 boolean error_if_not_found)
											throws ZENRIMEXOperatorException
	{
		if (existAttribute(ht, attribute_name, error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)ht.get(attribute_name);
			    // Truncated toward zero like the other integer settings, e.g. 4.5 becomes 4.
			    max_rule_length = new Integer( ((Double)s.getExprValue()).intValue());
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a positive integer value",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			if (max_rule_length.intValue() < 2)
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
    // Stores the value as given; no range check is done here.
    min_confidence = new Double(d);
    }

    /**
     * Set the minimum confidence of the rule from the control parameters.
     * The value is read from the hashtable <b>ht</b> under the key
     * <b>attribute_name</b> as a ZENRIMEX scalar.
     *
     * @param ht hashtable of the control parameters.
     * @param attribute_name key of the value in the hashtable.
     * @exception ZENRIMEXOperatorException if the value cannot be read or a
     *            range check fails.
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
			    // Kept as a Double without truncation, so 0.75 stays 0.75.
			    min_confidence = (Double)s.getExprValue();
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a real value between 0 and 1.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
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
     * @exception ZENRIMEXOperatorException if the value cannot be read or a
     *            range check fails.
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
			    // Stored as the Double itself, with no rounding.
			    min_support = (Double)s.getExprValue();
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a real value between 0 and 1.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// Accepts the half-open range (0, 1]: 1.0 passes, while 0.0, negative values and
			// anything above 1 fail.
			if (min_support <= 0 || min_support > 1)
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						  						 " must be a real value between 0 and 1.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);		
	    }
	}
}
