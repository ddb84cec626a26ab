package zenrimex.Operators.Preprocessing.DiscretizationAlgorithms;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PPAlgorithmResolverTask;

/**
 * PreprocessingTasks is the interface that all discretizaion tasks must implement.
 *
 * 
 */
public interface DiscretizationAlgorithmResolverTask extends PPAlgorithmResolverTask {

    /**
     * Returns the task description.
     * Usefull for debugging
     * 
     * @return the task description
     */
    public String getDescription();
    
    /**
     * Supplies per-attribute statistics. The equal frequency resolver takes min, max and the
     * non-missing count from here, so this must run before discretize on the same data.
     */
    public void readStatistics( DataStatisticsManager stats ) throws ZENRIMEXOperatorException, ZENRIMEXCoreException;
	
	/** Returns true if the output of the discretization algorithm is
	*   numeric, false it's of 'string' type.
	*
	*  @return ture if the discretization algorithm suppose to produce a numeric value,
	*  false otherwise
	*/
	public boolean isNumericOutput();
	
	/** Actual discretization on an array of values.
	 * 	
	 *  @param d an array of double values.
	 *	@return an <code>Object</code> array with the Discretized data. 
	 *  if discretized output 'isNumericOutput' it will be an array
	 *  of <code>Double</code>, an array of <code>String</code> otherwise.
	 */
	public Object[] discretize( Double[] d ) throws ZENRIMEXOperatorException;
 
}
