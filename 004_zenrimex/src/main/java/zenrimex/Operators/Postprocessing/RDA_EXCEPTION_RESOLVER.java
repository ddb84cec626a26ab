package zenrimex.Operators.Postprocessing;

import zenrimex.Core.DataMining.AssociationRules.TransactionManager;

/**
* It includes/implements the <b>RDA_EXCEPTION</b> algorithm (post-processing of association rules).
*/
public class RDA_EXCEPTION_RESOLVER extends RDA_SATISFY_RESOLVER {

	

	/**
	 * Fixed resource hints: 512 for RAM and heavy disk access, whatever the input size.
	 */
	public int estimatedRAMUsage() {
		return 512;
	}
	
	public boolean highDiskAccessIsNeeded()
	{
		return true;
	}
	
	//The logic of RDA_SATISFY is negated.
	protected boolean isSupportedByItemset(TransactionManager transaction) {
		return !super.isSupportedByItemset(transaction);
	}

	//The logic of RDA_SATISFY is negated.
	protected boolean isSupportedByRda(TransactionManager rule) {
		return !super.isSupportedByRda(rule);
	}

}
