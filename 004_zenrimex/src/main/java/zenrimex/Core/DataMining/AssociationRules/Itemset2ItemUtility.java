package zenrimex.Core.DataMining.AssociationRules;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Collects the distinct items that appear across a set of itemsets.
 */
final class Itemset2ItemUtility {
		
	/**
	 * Given a set of itemsets, collects the distinct items they contain
	 * into an ordered set.
	 * 
	 * @param itemsets The set of itemsets.
	 */	
	
	protected static TreeSet compute(TreeSet itemsets){
		Comparator comp = new CompareItems();
		 TreeSet items = new TreeSet(comp);
		
		Iterator iter = itemsets.iterator();
		items.clear();
		
		while(iter.hasNext()){					
			Itemset s = (Itemset)iter.next();
			Iterator iter2 = s.getItems();
			while (iter2.hasNext()){
				Item i = (Item)iter2.next();
				// Of a group of equal items, only the first met in itemset iteration order is
				// kept. Later ones, such as "bacon=yes" after "bacon", are skipped.
				if(!contains(items,i))
					items.add(i);
			}
		}
		return items;		
	}
	
	private static boolean contains(TreeSet items, Item item){
		Iterator iter = items.iterator();
		Item i;
		while(iter.hasNext()){
			i = (Item)iter.next();			
			if(i.equals(item)){
				return true;	
			}				
		}
		return false;
	}
}
