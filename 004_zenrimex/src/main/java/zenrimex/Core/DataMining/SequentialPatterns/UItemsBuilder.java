/*
 * Gathers the items of every sequence element into one set ordered by CompareItems. An item that
 * appears in several elements is kept once whenever that comparator judges the items equal.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

import zenrimex.Core.DataMining.AssociationRules.CompareItems;
import zenrimex.Core.DataMining.AssociationRules.ItemManager;

 final class UItemsBuilder
  {
    /**
     * Each entry of elements must be a SequenceElementManager, or the cast fails with
     * ClassCastException. The order of the result is set by CompareItems, not by the input order.
     */
    protected static TreeSet compute(TreeSet elements)
    {
      Comparator comp = new CompareItems();
      TreeSet items = new TreeSet(comp);

      Iterator iter = elements.iterator();
      while (iter.hasNext()) {
        SequenceElementManager s = (SequenceElementManager)iter.next();

        Iterator iter2 = s.getItems();
        while (iter2.hasNext()) {
          ItemManager item = (ItemManager)iter2.next();
          items.add(item);
        }
      }
      return items;
    }
  }
