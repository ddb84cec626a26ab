/*
 * Holds an ordered list of timestamped transactions, filled once from an array, and answers
 * membership, transaction and item counts, and a parenthesised string form.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.ArrayList;
import java.util.Iterator;

public class DataSequence implements DataSequenceManager {  

    protected ArrayList data_sequences = new ArrayList();
    
    public DataSequence(TimestampedTransactionManager[] transactions)    
    {
        // Array order is kept and duplicates are stored as often as they occur; a null array
        // throws NullPointerException.
        for (int i=0; i<transactions.length; i++)
             data_sequences.add(transactions[i]);
    }  

    public boolean contains(TimestampedTransactionManager transaction)
    {
        return (data_sequences.contains(transaction));
    }

    public int getNumberOfItems()
    {
        int number_of_items = 0;
        Iterator iterator = getTransactions();
        while (iterator.hasNext()) {
            // The cast requires every stored transaction to be a TimestampedTransaction.
            // Transactions with 2 and 3 items give a total of 5.
            TimestampedTransaction t = (TimestampedTransaction)iterator.next();
            number_of_items += t.getNumberOfItems();
        }
        return (number_of_items);
    }

    public int getNumberOfTransactions()
    {
        return (data_sequences.size());
    }

    public Iterator getTransactions()
    {
        return (data_sequences.iterator());
    }

    public String toString()
    {
        String s = "";
        Iterator i = getTransactions();
        // Each transaction's string is wrapped in parentheses and appended; an empty sequence
        // yields an empty string.
        while (i.hasNext())
            s += "("+((TimestampedTransactionManager)i.next()).toString()+")";
        return (s);
    }

}
