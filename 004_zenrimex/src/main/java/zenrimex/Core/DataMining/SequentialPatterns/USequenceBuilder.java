/*
 * Derives up to num_max_sequence distinct sequences from a set of rules. For each rule it adds the
 * antecedent, the consequent, and their union (antecedent, rule delimiter, consequent, carrying
 * the rule's support) into a TreeSet ordered by CompareSequences. Whenever the size exceeds the
 * cap, it drops the last-ordered entry.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

final class USequenceBuilder {
    protected static TreeSet compute(TreeSet rules, int num_max_sequence) {
        Comparator comp = new CompareSequences();
        TreeSet ris = new TreeSet(comp);
        SequenceManager antecedent;
        SequenceManager consequent;
        SequenceManager union;
        SequenceRuleManager rule;
        Iterator iter = rules.iterator();

        while (iter.hasNext()) {
            rule = (SequenceRuleManager) iter.next();

            antecedent = rule.getAntecedent();
            ris.add(antecedent);
            // Trimming after every single add keeps the set at most num_max_sequence. A cap of 0
            // or below therefore leaves the result empty.
            if (ris.size() > num_max_sequence)
                ris.remove(ris.last());

            consequent = rule.getConsequent();
            ris.add(consequent);
            if (ris.size() > num_max_sequence)
                ris.remove(ris.last());

            // The union starts from the antecedent through the Sequence constructor, and the
            // consequent is then appended after the rule's delimiter.
            union = new Sequence(antecedent);
            union.append(rule.getDelimiter(), consequent);
            union.setSupport(rule.getSupport());
            
            // A union that CompareSequences rates equal to an existing entry is not added again.
            ris.add(union);
            if (ris.size() > num_max_sequence)
                ris.remove(ris.last());
        }

        return ris;
    }
}
