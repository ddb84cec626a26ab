package zenrimex.Core.DataMining.AssociationRules;

/**
 * The interface implementing the operation that are allowed on objects of class AssociationRule.
 * 
 *
 */
public interface AssociationRuleManager {
	
	/**
	 * Checks whether this rule contains a certain itemset in its antecedent or in its consequent.
	 * 
	 * @param itemset The input itemset
	 * 
	 * @return True if the itemset is contained in the antecedent or in the consequent of the rule,
	 * false otherwise.
	 */
	public boolean contains(ItemsetManager itemset);
	
	/**
	 * Check if body and head of two ass. rules are equal.
	 * 
	 * @param rule The input rule
	 * 
	 * @return True if the body and the head of this rule are equal to the body and the head of the 
	 * input rule; false otherwise
	 */
	public boolean equals(Object rule);	

	/**
	 * Gets the absolute support of the rule
	 * 
	 * @param num_transactions The number of transactions of the transactional db
	 * 
	 * @return The support of the rule.
	 */ 
	public int getAbsoluteSupport(int num_transactions);
	
	/**
	 * Gets the antecedent of the rule
	 * 
	 * @return The antecedent of the rule
	 */
	public ItemsetManager getAntecedent();
	
	/**
	 * Gets the confidence of the rule
	 * 
	 * @return The confidence of the rule.
	 */
	public double getConfidence();
	
	/**
	 *  Gets the consequent of the rule
	 *  
	 *  @return The consequent of the rule
	 */
	public ItemsetManager getConsequent();
	
	/**
	 * Returns the dimension of the rule.
	 * 
	 * @return The dimension rule.
	 */
	public int getSize();
	
	/**
	 * Gets the support of the rule.
	 * 
	 * @return The support of  the rule.
	 */
	public double getSupport();
	
	/**
	 * Checks whether a rule is supported into a transaction.
	 * 
	 * @param transaction The input transaction 
	 * 
	 * @return True if the rule is entirely contained in the transaction, false otherwise
	 */
	public boolean isSupported(TransactionManager transaction);
}
