package zenrimex.Core.DataMining.AssociationRules;

import java.util.Comparator;

/**
 * A comparator to compare two Itemset objects.
 *
 */
public class CompareItemSets implements Comparator {

	/**
	 * Compares its two Itemset arguments for order.  Returns a
     * negative integer, zero, or a positive integer as the first argument
     * is less than, equal to, or greater than the second. The ordering is
     * matter of support, then size and finally of lexicographic
     * order on the string representation.
	 */
	public int compare(Object i1, Object i2) {
		Itemset itemset1 = (Itemset)i1;
		Itemset itemset2 = (Itemset)i2;
		// Equal itemsets compare 0, so a TreeSet drops later duplicates.
		if( itemset1.equals(itemset2) ) { return 0; }		
		// Support is compared only when both supports are set, with higher support first.
		// Otherwise size and then text decide.
		if(	(itemset1.getSupport() != null)&(itemset2.getSupport() != null) ){
			if (itemset1.getSupport() > itemset2.getSupport())  { return -1; }
			if (itemset1.getSupport() < itemset2.getSupport())  { return 1; }		  		
		}
		if (itemset1.getSize() < itemset2.getSize())  { return -1; }
		if (itemset1.getSize() > itemset2.getSize())  { return 1; }
		return itemset1.toString().compareTo(itemset2.toString());
	}
}
