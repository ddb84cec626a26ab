/*
 * Adds to the transaction contract a lookup of one item by name and access to the timestamp
 * string.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import zenrimex.Core.DataMining.AssociationRules.ItemManager;
import zenrimex.Core.DataMining.AssociationRules.TransactionManager;

 public abstract interface TimestampedTransactionManager extends TransactionManager
  {
    public abstract ItemManager getItem(String name);

    public abstract String getTimestamp();
  }
