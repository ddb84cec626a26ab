package zenrimex.Operators.DataMining;

import java.util.Vector;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatistics;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.DataMining.ClassificationAlgorithms.ClassificationAlgorithmFactory;
import zenrimex.Operators.DataMining.ClassificationAlgorithms.ClassificationAlgorithmResolverTask;
import zenrimex.Operators.ZENRIMEXCastingException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * The resolver task for the Classifier operator.
 */
public class TREE_MINER_RESOLVER extends DataMiningResolver
{

	/**
	 * Fixed estimate, the same for every input table and algorithm.
	 */
	public int estimatedRAMUsage()
	{
		return 1024;
	}

    /**
     * Compute the task needed to build the Classifier Model.
     *
     * @param op_settings the classifier settings.
     * @param parameters the parameters passed to the operator.
     *
     * @return an instance of the classifier model.
     * @exception  zenrimex.Operators.ZENRIMEXOperatorException if an operator error
     *             is occurred.
     * @exception  zenrimex.Core.ZENRIMEXCoreException if a core error is occurred.
     */
    public final ZENRIMEXObject execute(ZENRIMEXOperatorSettings op_settings,
                                     Vector parameters)
                                                throws ZENRIMEXOperatorException,
                                                       ZENRIMEXCoreException
    {
    	ZENRIMEXObject ris;
        Object input;
        Object output;
        AttributeStatisticManager attr;

    	// What is the attribute we will try to estimate?
        DataStatistics stat = (DataStatistics)((InternalTable)parameters.get(0)).getStatistic();
        // op_settings must be a TREE_MINER_SETTINGS here, though the rest of the method only needs
        // DMAlgorithmSettings.
        String target_attribute = ((TREE_MINER_SETTINGS)op_settings).getTargetAttributeName();
        // getAttributeIndex returns -1 for an unknown name. Error code 7 reports it, with the same
        // text as both message and detail.
        if (stat.getAttributeIndex(target_attribute)==-1)
        {
        	String msg = "The attribute < " + target_attribute + " > do not exist.";
        	throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
        }
        
        // Is the target attribute categorical?
    	attr = stat.getStatistic(target_attribute);
    	// Only NOMINAL targets can be classified. These target checks run before the algorithm
    	// lookup, so a bad target is reported even when the algorithm is unsupported.
    	if (!attr.getType().equals(AttributeType.NOMINAL))
    	{
    		String msg = "The attribute < " + target_attribute + " > in not nominal. Can't classify.";
        	throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR);
    	}
    	
        // Create the right resolver task for the requested algorithm.
        String alg_name = ((DMAlgorithmSettings)op_settings).algorithm_name;
        ClassificationAlgorithmFactory factory = new ClassificationAlgorithmFactory(alg_name);

        // Check that the algorithm is supported by the library.
        ClassificationAlgorithmFactory.initialize();
        if (!factory.isSupported())
            throw new ZENRIMEXOperatorException("Algorithm < " + alg_name + " > not supported!", null, ZENRIMEXOperatorException.UNSUPPORTED_ALGORITHM);

        // If the algorithm is supported, create a new resolver object for it and
        // delegate the job entirely to the returned resolver.
        ClassificationAlgorithmResolverTask as = (ClassificationAlgorithmResolverTask) factory.newResolverInstance();
        // From here on, every exit path removes the resolver's temp files before returning or
        // rethrowing.
        try
        {
            // Any failure in this block other than the two ZENRIMEX exceptions, including this cast,
            // is reported as a ZENRIMEXCastingException for INTERNAL_TABLE.
            InternalTableManager table = (InternalTableManager)parameters.get(0);

            // Read the settings.
        	as.readSettings(((DMAlgorithmSettings)op_settings).alg_settings);

            // Read the input format.
            input = as.inputFormatting(table);

        	// Exec the algorithm.
            output = as.execute(input);

            // Create output format.
            ris = as.outputFormatting(output);

            // Remove the temp. files.
            super.removeTemporaryFiles(as.getTmpFiles());

            // Return the data minig model.
            return ris;
        }
        catch(ZENRIMEXCoreException cex)
        {
        	// Remove the temp. files.
        	super.removeTemporaryFiles(as.getTmpFiles());

        	// Delegate to the caller.
        	throw cex;
        }
        catch(ZENRIMEXOperatorException oex)
        {
        	// Remove the temp. files.
        	super.removeTemporaryFiles(as.getTmpFiles());

        	// Delegate to the caller.
        	throw oex;
        }
        catch(Exception e)
        {
        	// Remove the temp. files.
        	super.removeTemporaryFiles(as.getTmpFiles());

        	// Delegate to the caller.
        	throw new ZENRIMEXCastingException(ZENRIMEXObjectType.INTERNAL_TABLE);
        }       
    }


    /**
     * Position 0 is the input table and position 1 the algorithm; any other index gives null.
     */
    public ZENRIMEXObjectType getParamType(int i)
    {
    	if (i==0)
    		return ZENRIMEXObjectType.INTERNAL_TABLE;
    	else if (i==1)
    		return ZENRIMEXObjectType.ALGORITHM;
    	else
    		return null;
    }

    public boolean highDiskAccessIsNeeded()
    {
    	return true;
    }

}
