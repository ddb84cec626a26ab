/*
 * Orders sequences. Equal ones tie, then higher support comes first when both supports are set,
 * then fewer elements, then the string forms.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Comparator;

public class CompareSequences implements Comparator {

    public int compare(Object s1, Object s2) 
    {
        SequenceManager seq1 = (SequenceManager)s1;
        SequenceManager seq2 = (SequenceManager)s2;
        if (seq1.equals(seq2)) return (0);
        // A null support on either side skips this step entirely rather than counting as zero.
        if ((seq1.getSupport() != null) & (seq2.getSupport() != null)) {
            if (seq1.getSupport() > seq2.getSupport()) return (-1); 
            else if (seq1.getSupport() < seq2.getSupport()) return (1); 
        }
        if (seq1.getNumberOfElements() < seq2.getNumberOfElements())
            return (-1);
        else if (seq1.getNumberOfElements() > seq2.getNumberOfElements())
            return (1);
        else return (seq1.toString().compareTo(seq2.toString()));
    }
}
