package zenrimex.Operators.DataMining;

import java.util.Vector;

import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.DataMining.SequenceAlgorithms.SequenceAlgorithmFactory;
import zenrimex.Operators.DataMining.SequenceAlgorithms.SequenceAlgorithmResolverTask;
import zenrimex.Operators.ZENRIMEXCastingException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 *  Generic Sequence Miner Resolver Task. It implements the generic resolver task
 *  for Sequential algorithms.
 */
public class SEQUENCE_MINER_RESOLVER extends DataMiningResolver
{

	/**
	 * Fixed estimate, the same for every input table and algorithm.
	 */
	public int estimatedRAMUsage()
	{
		return 1024;
	}

	 /**
     * Invokes the specified algorithm. First the factory object is built
     * with the name of the requested algorithm, than the job is delegated to
     * the requested algorithm resolver task.
     *
     * @param settings instance of the operator settings.
     * @param parameters parameters passed by the environment.
     * @return the rules found by the sequence mining algorithm.
     * @exception ZENRIMEXOperatorException if the algorithm fail.
     */
    @SuppressWarnings("rawtypes")
	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector parameters)
                                                throws ZENRIMEXOperatorException,
                                                       ZENRIMEXCoreException
    {
        ZENRIMEXObject ris;
        Object input;
        Object output;

        // Create the right resolver task for the requested algorithm.
        String alg_name = ((DMAlgorithmSettings)settings).algorithm_name;
        SequenceAlgorithmFactory factory = new SequenceAlgorithmFactory(alg_name);

        // Check that the algorithm is supported by the library.
        SequenceAlgorithmFactory.initialize();
        // isSupported is asked only after the static initialize call above. An unsupported name
        // fails before any resolver or temp file exists.
        if (!factory.isSupported())
            throw new ZENRIMEXOperatorException("Algorithm < " + alg_name + " > not supported!", null, ZENRIMEXOperatorException.UNSUPPORTED_ALGORITHM);

        // If the algorithm is supported, create a new resolver object for it and
        // delegate the job entirely to the returned resolver.
        SequenceAlgorithmResolverTask as = (SequenceAlgorithmResolverTask) factory.newResolverInstance();
        // The resolver is created before this try, so a failure there leaves no temp files to
        // clean. From here on, every exit path removes them before returning or rethrowing.
        try
        {
            // Parameter 0 must be an InternalTableManager. A wrong type or an empty vector ends in
            // the last catch as a ZENRIMEXCastingException, as does any other non-ZENRIMEX exception
            // from the later steps.
            InternalTableManager table = (InternalTableManager)parameters.get(0);

            // Read the settings.
        	as.readSettings(((DMAlgorithmSettings)settings).alg_settings);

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
