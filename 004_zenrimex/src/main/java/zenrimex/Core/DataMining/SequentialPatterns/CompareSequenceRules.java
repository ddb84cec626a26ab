/*
 * Orders sequence rules. Equal rules tie; otherwise higher confidence comes first, then higher
 * support, then fewer sequence elements, then the string forms.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Comparator;

public class CompareSequenceRules implements Comparator {

    public int compare(Object seq_rule1, Object seq_rule2) 
    {
        SequenceRuleManager rule1 = (SequenceRuleManager)seq_rule1;
        SequenceRuleManager rule2 = (SequenceRuleManager)seq_rule2;
        if (rule1.equals(rule2)) return (0);
        if (rule1.getConfidence() > rule2.getConfidence()) return (-1);
        else if (rule1.getConfidence() < rule2.getConfidence()) return (1);
        if (rule1.getSupport() > rule2.getSupport()) return (-1);
        else if (rule1.getSupport() < rule2.getSupport()) return (1);
        // For rules with equal confidence and support but 2 and 3 elements, the result is -1, so
        // the shorter rule comes first.
        if (rule1.getNumberOfSequenceElements() < rule2.getNumberOfSequenceElements())
            return (-1);
        else if (rule1.getNumberOfSequenceElements() > rule2.getNumberOfSequenceElements())
            return (1);
        else return (rule1.toString().compareTo(rule2.toString()));
    }
}
