/*
 * Represents a sequence element that is an itemset with an optional support value. It compares
 * item by item with other itemsets, turns its relative support into a count of transactions, and
 * converts itself into an association-rule transaction.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Iterator;
import java.util.TreeSet;

import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.ItemManager;
import zenrimex.Core.DataMining.AssociationRules.ItemsetManager;
import zenrimex.Core.DataMining.AssociationRules.Transaction;
import zenrimex.Core.DataMining.AssociationRules.TransactionManager;

public class ElementItemSet extends SequenceElement implements ItemsetManager {  

    /**
     * Stays null until setSupport is called; toString then prints n/a, and the comparators skip
     * the support step.
     */
    protected Double support = null;   

    public ElementItemSet(TreeSet items)
    {
        super(items);
    }
    
    public ElementItemSet()
    {
    }
    
    public boolean equals(Object sequence_element)
    {
        if (sequence_element instanceof ItemsetManager) {
            // Against another ItemsetManager, the sizes must match and the items are compared
            // pairwise in iteration order, so both sides must iterate in the same order. Any other
            // object falls back to the superclass equals.
            if (this.getSize() != ((ItemsetManager)sequence_element).getSize())
                return (false);
            Iterator it1 = this.getItems();
            Iterator it2 = ((ItemsetManager)sequence_element).getItems();
            while (it1.hasNext()) {
                Item item1 = (Item)it1.next();
                Item item2 = (Item)it2.next();
                boolean b = item1.equals(item2);
                if (!b)
                    return (false);
            }
            return (true);
        }
        return (super.equals(sequence_element));
    }

    /**
     * Truncates toward zero: support 0.25 over 10 transactions gives 2, not 3. Support must be set
     * first, or unboxing null throws. A product that falls short of a whole count only by rounding
     * error (at most two ulps) is taken as that count.
     */
    public int getAbsoluteSupport(int num_transactions)
    {
        double d = this.support*num_transactions;
        double whole = Math.ceil(d);
        // Example: support 0.29 over 100 transactions gives 28.999999999999996, which is one ulp
        // below 29, so 29 is returned; a plain cast would give 28.
        if (whole - d <= 2 * Math.ulp(whole))
            return ((int)whole);
        return ((int)d);
    }  

    public int getSize()
    {
        return (super.getNumberOfItems());
    }

    public Double getSupport()
    {
        return (support);
    }

    public void setSupport(double support)
    {
        // Boxing the value keeps null free to mean that no support has been set.
        this.support = new Double(support);
    }

    public String toString()
    {
        // An empty itemset prints a fixed marker without any support. Otherwise each item is
        // followed by ", " and then the support, e.g. "a, b, (supp=0.5)" for items printing as a
        // and b.
        if (items.size() == 0)
          return ("Empty set!!!");
        String s = ""; 
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            ItemManager item = (ItemManager)iter.next();
            s += item.toString()+", ";
        }
        if (support != null)
            s += "(supp="+support+")";
        else
            s += "(supp=n/a)";
        return (s);
    } 
    
    public TransactionManager toTransaction()
    {
        Iterator iter = this.getItems();
        // The array is sized from the item count before the loop, so the iterator must yield
        // exactly that many items; the transaction keeps the iteration order.
        Item[] s = new Item[this.getNumberOfItems()];
        int i = 0;
        while (iter.hasNext()) {
            Item item = (Item)iter.next();
            s[i] = item; i++;
        }
        return (new Transaction(s));
    }
    
}
