package zenrimex.Core.DataMining.AssociationRules;

import java.util.Iterator;

/**
 * Read-only view of a transaction's items, the type ItemsetManager.isSupported checks against.
 */
public interface TransactionManager {


public boolean contains(Item item);

/**
 * Returns the list of Item objects.
 * @return A list of the items according to the transaction.
 */
public Iterator getItems();


/**
 * Returns the number of items in the transaction.
 * @return An integer representing the number of items in the transaction. The
 * counting is only related to the items actually listed in the current object.
 */
public int getNumberOfItems();




}
