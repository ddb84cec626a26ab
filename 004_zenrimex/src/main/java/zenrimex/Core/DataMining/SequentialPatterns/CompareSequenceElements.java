/*
 * Orders sequence elements for sorted sets. Equal elements tie. Itemsets with support set are
 * ordered by descending support, then fewer items come before more, and finally the string forms
 * decide.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Comparator;

public class CompareSequenceElements implements Comparator {

    public int compare(Object seq_element1, Object seq_element2) 
    {
        SequenceElementManager seq_elem_1 = (SequenceElementManager)seq_element1;
        SequenceElementManager seq_elem_2 = (SequenceElementManager)seq_element2;
        if (seq_elem_1.equals(seq_elem_2)) return (0);
        if ((seq_elem_1 instanceof ElementItemSet) &&
            (seq_elem_2 instanceof ElementItemSet)) {
            ElementItemSet iset1 = (ElementItemSet)seq_elem_1;
            ElementItemSet iset2 = (ElementItemSet)seq_elem_2;
            // Support counts only when both elements are itemsets and both supports are set, so
            // supports 0.6 and 0.4 give -1. Tied or missing supports fall through to the item
            // count.
            if ((iset1.getSupport() != null) && (iset2.getSupport() != null)) {
                if (iset1.getSupport() > iset2.getSupport()) return (-1); 
                else if (iset1.getSupport() < iset2.getSupport()) return (1); 
            }
        }
        if (seq_elem_1.getNumberOfItems() < seq_elem_2.getNumberOfItems())
            return (-1);
        else if (seq_elem_1.getNumberOfItems() > seq_elem_2.getNumberOfItems())
            return (1);
        else
            return (seq_elem_1.toString().compareTo(seq_elem_2.toString()));
    }
}
