package zenrimex.Core.DataMining.AssociationRules;

import java.util.HashSet;
import java.util.Iterator;

import weka.core.Instance;

/** 
 * This class contains the items of a transaction.
 * 
 */
public class Transaction implements TransactionManager {

/**
 * A HashSet, so equal items are stored once and iteration order is unspecified.
 */
protected HashSet items;


/**
 * Class constructor.
 * @param list_of_items The list of items contained in this transaction.
 */
public Transaction(Item[] list_of_items) {
items = new HashSet();
for (int i=0;i<list_of_items.length;i++){
	Item item = list_of_items[i];
	items.add(item);
	}
}


/**
 * Each non-missing attribute becomes one item named "name=value", for example color and red give
 * "color=red". Missing attributes add nothing.
 */
public Transaction(Instance instance) {
items = new HashSet();
for(int i=0; i<instance.numAttributes(); i++) {
	if(!instance.isMissing(i)) {
		String name = instance.attribute(i).name();
		String value = instance.toString(i);
		Item item = new Item(name+"="+value);
		items.add(item);
	}
}
}


public boolean contains(Item item) {
	return items.contains(item);
}


/**
 * Returns the list of Item objects.
 * @return An iterator with the list of the items according to the transaction.
 */
public Iterator getItems() {
return items.iterator();
}


/**
 * Returns the number of items in the transaction.
 * @return The number of items in the transaction. The counting is only 
 * related to the items actually listed in the current object.
 */
public int getNumberOfItems() {
	return items.size();
}


/**
 * Return a comman separated string of items contained in this transaction.
 * @return The transaction as a string.
 */
public String toString() {
	Iterator iter=items.iterator();
	String s="";
	while (iter.hasNext()) {
		s+=((Item)iter.next()).toString()+",";
	}
	// Drops the trailing comma. A transaction with no items gives "".
	if(s.length()>0) return s.substring(0,s.length()-1);
	else return "";
}




}
