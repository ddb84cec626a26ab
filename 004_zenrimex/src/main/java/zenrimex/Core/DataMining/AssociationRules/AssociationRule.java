package zenrimex.Core.DataMining.AssociationRules;

import java.util.Iterator;

/**
 * A class representing a rule. Note that it contains an antecedent and a consequent, both of Itemset class, and
 * the support and the confidence of the rule.
 *
 */
public class AssociationRule implements AssociationRuleManager {
	
	protected Itemset antecedent;
	
	protected Itemset consequent;
	
	protected double support;
	
	protected double confidence;

	
	
	/**
	 * Builds a rule.
	 * 
	 * @param antecedent The antecedent of the rule
	 * @param consequent The consequent of the rule
	 * @param support The support of the rule 
	 * @param confidence The confidence of the rule;
	 */
	public AssociationRule(Itemset antecedent, Itemset consequent, double support, double confidence){
		
			this.antecedent = antecedent;
			this.consequent = consequent;
			this.support = support;		
			this.confidence = confidence;
		}
	
	/**
	 * Checks whether this rule contains a certain itemset in its antecedent or in its consequent.
	 * 
	 * @param itemset The input itemset
	 * 
	 * @return True if the itemset is contained in the antecedent or in the consequent of the rule,
	 * false otherwise.
	 */
	public boolean contains(ItemsetManager itemset){
		// This tests whole-itemset equality: it is true only when the itemset equals the entire
		// antecedent or the entire consequent. The argument must be an Itemset.
		return (antecedent.equals((Itemset)itemset))||(consequent.equals((Itemset)itemset));
	}
	
	/**
	 * Check if body and head of two ass. rules are equal.
	 * 
	 * @param rule The input rule
	 * 
	 * @return True if the body and the head of this rule are equal to the body and the head of the 
	 * input rule; false otherwise
	 */
	public boolean equals(Object rule) {
		// Support and confidence are ignored, so two rules with the same antecedent and consequent
		// are equal whatever their measures. The argument must be an AssociationRule, or the cast
		// throws.
		ItemsetManager antecedent1 = this.antecedent;
		ItemsetManager consequent1 = this.consequent;
		
		ItemsetManager antecedent2 = ((AssociationRule)rule).getAntecedent();
		ItemsetManager consequent2 = ((AssociationRule)rule).getConsequent();
		return  (antecedent1.equals(antecedent2))&&(consequent1.equals(consequent2));	
	}	
	
	/**
	 * Gets the absolute support of the rule
	 * 
	 * @param num_transactions The number of transactions of the transactional db
	 * 
	 * @return The support of the rule.
	 */ 
	public int getAbsoluteSupport(int num_transactions) {
		// The cast truncates toward zero. For example, support 0.25 over 10 transactions gives
		// 2.5, which is returned as 2.
		// A product that falls short of a whole count only by rounding error (at most two ulps)
		// is taken as that count.
		double d = this.support*num_transactions;
		double whole = Math.ceil(d);
		if (whole - d <= 2 * Math.ulp(whole))
			return (int)whole;
			
		return (int)d;
	}

	/**
	 * Gets the antecedent of the rule
	 * 
	 * @return The antecedent of the rule
	 */
	public ItemsetManager getAntecedent() {
		return this.antecedent;
	}
	
	/**
	 * Gets the confidence of the rule
	 * 
	 * @return The confidence of the rule.
	 */
	public double getConfidence() {
		return this.confidence;
	}

	/**
	 *  Gets the consequent of the rule
	 *  
	 *  @return The consequent of the rule
	 */
	public ItemsetManager getConsequent() {
		return this.consequent;
	}

	

	/**
	 * Returns the dimension of the rule
	 * 
	 * @return The dimension rule.
	 */
	public int getSize() {
		// The size counts the items on both sides. For example, {a, b} --> {c} has size 3.
		return this.antecedent.getSize()+this.consequent.getSize();
	}

	/**
	 * Gets the support of the rule
	 * 
	 * @return The support of  the rule.
	 */
	public double getSupport() {
		return this.support;
	}

	/**
	 * Checks whether a rule is supported into a transaction
	 * 
	 * @param transaction The input transaction 
	 * 
	 * @return True if the rule is entirely contained in the transaction, false otherwise
	 */
	public boolean isSupported(TransactionManager transaction) {		
		// The rule is supported only when every antecedent item and every consequent item is in
		// the transaction.
		return this.antecedent.isSupported(transaction)&this.consequent.isSupported(transaction);
	}

	
	
	/**
	 * Gets the string representation of the object AssociationRule.
     * @return String representation of the AssociationRule object
	 */
	public String toString(){
		// Each item is followed by ", ". For example, "a, b,  --> c, (supp=0.2)(conf=0.5)".
		// CompareAssociationRules breaks ties on this text, so changing the format changes the
		// ordering.
		String s = "";		
		Iterator iter1 = this.antecedent.getItems();
		Iterator iter2 = this.consequent.getItems();
		while(iter1.hasNext()){
			s +=((Item)iter1.next()).toString()+", ";
		}		
		s +=" --> ";				
		while(iter2.hasNext()){
			s+=((Item)iter2.next()).toString()+", ";
		}
		s += "(supp="+this.support+")";
		
		s += "(conf="+this.confidence+")";			
		return s;			
}
	

	
	
}
