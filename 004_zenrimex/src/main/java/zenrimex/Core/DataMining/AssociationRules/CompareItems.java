package zenrimex.Core.DataMining.AssociationRules;

import java.util.Comparator;

/**
 * A comparator to compare two Item objects.
 *
 */
public class CompareItems implements Comparator {

	/**
	 * Compares its two Item arguments for order.  Returns a
     * negative integer, zero, or a positive integer as the first argument
     * is less than, equal to, or greater than the second. Equal items
     * give zero; otherwise the ordering is the lexicographic
     * order on the trimmed string representation.
	 */ 
	  public int compare(Object i1, Object i2) {
		  Item item1 = (Item)i1;
		  Item item2 = (Item)i2;
		  // Equality ignores case and spaces, and a name-only item equals any item of that name. A
		  // TreeSet ordered by this comparator therefore keeps just the first of such items.
		  if( item1.equals(item2) )  { return 0; }		  
		  // Trimming removes only leading and trailing blanks.
		  return item1.toString().trim().compareTo(item2.toString().trim());
	  }

}
