/*
 * Declares what a sequence offers to the model and rule code: adding elements joined by
 * delimiters, appending another sequence, containment tests, matching against data sequences and
 * their covering transactions, support and occurrence values, and sub-sequence extraction.
 * SequenceModel.addRule uses append and setSupport to build the combined sequence of a rule.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Iterator;

public interface SequenceManager
{
  public boolean addElement(DelimiterManager delimiter, 
                            SequenceElementManager element);

  public void append(DelimiterManager delimiter, SequenceManager sequence);
  
  public boolean contains(SequenceElementManager element);

  public boolean contains(SequenceManager sequence);

  public TimestampedTransactionManager[] coveringTransactions(DataSequenceManager sequence); 
  
  public boolean equals(Object sequence);
  
  public Iterator getElements();

  public int getNumberOfElements();
  
  public int getNumberOfItems();

  public Integer getOccurrence();
  
  public DelimiterManager getPrecedingDelimiter(int pos);

  public Iterator getSequenceElements();

  public Double getSupport();

  public int hashCode();
  
  public boolean isSupported(DataSequenceManager sequence);
  
  public void setOccurrence(Integer occurrence);
  
  public void setSupport(Double support);
  
  public SequenceManager subSequence(int begin_idx, int end_idx);

  public String toString();
}
