package zenrimex.Operators.DataMining;

import java.util.Vector;

import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.DataMining.ClusteringAlgorithms.ClusteringAlgorithmFactory;
import zenrimex.Operators.DataMining.ClusteringAlgorithms.ClusteringAlgorithmResolverTask;
import zenrimex.Operators.ZENRIMEXCastingException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * Implements a generic clustering algorithm.
 * See ClusteringAlgorithmFactory for the supported clustering algorithm names.
 * <p>
 * <b>For algorithm-specific information see the corresponding algorithm 
 * Resolver and Settings classes</b>.
 * <p>
 */
public class CLUSTER_MINER_RESOLVER extends DataMiningResolver {

	/**
	 * Overrides the 256 MB default of ZENRIMEXOperatorResolver.
	 */
	public int estimatedRAMUsage() {
		/**
		 * Note, RAM is specified in megabytes.
		 * Algorithms vary widely so we consider a conservative estimate.
		 */
		return 1024;  //1024 MB    	
	}//end estimatedRAMUsage
	
	/**
	 * settings must be a DMAlgorithmSettings. A different class throws ClassCastException before
	 * the try block, so no cleanup runs then.
	 */
	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) 
	throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
		/**
		 * The "DMAlgorithmSettings" settings object is instantiated by the 
		 * framework (see ZENRIMEXOperatorFactory), while the ClusteringAlgorithmFactory 
		 * object instantiates the algorithm to be executed by the operator.
		 */
		String alg_name = ((DMAlgorithmSettings) settings).algorithm_name;

		ClusteringAlgorithmFactory factory = new ClusteringAlgorithmFactory(alg_name);
		ClusteringAlgorithmFactory.initialize();
		
		// Unsupported algorithm, code 2. This happens before the task exists, so there are no
		// temporary files to remove.
		if (!factory.isSupported())
			throw new ZENRIMEXOperatorException(
					"Algorithm < " + alg_name + " > not supported!", null, ZENRIMEXOperatorException.UNSUPPORTED_ALGORITHM);
		
		ClusteringAlgorithmResolverTask resolver_task = (ClusteringAlgorithmResolverTask)
		factory.newResolverInstance();
		
		// Every exit from this block removes the task's temporary files first. ZENRIMEX exceptions
		// are rethrown unchanged.
		try {
			//input table
			InternalTableManager table = (InternalTableManager)arguments.get(0);
			
			//read the operator settings
			resolver_task.readSettings(((DMAlgorithmSettings)settings).alg_settings);
			
			//Input formatting
			Object formatted_input = resolver_task.inputFormatting(table);
			Object result = resolver_task.execute(formatted_input);
			
			//Output formatting
			ZENRIMEXObject output = resolver_task.outputFormatting(result);
			
			//remove all temporary files (if any)
			super.removeTemporaryFiles(resolver_task.getTmpFiles());
			
			return output;
		} 
		catch (ZENRIMEXCoreException core_exception) {
			//remove all temporary files (if any)
			super.removeTemporaryFiles(resolver_task.getTmpFiles());
			
			throw core_exception;
		}
		catch (ZENRIMEXOperatorException operator_exception) {
			//remove all temporary files (if any)
			super.removeTemporaryFiles(resolver_task.getTmpFiles());
			
			throw operator_exception;
		}
		catch (Exception e) {//casting not possible
			//remove all temporary files (if any)
			super.removeTemporaryFiles(resolver_task.getTmpFiles());

			// Any other exception, including a non-table argument at index 0, an empty arguments
			// Vector or a runtime error inside the algorithm, is reported as a casting error on
			// INTERNAL_TABLE.
			throw new ZENRIMEXCastingException(ZENRIMEXObjectType.INTERNAL_TABLE);
		}//end try
	}//end execute
	
	public ZENRIMEXObjectType getParamType(int index) {
		// Index 0 is the input table and index 1 the algorithm. Any other index yields null.
		if (index == 0) return ZENRIMEXObjectType.INTERNAL_TABLE;
		if (index == 1) return ZENRIMEXObjectType.ALGORITHM;
		
		return null;
	}//end getParamType

	public boolean highDiskAccessIsNeeded() {
		// Clustering tasks may write temporary files, which are removed after execute.
		return true;
	}//end highDiskAccessIsNeeded
	
}//end class
