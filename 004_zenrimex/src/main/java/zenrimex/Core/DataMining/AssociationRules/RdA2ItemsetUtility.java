package zenrimex.Core.DataMining.AssociationRules;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * A convenient class to transform a set of <i>AssociationRules</i> in a set
 * of <i>Itemset</i>. This is done by simply adding the antecedent and the 
 * consequent (in order to create a new union of items that "generated" that
 * rule).
 *
 */
final class RdA2ItemsetUtility {



// Keeps at most num_max_itemset itemsets, dropping the last one in comparator order.
protected static TreeSet compute(TreeSet rules, int num_max_itemset) {
	Comparator comp = new CompareItemSets();
	TreeSet ris = new TreeSet(comp);

	Iterator iter = rules.iterator();
	while(iter.hasNext()) {
		AssociationRule rule = (AssociationRule)iter.next();
		Itemset antecedent = (Itemset)rule.getAntecedent();
		ris.add(antecedent);
		// The removed itemset is whichever sorts last, possibly the one just added. With a cap of
		// 2 and two itemsets held, a third add drops one of the three.
		if(ris.size()>num_max_itemset) ris.remove((Itemset)ris.last());
		Itemset consequent = (Itemset)rule.getConsequent();
		ris.add(consequent);
		if(ris.size()>num_max_itemset) ris.remove((Itemset)ris.last());
		Itemset union = plus(antecedent,consequent);
		// A rule's support is the support of antecedent plus consequent, so the union takes it
		// directly.
		union.setSupport(rule.getSupport());
		ris.add(union);
		if(ris.size()>num_max_itemset) ris.remove((Itemset)ris.last());
	}

	return ris;
}


private static Vector diff(Vector v1, Vector v2) {
	Vector tmp = new Vector(v1);
	for(int j=0; j<v2.size(); j++) {
		String s = (String)v2.get(j);
		if (tmp.contains(s)) tmp.remove(s);
	}
	return tmp;
}


/**
 * Builds a new Itemset from the items of both inputs and leaves the inputs unchanged.
 */
private static Itemset plus(Itemset v1, Itemset v2) {
	Itemset ris = new Itemset();
	Iterator iter = v1.getItems();
	while(iter.hasNext()) {
		Item item = (Item)iter.next();
		ris.addItem(item);
	}
	iter = v2.getItems();
	while(iter.hasNext()) {
		Item item = (Item)iter.next();
		ris.addItem(item);
	}
	return ris;
}


}
