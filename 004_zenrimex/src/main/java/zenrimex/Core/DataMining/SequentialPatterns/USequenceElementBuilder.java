/*
 * Collects the distinct sequence elements used by a set of sequences into a TreeSet ordered by
 * CompareSequenceElements.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

final class USequenceElementBuilder {
    protected static TreeSet compute(TreeSet sequences) {
        Comparator comp = new CompareSequenceElements();
        TreeSet ris = new TreeSet(comp);
        SequenceElementManager el;
        SequenceManager sequence;
        Iterator el_iter;
        Iterator iter = sequences.iterator();

        while (iter.hasNext()) {
            sequence = (SequenceManager) iter.next();
            // The loop treats getElements as alternating element, delimiter, element. For example,
            // e0, d0, e1 yields e0 and e1.
            el_iter = sequence.getElements();
            
            while (el_iter.hasNext()) {
                el = (SequenceElementManager) el_iter.next();
                ris.add(el);
                // skip the delimiter that follows the element
                if(el_iter.hasNext())
                	el_iter.next();
            }
        }

        return ris;
    }
}
