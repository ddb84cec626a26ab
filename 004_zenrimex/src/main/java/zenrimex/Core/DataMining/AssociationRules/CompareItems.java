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
     * give zero; otherwise items are ordered by name and then by value,
     * both without spaces and ignoring case, as equals compares them.
	 */ 
	  public int compare(Object i1, Object i2) {
		  Item item1 = (Item)i1;
		  Item item2 = (Item)i2;
		  // Equality ignores case and spaces, and a name-only item equals any item of that name. A
		  // TreeSet ordered by this comparator therefore keeps just the first of such items.
		  if( item1.equals(item2) )  { return 0; }		  
		  // Items of one name lie together, so a name-only item finds any of them.
		  int ris = item1.getName().replaceAll(" ", "").compareToIgnoreCase(item2.getName().replaceAll(" ", ""));
		  return ris != 0 ? ris : item1.getValue().replaceAll(" ", "").compareToIgnoreCase(item2.getValue().replaceAll(" ", ""));
	  }

}
