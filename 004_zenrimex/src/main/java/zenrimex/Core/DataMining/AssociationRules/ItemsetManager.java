/*
 * Declares what an itemset offers: adding and testing items, listing and counting them, holding a
 * support value, and checking it against a transaction.
 */
package zenrimex.Core.DataMining.AssociationRules;

import java.util.Iterator;

public interface ItemsetManager {


boolean addItem(ItemManager i);

boolean contain(ItemManager item);

boolean equals(Object itemset);

int getAbsoluteSupport(int num_transactions);

Iterator getItems();

int getSize();

Double getSupport();

boolean isSupported(TransactionManager transaction);

void setSupport(double support);

TransactionManager toTransaction();

}
