package zenrimex.Operators.DataMining;

import java.util.Vector;

import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.DataMining.AssociationAlgorithms.AssociationAlgorithmFactory;
import zenrimex.Operators.DataMining.AssociationAlgorithms.AssociationAlgorithmResolverTask;
import zenrimex.Operators.ZENRIMEXCastingException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * Implements a generic association algorithm.
 * See AssociationAlgorithmFactory for the supported algorithm names.
 * <p>
 * <b>For algorithm-specific information see the corresponding algorithm 
 * Resolver and Settings classes</b>.
 * <p>
 */
public class RDA_MINER_RESOLVER extends DataMiningResolver {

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
	 * settings must be a DMAlgorithmSettings. Any other class fails with ClassCastException
	 * outside the try, so no file cleanup happens then.
	 */
	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) 
	throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
		/**
		 * The "DMAlgorithmSettings" settings object is instantiated by the 
		 * framework (see ZENRIMEXOperatorFactory), while the AssociationAlgorithmFactory 
		 * object instantiates the algorithm to be executed by the operator.
		 */
		String alg_name = ((DMAlgorithmSettings) settings).algorithm_name;

		AssociationAlgorithmFactory factory = new AssociationAlgorithmFactory(alg_name);
		AssociationAlgorithmFactory.initialize();
		
		// Unsupported algorithm, code 2. No task exists yet, so no temporary files need removing.
		if (!factory.isSupported())
			throw new ZENRIMEXOperatorException(
					"Algorithm < " + alg_name + " > not supported!", null, ZENRIMEXOperatorException.UNSUPPORTED_ALGORITHM);
		
		AssociationAlgorithmResolverTask resolver_task = (AssociationAlgorithmResolverTask)
		factory.newResolverInstance();
		
		// Temporary files are removed on success and on every exception path. ZENRIMEX exceptions
		// keep their type when rethrown.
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

			// Any other failure, such as a non-table at index 0, no arguments at all, or a runtime
			// error in the algorithm, becomes a casting error on INTERNAL_TABLE.
			throw new ZENRIMEXCastingException(ZENRIMEXObjectType.INTERNAL_TABLE);
		}//end try
	}//end execute
	
	public ZENRIMEXObjectType getParamType(int index) {
		// Index 0 is the input table and index 1 the algorithm. Other indexes return null.
		if (index == 0) return ZENRIMEXObjectType.INTERNAL_TABLE;
		if (index == 1) return ZENRIMEXObjectType.ALGORITHM;
		
		return null;
	}//end getParamType

	public boolean highDiskAccessIsNeeded() {
		// Association tasks may write temporary files, removed after execute.
		return true;
	}//end highDiskAccessIsNeeded
	
}//end class
