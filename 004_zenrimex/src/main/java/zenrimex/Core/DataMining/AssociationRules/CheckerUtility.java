package zenrimex.Core.DataMining.AssociationRules;

/**
 * Class for parsing of the attributes of class AssociationModel.
 * 
 *
 */
final class CheckerUtility {
	
	/**
	 * Checks whether the attribute avg_items_per_transaction is positive.
	 * @param max The average number of items per transaction.
	 * @throws AssociationModelException if max is negative.
	 */
	protected static void checkAvgItems(Double max) throws AssociationModelException{
		// Zero is accepted and only negatives are rejected. A null argument throws
		// NullPointerException on unboxing, not AssociationModelException.
		if (max<0)
			throw new AssociationModelException("Attribute avg_items_per_transaction must be a positive real.",
					null, AssociationModelException.INVALID_PMML_DOCUMENT);
	}
	
	/**
	 * Checks whether the attribute max_items_per_transaction is positive.
	 * @param max The maximum number of items per transaction.
	 * @throws AssociationModelException if max is negative.
	 */
	protected static void checkMaxItems(Integer max) throws AssociationModelException{
		// Zero is accepted and only negatives are rejected. A null argument fails on unboxing.
		if (max<0)
			throw new AssociationModelException("Attribute max_items_per_transaction must be a positive integer.",
					null, AssociationModelException.INVALID_PMML_DOCUMENT);
	}
	
	/**
	 * Checks whether the attribute min_confidence is between 0 and 1. 
	 * @param min_confidence
	 * @throws AssociationModelException if min_confidence is missing or not in (0,1].
	 */
	protected static void checkMinConfidence(Double min_confidence) throws AssociationModelException{
		// The null test comes first so the range test below never unboxes null.
		if (min_confidence==null) throw new AssociationModelException("Attribute min_confidence is required.",
				null, AssociationModelException.INVALID_PMML_DOCUMENT);
		// The accepted range is (0,1]. Exactly 0 is rejected and exactly 1 is accepted.
		if ((min_confidence <=0)|(min_confidence>1))
			throw new AssociationModelException("Attribute min_confidence must be a real between 0 and 1.",
					null, AssociationModelException.INVALID_PMML_DOCUMENT);
	}

	/**
	 * Checks whether the attribute min_support is between 0 and 1. 
	 * @param min_support
	 * @throws AssociationModelException if min_support is missing or not in (0,1].
	 */	
	protected static void checkMinSupport(Double min_support) throws AssociationModelException{
		if (min_support==null) throw new AssociationModelException("Attribute min_support is required.",
				null, AssociationModelException.INVALID_PMML_DOCUMENT);
		if ((min_support <=0)|(min_support>1))
			throw new AssociationModelException("Attribute min_support must be a real between 0 and 1.",
					null, AssociationModelException.INVALID_PMML_DOCUMENT);
	}

	/**
	 * Checks whether the attribute num_transactions is positive.
	 * @param num_trans
	 * @throws AssociationModelException if num_trans is missing or not positive.
	 */	
	protected static void checkNumTransactions(Integer num_trans) throws AssociationModelException{
		// At least one transaction is required, so 0 is rejected.
		if (num_trans==null) throw new AssociationModelException("Attribute num_transaction is required.",
				null, AssociationModelException.INVALID_PMML_DOCUMENT);
		if ((num_trans <=0))
			throw new AssociationModelException("Attribute num_transactions must be a positive integer.",
					null, AssociationModelException.INVALID_PMML_DOCUMENT);
	}
	

	
}
