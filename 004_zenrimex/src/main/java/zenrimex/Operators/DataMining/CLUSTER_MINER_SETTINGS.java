package zenrimex.Operators.DataMining;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Settings for the clustering algorithms.
 * <p>
 * <b>For algorithm-specific information see the corresponding algorithm 
 * Resolver and Settings classes</b>.
 * <p>
 */
public class CLUSTER_MINER_SETTINGS extends DMAlgorithmSettings {
	//k is the required number of clusters
	protected Integer k;
	
	//Max number of iterations allowed for bounding execution time
	protected Integer max_number_of_iterations;
	
	//Min number of cases per cluster
	protected Integer min_cluster_case_count; 
 
	public CLUSTER_MINER_SETTINGS() {
		super();
	
		// null marks a setting that was not given.
		max_number_of_iterations = null;
		min_cluster_case_count = null;
		k = null;
	}//end constructor
	
	//the setting accessors 
	public Integer getMaxNumberOfIterations() {
		return max_number_of_iterations;
	}//end getMaxNumberOfIterations

	public Integer getMinClusterCaseCount() {
		return min_cluster_case_count;
	}//end getMinClusterCaseCount
	
	public Integer getNumberOfClusters() {
		return k;
	}//end getNumberOfClusters

	
	//Max number of iterations allowed for bounding execution time
	public void setMaxNumberOfIterations(int max) {
		// Unlike the attribute reader, this public setter accepts any value, including zero or
		// negative ones.
		max_number_of_iterations = new Integer(max);
	}//end setMaxNumberOfIterations

	protected void setMaxNumberOfIterations(Hashtable attributes, 
			String attribute_name, boolean error_if_not_found) 
	throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found)) {
			try {
				ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager)
				attributes.get(attribute_name);
				
				// The scalar must evaluate to a Double. Its fraction is truncated, e.g. 2.9 gives
				// 2, and 0.5 gives 0, which is then rejected below.
				max_number_of_iterations = 
						new Integer(((Double)scalar.getExprValue()).intValue());
			}
			catch(Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						" must be a positive integer value", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}//end try
			
			// The iteration cap must be at least 1.
			if (max_number_of_iterations.intValue() < 1) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						" must be a positive integer value", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}//end if

		}//end if
		
		//otherwise leave the default value (max_number_of_iterations = null)
	}//end setMaxNumberOfIterations

    public void setMinClusterCaseCount(int min){
        // No range check, unlike the attribute reader.
        this.min_cluster_case_count = new Integer(min);
    }
	
	protected void setMinClusterCaseCount(Hashtable attributes, 
			String attribute_name, boolean error_if_not_found) 
	throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found)) {
			try {
				ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager)
				attributes.get(attribute_name);
				
				min_cluster_case_count = 
						new Integer(((Double)scalar.getExprValue()).intValue());
			}
			catch(Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						" must be a positive integer value", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}//end try
			
			// Zero is accepted here, unlike k and the iteration cap; only negative counts are
			// rejected.
			if (min_cluster_case_count.intValue() < 0) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						" must be a positive integer value", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}//end if

		}//end if
		
		//otherwise leave the default value (min_cluster_case_count = null)
	}//end setMinClusterCaseCount
	
	/**
	 * k is the required number of clusters
	 */
	public void setNumberOfClusters(int max){
		// No range check; the attribute reader requires k >= 1.
		k = new Integer(max);
	}//end setNumberOfClusters

		
	protected void setNumberOfClusters(Hashtable attributes, String attribute_name, 
			boolean error_if_not_found) 
	throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found)) {
			try {
				ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager)
				attributes.get(attribute_name);
				
				// Truncated like the other integers, so 1.7 gives 1 clusters and 0.9 gives 0,
				// which is rejected.
				k = new Integer(((Double)scalar.getExprValue()).intValue());
			}
			catch(Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						" must be a positive integer value", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}//end try
			
			if (k.intValue() < 1) {
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
						" must be a positive integer value", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
			}//end if
		}//end if
		
		//otherwise leave the default value (k = null)
	}//end setNumberOfClusters

}//end class
