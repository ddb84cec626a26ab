/*
 * Holds the options of a tree classifier as boxed values, where null means unset, and fills them
 * either through public setters or by parsing a parameter table. applySettings lets the parent
 * read its own parameters first and then reads target_attribute. The other protected parsers take
 * the key name as an argument. Each parser reads a ZENRIMEXScalarManager from the table, converts
 * its value, and rejects a wrong type or an out-of-range value with INVALID_SETTINGS. The public
 * setters store values without any range check.
 */
package zenrimex.Operators.DataMining;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/** Encapsulates the parameters for a generic tree classifier algorithm.
 * 
 *
 */
public class TREE_MINER_SETTINGS extends DMAlgorithmSettings {

	protected Double confidence_for_pruning;
	protected Integer max_depth;
	protected Double max_pvalue;
	protected Integer num_instances_for_leaf;
	protected Double percentage_splitting;
	protected String target_attribute;

	/** Constructor */
	public TREE_MINER_SETTINGS() {
		super();
		// Every option starts as null, so callers must check a getter's result before unboxing it.
		target_attribute = null;
		confidence_for_pruning = null;
		max_depth = null;
		max_pvalue = null;
		num_instances_for_leaf = null;
		percentage_splitting = null;
	}
	/** Apply the parameters to this class.
	 * @param attributes a hash contaning the the parameters to apply
	 * @throws ZENRIMEXOperatorException
	 */
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException {
		super.applySettings(attributes);
		// error_if_not_found is passed as true here, while the other options are parsed only if a
		// caller asks for them.
		setTargetAttribute(attributes, "target_attribute",true);
	}
	public Double getConfidenceForPruninig() {
	    return this.confidence_for_pruning;
	}
	public Integer getMaxDepth() {
	    return this.max_depth;
	}
	public Double getMaxPValue() {
	    return this.max_pvalue;
	}
	public Integer getNumInstancesForLeaf() {
	    return this.num_instances_for_leaf;
	}		
	public Double getPercentageSplitting() {
		return this.percentage_splitting;
	}
	public String getTargetAttributeName() {
		return this.target_attribute;
	}
	protected void setConfidenceForPruning(Hashtable attributes,
			String attribute_name, boolean error_if_not_found)
	throws ZENRIMEXOperatorException {
		// Nothing is read unless existAttribute returns true. A value that is not a
		// ZENRIMEXScalarManager, or whose value is not a Double, fails a cast and is reported as
		// INVALID_SETTINGS.
		if (existAttribute(attributes, attribute_name, error_if_not_found)) {
			try {
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
			    confidence_for_pruning = (Double) s.getExprValue();
			} catch (Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >"
						+ " must be a positive double value between 0 and 1."
						,null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// The accepted range is (0, 1]: 0.25 and 1.0 pass, 0.0 fails.
			if (confidence_for_pruning.doubleValue() <= 0.0 || confidence_for_pruning.doubleValue() > 1.0) 
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >"
						+ " must be a positive double value between 0 and 1."
						,null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
	}
	public void setConfidenceForPrunining(double confidence) {
	    this.confidence_for_pruning = new Double(confidence);
	}
	public void setMaxDepth(int max) {
		this.max_depth = new Integer(max);
	}
	protected void setMaxDepth(Hashtable attributes,
			String attribute_name, boolean error_if_not_found)
	throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found)) {
			try {
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
			    // The value arrives as a Double and is truncated, so 3.9 becomes a depth of 3.
			    this.max_depth = new Integer(((Double) s.getExprValue()).intValue());
			} catch (Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >"
						+ " must a positive integer value.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// Depths below 2 are rejected: 1.5 truncates to 1 and fails, while 2.0 passes.
			if (max_depth.intValue() < 2) 
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >"
						+ " must be a positive integer value.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
	}
	public void setMaxPValue(double p_value) {
	    this.max_pvalue = new Double(p_value);
	}
	
	protected void setMaxPValue(Hashtable attributes,
			String attribute_name, boolean error_if_not_found)
	throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found)) {
			try {
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
			    max_pvalue = (Double) s.getExprValue();
			} catch (Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >"
						+ " must be a positive double value between 0 and 1."
						,null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// The accepted range is [0, 1): 0.0 passes, 1.0 fails.
			if (max_pvalue < 0.0 || max_pvalue >= 1.0) 
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >"
						+ " must be a positive double value between 0 and 1."
						,null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		} 
	}
	public void setNumInstancesForLeaf(int num) {
	    this.num_instances_for_leaf = new Integer(num);
	}	
	protected void setNumInstancesForLeaf(Hashtable attributes,
			String attribute_name, boolean error_if_not_found)
	throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found)) {
			try {
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
			    // Truncated like the maximum depth: 2.7 becomes 2, which passes the check below.
			    num_instances_for_leaf = new Integer(((Double) s.getExprValue()).intValue());
			} catch (Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >"
						+ " must a positive integer value > 2."
						,null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// The smallest accepted count is 2.
			if (num_instances_for_leaf.intValue() < 2) 
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >"
						+ " must be a positive integer value > 2."
						,null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		} 
	}
	public void setPercentageSplitting(double perc) {
		this.percentage_splitting = new Double(perc);
	}
	protected void setPercentageSplitting(Hashtable attributes,
			String attribute_name, boolean error_if_not_found)
	throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found)) {
			try {
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
			    percentage_splitting = (Double) s.getExprValue();
			} catch (Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >"
						+ " must be a positive double value between 0 and 1."
						,null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			// The same (0, 1] range as confidence_for_pruning.
			if (percentage_splitting.doubleValue() <= 0.0 || percentage_splitting.doubleValue() > 1.0) 
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >"
						+ " must be a positive double value between 0 and 1."
						,null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		} 
	}
	protected void setTargetAttribute(Hashtable attributes,
			String attribute_name, boolean error_if_not_found)
	throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found)) {
			try {
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
			    // Any value that is not a String fails the cast and becomes INVALID_SETTINGS.
			    this.target_attribute = (String) s.getExprValue();
			} catch (Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >"
						+ " must be a string ."
						,null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
		}
	}
	public void setTargetAttributeName(String name) {
	    this.target_attribute = name;
	}
}
