package zenrimex.Core.DataMining.AssociationRules;

import java.util.Comparator;

/**
 * A comparator to compare two AssociationRule objects.
 * 
 *
 */
public class CompareAssociationRules implements Comparator {

	/**
	 * Compares its two AssociationRule arguments for order.  Returns a
     * negative integer, zero, or a positive integer as the first argument
     * is less than, equal to, or greater than the second. The ordering is
     * matter of confidence, then of support, then size and finally of lexicographic
     * order on the string representation.
	 */
	public int compare(Object i1, Object i2) {
		AssociationRule rule1 = (AssociationRule)i1;
		AssociationRule rule2 = (AssociationRule)i2;

		// Rules with equal antecedent and consequent compare 0, so a TreeSet keeps only the first
		// one added.
		if( rule1.equals(rule2) ) { return 0; }
		
		else{
			// Higher confidence sorts first, so first() is the strongest rule and last() the
			// weakest. Itemset2RdAUtility relies on this when it trims with last().
			if (rule1.getConfidence() > rule2.getConfidence()  )  { return -1; }
			if (rule1.getConfidence() < rule2.getConfidence()  )  { return 1; }
		}

		if (rule1.getSupport() > rule2.getSupport())  { return -1; }
		if (rule1.getSupport() < rule2.getSupport())  { return 1; }

		// Among equal measures, smaller rules come first.
		if (rule1.getSize() < rule2.getSize())  { return -1; }
		if (rule1.getSize() > rule2.getSize())  { return 1; }
	
		return rule1.toString().compareTo(rule2.toString());
	}

}
