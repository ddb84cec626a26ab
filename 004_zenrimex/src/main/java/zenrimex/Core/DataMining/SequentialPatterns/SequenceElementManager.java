package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Iterator;

import zenrimex.Core.DataMining.AssociationRules.ItemManager;
import zenrimex.Core.DataMining.AssociationRules.TransactionManager;

/**
 * One element of a sequence: a set of items observed together. Sequence stores these alternately
 * with delimiters and compares them through equals and contain, so getItems must return items in a
 * consistent order.
 */
public interface SequenceElementManager {

    /**
     * Add an item to the set. The set can contain no duplicate
     * items.
     * Return true if adding is successful
     * @param item ItemManager
     * @return boolean
     */
    public boolean addItem(ItemManager item);

    /**
     * Check if the sequence element contains the given one.
     * @param element SequenceElementManager
     * @return boolean
     */
    public boolean contain(SequenceElementManager element);

    /**
     * Check if the set contains the given item
     * @param item ItemManager
     * @return boolean
     */
    public boolean contain(ItemManager item);

    /**
     * Retrieve the transaction's items iff all the items of
     * this element are contained in the transaction.
     * @param transaction TransactionManager
     * @return ItemManager[]
     */
    public ItemManager[] coveringItems(TransactionManager transaction);

    /**
     * Return true iif: getNumberOfItems()==sm.getNumberOfItems()
     * and for each item (sm, this): sm_item.equals(this_item)
     * @param o Object
     * @return boolean
     */
    public boolean equals(Object o);

    /**
     * Return the items contained into the sequence element.
     * @return Iterator
     */
    public Iterator getItems();

    /**
     * Get the number of items contained into the sequence element.
     * @return int
     */
    public int getNumberOfItems();

    /**
     * Return true if this sequence element is supported by the
     * transaction
     * @param transaction TransactionManager
     * @return boolean
     */
    public boolean isSupported(TransactionManager transaction);

    /**
     * Return a String representation of the SequenceElement
     * @return String
     */
    public String toString();

}
