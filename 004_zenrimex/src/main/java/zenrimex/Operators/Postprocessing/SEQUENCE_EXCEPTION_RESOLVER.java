package zenrimex.Operators.Postprocessing;

import zenrimex.Core.DataMining.SequentialPatterns.DataSequenceManager;

/**
 * Resolver for the Sequence Model SEQUENCE_EXCEPTION operator.
 */
public class SEQUENCE_EXCEPTION_RESOLVER
    extends SEQUENCE_SATISFY_RESOLVER {

	/**
	 * Keeps a data sequence only when no model sequence supports it.
	 */
	protected boolean supportSequences(DataSequenceManager dseq)
	{
		return !(super.supportSequences(dseq));
	}
	
}
