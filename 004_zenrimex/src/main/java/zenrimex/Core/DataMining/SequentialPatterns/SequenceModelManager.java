/*
 * Declares the public contract of a sequence model, which SequenceModel implements. It covers
 * adding and removing rules and sequences, membership tests for items, elements, sequences and
 * rules, read access to constraints, counts and the four collections, cloning to another file, and
 * export of sequences as a Weka dataset typed as Object. In SequenceModel, the add and remove
 * methods keep elements and items in step with the sequences.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.io.File;
import java.util.Iterator;

import zenrimex.Core.DataMining.AssociationRules.ItemManager;
import zenrimex.Core.DataMining.MiningModelManager;

public interface SequenceModelManager extends MiningModelManager
{
  public boolean addRule(SequenceRuleManager rule);
  
  public void addRules(SequenceRuleManager[] rules);
  
  public SequenceModel clone(File output_path);
  
  public boolean contains(ItemManager item);
  
  public boolean contains(SequenceElementManager element);

  public boolean contains(SequenceManager sequence);

  public boolean contains(SequenceRuleManager rule);
  
  public Double getAvgNumberOfItemsPerTransaction();
  
  public Iterator getItems();
  
  public Integer getLengthLimit();
  
  public Integer getMaxNumberOfItemsPerTransaction();
  
  public Integer getMaximumTime();
  
  public Double getMinimumConfidence();
  
  public Double getMinimumSupport();
  
  public Integer getMinimumTime();
  
  public int getNumberOfElements();
  
  public int getNumberOfItems();
  
  public int getNumberOfRules();

  public int getNumberOfSequences();
  
  public Integer getNumberOfTransactions();
  
  public Iterator getSequenceElements();
  
  public Iterator getSequenceRules();
  
  public Iterator getSequences();
  
  public Integer getTimeWindowWidth();
  
  public boolean removeRule(SequenceRuleManager rule);
  
  public void removeRules(SequenceRuleManager[] rules);

  public boolean removeSequence(SequenceManager sequence);
  
  public void removeSequences(SequenceManager[] sequences);

  public Object sequencesToInstances();
}
