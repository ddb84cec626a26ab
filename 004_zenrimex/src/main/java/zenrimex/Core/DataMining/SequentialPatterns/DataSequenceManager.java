/*
 * Contract for a sequence of timestamped transactions: a membership test, item and transaction
 * counts, and iteration over the transactions.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Iterator;

public interface DataSequenceManager {  

    public boolean contains(TimestampedTransactionManager transaction); 

    public int getNumberOfItems();

    public int getNumberOfTransactions();

    public Iterator getTransactions();
}
