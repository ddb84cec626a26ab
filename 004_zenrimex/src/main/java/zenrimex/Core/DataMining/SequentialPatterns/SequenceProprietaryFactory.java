/*
 * Base factory that collects and validates model settings and creates a configured SequenceModel
 * that has no data yet. The constructor checks minimum support, minimum confidence and the
 * transaction count through UChecker before storing each one, and the optional setters check their
 * values the same way. newInstance applies the schema, the dictionary, the optional algorithm and
 * model names, then the stored thresholds; subclasses such as SequenceFactory fill the data sets
 * afterwards.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.io.File;
import java.util.TreeSet;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataMining.ModelProprietaryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

public abstract class SequenceProprietaryFactory
extends ModelProprietaryFactory
{
  //CONSTRAINTS ------------------------------------------
  protected Double avgNumberOfItemsPerTA;
  protected Integer lengthLimit;
  protected Integer maxNumberOfItemsPerTA;
  protected Integer maximumTime;
  protected Double minConfidence;
  protected Double minSupport;
  protected Integer minimumTime;
  protected Integer numberOfTransactions;
  protected Integer timeWindowWidth;
  
  //INPUT DATA ------------------------------------------
  protected TreeSet items;
  /**
   * Subclasses fill these sets; newInstance in this class does not copy them into the model.
   */
  protected TreeSet elements;
  protected TreeSet sequences;
  protected TreeSet rules;
  
  public SequenceProprietaryFactory(File file, 
  DataDictionary dictionary, 
  MiningSchema schema, 
  double min_support, double min_confidence, int number_of_transactions) throws ZENRIMEXCoreException
  {
    super(file, dictionary, schema);
    UChecker.checkMinSupport(new Double(min_support));
    minSupport = new Double(min_support);
    UChecker.checkMinConfidence(new Double(min_confidence));
    minConfidence = new Double(min_confidence);
    UChecker.checkNumTransactions(new Integer(number_of_transactions));
    numberOfTransactions = new Integer(number_of_transactions);
  }
  
  public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException
  {
    SequenceModel model = new SequenceModel(physical_file);
    
    // Each helper returns the model, which is cast back and reassigned so the next step works on
    // the result.
    model = (SequenceModel) setMiningSchema(model);
    model = (SequenceModel) setDataDictionary(model);
    
    if (algorithm_name != null)
      model = (SequenceModel) setAlgorithmName(model);
    
    if (model_name != null)
      model = (SequenceModel) setModelName(model);
    
    // Initializes model variable set
    model.minimumSupport = minSupport;
    model.minimumConfidence = minConfidence;
    model.numberOfTransactions = numberOfTransactions;
    
    // The per-transaction statistics are copied only if a setter stored them; otherwise the new
    // model keeps null for both.
    if (maxNumberOfItemsPerTA != null)
      model.maxNumberOfItemsPerTA = maxNumberOfItemsPerTA;
    if (avgNumberOfItemsPerTA != null)
      model.avgNumberOfItemsPerTA = avgNumberOfItemsPerTA;
    
    return model;
  }
  
  public void setAvgNumberOfItemsPerTA(double average_items)
  throws SequenceModelException
  {
    // The value is stored only after UChecker.checkAvgItems returns; setMaxNumberOfItemsPerTA
    // follows the same order.
    UChecker.checkAvgItems(new Double(average_items));
    avgNumberOfItemsPerTA = new Double(average_items);
  }
  
  public void setMaxNumberOfItemsPerTA(int max_items)
  throws SequenceModelException
  {
    UChecker.checkMaxItems(new Integer(max_items));
    maxNumberOfItemsPerTA = new Integer(max_items);
  }
  
}
