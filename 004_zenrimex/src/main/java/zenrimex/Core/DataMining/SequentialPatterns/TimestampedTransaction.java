/*
 * Extends an association-rule transaction with a timestamp string. The transaction can be built
 * from either an item array or a Weka Instance. Item storage comes from Transaction, while the
 * timestamp is only stored, returned and appended to the text form.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Iterator;

import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.ItemManager;
import zenrimex.Core.DataMining.AssociationRules.Transaction;

import weka.core.Instance;

 public class TimestampedTransaction extends Transaction
    implements TimestampedTransactionManager
  {
    protected String timestamp;

    public TimestampedTransaction(Item[] list_of_items, String timestamp)
    {
      super(list_of_items);
      this.timestamp = timestamp;
    }

    public TimestampedTransaction(Instance instance, String timestamp) {
      super(instance);
      this.timestamp = timestamp;
    }

    /**
     * Scans the items in the order Transaction returns them and compares names case-insensitively.
     * It returns the first match, or null when no item has that name.
     */
    public ItemManager getItem(String name) {
      Iterator iterator = getItems();
      while (iterator.hasNext()) {
        ItemManager item = (ItemManager)iterator.next();
        if (item.getName().equalsIgnoreCase(name))
          return item;
      }
      return null;
    }

    public String getTimestamp()
    {
      return timestamp;
    }

    public String toString() {
      String s = super.toString();
      return s + ", timestamp=" + timestamp;
    }
  }
