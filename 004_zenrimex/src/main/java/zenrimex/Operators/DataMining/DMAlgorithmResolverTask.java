package zenrimex.Operators.DataMining;

import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.AlgorithmResolverTask;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Specifies the basic methods that an <b>algorithm-specific</b> data mining 
 * resolver task must implement.
 * <p>
 */
public interface DMAlgorithmResolverTask extends AlgorithmResolverTask {
		
	/**
     * Formats the input data (i.e. the table) of the required algorithm.
     * @param table the internal table that has to be preprocessed.
     * @throws ZENRIMEXCoreException if any ZENRIMEX system's related problem.
     * @throws ZENRIMEXOperatorException if any operator postcondition was not verified.
     * @return a data object used as input to the algorithm execution.
     */
	public Object inputFormatting(InternalTableManager table) 
	throws ZENRIMEXOperatorException, ZENRIMEXCoreException;

	/**
     * Gets an array that contains the string paths of all temporary files used 
     * by the algorithm.
     * @return an array of file paths.
     */
	public String[] getTmpFiles();
	
	/**
     * The main method that executes the required algorithm.
     * @throws ZENRIMEXCoreException if any ZENRIMEX system's related problem.
     * @throws ZENRIMEXOperatorException if any operator postcondition was not verified.
     * @return a data object returned by the algorithm.
     */
	public Object execute(Object input) 
	throws ZENRIMEXOperatorException, ZENRIMEXCoreException;
	
}//end interface
