/*
 * Holds one sequential rule made of an antecedent sequence, a delimiter and a consequent sequence,
 * with support, confidence and occurrence fixed at construction. The constructor assigns every
 * field first and only then validates the three numbers, so a bad value throws
 * IllegalArgumentException from an otherwise filled object. The three time lists start empty and
 * are filled only by the setters, each of which appends. The getters expose those lists only as
 * iterators. Equality looks at the two sequences alone, so two rules that differ only in
 * statistics or delimiter compare equal.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.ArrayList;
import java.util.Iterator;

  public class SequenceRule
    implements SequenceRuleManager
  {
    protected ArrayList antTimes;
    protected SequenceManager antecent;
    protected Double confidence;
    protected ArrayList consTimes;
    protected SequenceManager consequent;
    protected DelimiterManager delimiter;
    protected Integer occurrence;
    protected Double support;
    protected ArrayList times;

    public SequenceRule(SequenceManager antecedent, DelimiterManager delimiter, SequenceManager consequent, double confidence, double support, int occurrence)
      throws IllegalArgumentException
    {
      antecent = antecedent;
      antTimes = new ArrayList();

      this.delimiter = delimiter;
      times = new ArrayList();

      this.consequent = consequent;
      consTimes = new ArrayList();

      this.support = new Double(support);
      this.confidence = new Double(confidence);
      this.occurrence = new Integer(occurrence);

      // The non-short-circuit | evaluates both bounds, and the valid range is (0, 1]: 0.0 throws,
      // 1.0 passes, 0.4 passes. Support below follows the same rule.
      if (confidence <= 0.0D | confidence > 1.0D)
        throw new IllegalArgumentException();
      if (support <= 0.0D | support > 1.0D)
        throw new IllegalArgumentException();
      // Occurrence must be at least 1, so zero and negative counts are rejected.
      if (occurrence <= 0) {
        throw new IllegalArgumentException();
      }
    }

    /**
     * True when the given sequence is contained in either side of the rule, as decided by
     * SequenceManager.contains on the antecedent and then the consequent.
     */
    public boolean contains(SequenceManager sequence) {
      return (antecent.contains(sequence)) || (consequent.contains(sequence));
    }

    /**
     * Any SequenceRuleManager can match, not only a SequenceRule. Delimiter, support, confidence
     * and occurrence are ignored in the comparison.
     */
    public boolean equals(Object sequence_rule) {
      if (!(sequence_rule instanceof SequenceRuleManager))
        return false;
      SequenceRuleManager rule = (SequenceRuleManager)sequence_rule;

      boolean ant = getAntecedent().equals(rule.getAntecedent());
      boolean cons = getConsequent().equals(rule.getConsequent());

      return ant && cons;
    }

    public SequenceManager getAntecedent() {
      return antecent;
    }

    public Iterator getAntecedentTimes() {
      return antTimes.iterator();
    }

    public Double getConfidence() {
      return confidence;
    }

    public SequenceManager getConsequent() {
      return consequent;
    }

    public Iterator getConsequentTimes() {
      return consTimes.iterator();
    }

    public DelimiterManager getDelimiter() {
      return delimiter;
    }

    /**
     * Total element count of both sides. For example, 2 antecedent elements plus 3 consequent
     * elements gives 5, which UPMMLBuilder.buildRule writes as numberOfSets.
     */
    public int getNumberOfSequenceElements() {
      return antecent.getNumberOfElements() + consequent.getNumberOfElements();
    }

    public Integer getOccurrence() {
      return occurrence;
    }

    public Double getSupport() {
      return support;
    }

    public Iterator getTimes() {
      return times.iterator();
    }

    /**
     * A sequence of n elements has n-1 gaps, so exactly n-1 times are required: a 3-element
     * antecedent takes 2. A null array is ignored without error. Each call appends, so calling
     * twice leaves the list longer than n-1.
     */
    public void setAntecedentTimes(TimeManager[] times) throws IllegalArgumentException {
      if (times != null) {
        if (antecent.getNumberOfElements() - 1 != times.length) {
          throw new IllegalArgumentException();
        }
        for (int i = 0; i < times.length; ++i)
          antTimes.add(times[i]);
      }
    }

    /**
     * Same rule as the antecedent setter, checked against the consequent's element count.
     */
    public void setConsequentTimes(TimeManager[] times) throws IllegalArgumentException {
      if (times != null) {
        if (consequent.getNumberOfElements() - 1 != times.length) {
          throw new IllegalArgumentException();
        }
        for (int i = 0; i < times.length; ++i)
          consTimes.add(times[i]);
      }
    }

    /**
     * Unlike the two setters above, this one does no length check; null is ignored and every call
     * appends.
     */
    public void setTimes(TimeManager[] times) {
      if (times != null)
        for (int i = 0; i < times.length; ++i)
          this.times.add(times[i]);
    }

    /**
     * Antecedent, delimiter and consequent texts are joined with no separator, followed by the
     * supp, conf and occ values in parentheses.
     */
    public String toString()
    {
      String s = "";

      s = s + getAntecedent().toString();
      s = s + getDelimiter().toString();
      s = s + getConsequent().toString();
      s = s + "(supp=" + getSupport() + ")";
      s = s + "(conf=" + getConfidence() + ")";
      s = s + "(occ=" + getOccurrence() + ")";

      return s;
    }
  }
