package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Iterator;
import java.util.TreeSet;

import zenrimex.Core.DataMining.AssociationRules.CompareItems;
import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.ItemManager;
import zenrimex.Core.DataMining.AssociationRules.TransactionManager;

/**
 * This class represents a sequence element, i.e.
 * a list of items which are observed at the same time
 */
public abstract class SequenceElement implements SequenceElementManager {
    /**
     * Ordered by CompareItems. Duplicates are decided by that comparator, not by equals, and
     * iteration order is the comparator's order.
     */
    protected TreeSet items = new TreeSet(new CompareItems());

    protected SequenceElement(TreeSet items) {
        this();

        this.items.addAll(items);
    }

    protected SequenceElement() {
    }

    /**
     * Add an item to the set. The set can contain no duplicate
     * items.
     * Return true if adding is successful
     * @param item ItemManager
     * @return boolean
     */
    public boolean addItem(ItemManager item) {
        return items.add(item);
    }

    /**
     * Check if the transaction contains the given item;
     * if it does, return the transaction's item.
     * @param transaction TransactionManager
     * @param item ItemManager
     * @return ItemManager
     */
    private ItemManager contain(TransactionManager transaction,
                                ItemManager item) {

        Iterator iterator = transaction.getItems();

        while (iterator.hasNext()) {
            ItemManager i = (ItemManager) iterator.next();

            if (i.equals(item)) {
                return i;
            }
        }

        return null;
    }

    /**
     * Check if the sequence element contains the given one.
     * @param element SequenceElementManager
     * @return boolean
     */
    public boolean contain(SequenceElementManager element) {
        // A larger element cannot be a subset; this avoids scanning.
        if (element.getNumberOfItems() > this.getNumberOfItems()) {
            return false;
        }

        Iterator iter = element.getItems();

        while (iter.hasNext()) {
            if (!contain((ItemManager) iter.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if the set contains the given item
     * @param item ItemManager
     * @return boolean
     */
    public boolean contain(ItemManager item){
        Iterator iter = getItems();

        while (iter.hasNext()){
            ItemManager i = (ItemManager)iter.next();

            if(i.equals(item)){
                return true;
            }
        }

        return false;
    }

    /**
     * Retrieve the transaction's items iff all the items of
     * this element are contained in the transaction.
     * @param transaction TransactionManager
     * @return ItemManager[]
     */
    public ItemManager[] coveringItems(TransactionManager transaction) {
        if (transaction.getNumberOfItems() >= this.getNumberOfItems()) {
            ItemManager cover_set[] =
                    new ItemManager[getNumberOfItems()];
            int index = 0;

            Iterator el_iterator = getItems();
            ItemManager el_item;
            ItemManager tr_item;

            while (el_iterator.hasNext()) {
                el_item = (ItemManager) el_iterator.next();
                tr_item = contain(transaction, el_item);

                if (tr_item == null) {
                    return null;
                }

                cover_set[index++] = tr_item;
            } // iterator elements

            return cover_set;
        }
        return null;
    }

    /**
     * Return true iif: getNumberOfItems()==sm.getNumberOfItems()
     * and for each item (sm, this): sm_item.equals(this_item)
     * @param sequence_element Object
     * @return boolean
     */
    public boolean equals(Object sequence_element) {
        if (!(sequence_element instanceof SequenceElementManager)) {
            return false;
        }
        SequenceElementManager sm = (SequenceElementManager) sequence_element;

        if (getNumberOfItems() != sm.getNumberOfItems()) {
            return false;
        }

        Iterator sm_iter = sm.getItems();
        Iterator this_iter = getItems();
        ItemManager sm_item,
                this_item;

        while (sm_iter.hasNext() && this_iter.hasNext()) {
            sm_item = (ItemManager) sm_iter.next();
            this_item = (ItemManager) this_iter.next();

            if (!sm_item.equals(this_item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return the items contained into the sequence element.
     * @return Iterator
     */
    public Iterator getItems() {
        return items.iterator();
    }

    /**
     * Get the number of items contained into the sequence element.
     * @return int
     */
    public int getNumberOfItems() {
        return items.size();

    }

    /**
     * Return true if this sequence element is supported by the
     * transaction
     * @param transaction TransactionManager
     * @return boolean
     */
    public boolean isSupported(TransactionManager transaction) {

        if (transaction.getNumberOfItems() >= this.getNumberOfItems()) {
            Iterator e_iterator =
                    getItems();

            ItemManager e_item;

            while (e_iterator.hasNext()) {
                e_item = (ItemManager) e_iterator.next();
                // Every item of the element must be an Item.
                if (!transaction.contains((Item) e_item)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Return a String representation of the SequenceElement
     * @return String
     */
    public String toString() {
        if (items.size() == 0) {
            return "Empty Sequence Element!!!";
        }

        // Every item is followed by ", ", so {a,b} prints as "(a, b, )".
        String s = "(";

        Iterator iter = items.iterator();

        while (iter.hasNext()) {
            s += ( (Item) iter.next()).toString() + ", ";
        }
        s += ")";

        return s;
    }
}
