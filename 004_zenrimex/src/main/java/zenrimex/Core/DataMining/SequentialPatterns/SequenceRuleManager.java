/*
 * Declares the contract of a sequence rule: its two sequences and delimiter, the support,
 * confidence and occurrence statistics, and the times between elements. Times are returned only as
 * iterators. The two side-specific time setters may reject input with IllegalArgumentException.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Iterator;

  public abstract interface SequenceRuleManager
  {
    public abstract boolean contains(SequenceManager sequence);

    public abstract boolean equals(Object object);

    public abstract SequenceManager getAntecedent();

    public abstract Iterator getAntecedentTimes();

    public abstract Double getConfidence();

    public abstract SequenceManager getConsequent();

    public abstract Iterator getConsequentTimes();

    public abstract DelimiterManager getDelimiter();

    /**
     * The combined element count of antecedent and consequent.
     */
    public abstract int getNumberOfSequenceElements();

    public abstract Integer getOccurrence();

    public abstract Double getSupport();

    public abstract Iterator getTimes();

    public abstract void setAntecedentTimes(TimeManager[] times)
      throws IllegalArgumentException;

    public abstract void setConsequentTimes(TimeManager[] times)
      throws IllegalArgumentException;

    public abstract void setTimes(TimeManager[] times);

    public abstract String toString();
  }
