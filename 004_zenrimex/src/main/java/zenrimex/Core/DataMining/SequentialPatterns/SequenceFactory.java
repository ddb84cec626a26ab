/*
 * Builds a SequenceModel from sequences that were already mined. The constructor passes the file,
 * dictionary, schema and thresholds to SequenceProprietaryFactory and keeps the given sequences.
 * newInstance lets the base class create and configure the model, then derives elements from the
 * sequences and items from those elements, and attaches an empty rule set. Call
 * setMaxNumberOfSequences before newInstance, because newInstance copies the value into the static
 * limit that every SequenceModel shares.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.io.File;
import java.util.TreeSet;

import zenrimex.Core.DataMining.AssociationRules.CompareItems;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

public final class SequenceFactory 
extends SequenceProprietaryFactory
{
  private int max_sequences;
  
  public SequenceFactory(File file, 
                         DataDictionary dictionary, 
                         MiningSchema schema, 
                         double min_support, double min_confidence, int number_of_transactions, 
                         TreeSet sequences) throws ZENRIMEXCoreException
  {
    super(file, dictionary, schema, 
          min_support, min_confidence, number_of_transactions);
    this.sequences = sequences;
    // Starts from the current shared limit, so if the setter is never called, newInstance writes
    // the same value back.
    max_sequences = SequenceModel.MAX_NUMBER_OF_SEQUENCES;
  }
  
  public static void main(String[] args)
  {}

  public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException
  {
    SequenceModel model = (SequenceModel) super.newInstance();
    
    SequenceModel.MAX_NUMBER_OF_SEQUENCES = max_sequences;
    // -------------------------------------------------------------------------
    // Generates components from data:
    // elements & items
    elements = USequenceElementBuilder.compute(sequences);
    items = UItemsBuilder.compute(elements);
    // UItemsBuilder can return null; an empty set ordered by CompareItems lets later size and
    // iteration calls on model.items work.
    if (items == null)
      items = new TreeSet(new CompareItems());
    
    // -------------------------------------------------------------------------
    // Generates new Sequence Model and adds components for data
    model.items = items;
    model.elements = elements;
    model.sequences = sequences;
    model.rules = new TreeSet(new CompareSequenceRules());

    return model;
  }
  
  public void setMaxNumberOfSequences(int max_sequences)
  {
    this.max_sequences = max_sequences;
  }
}
