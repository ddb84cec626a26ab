package zenrimex.Core.DataMining.SequentialPatterns;

import java.io.File;
import java.util.TreeSet;

import zenrimex.Core.DataMining.AssociationRules.CompareItems;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**
 * Factory whose models get empty collections, each sorted by its own comparator.
 */
public final class EmptySequenceFactory extends SequenceProprietaryFactory {

   /**
   * Contruct a Sequence factory using a PMML file, a dictionary of data and a mining schema.
   * @param f a PMML file containing a model.
   * @param dd a dictionary associated with the PMML model.
   * @param ms a mining schema associated with the PMML model.
   * @param min_support the minimum value of support set for the mining tasks.
   * @param min_confidence the minimum value of confidence set for the mining tasks.
   * @param number_of_transactions the number of transactions used for the mining tasks.
   * @throws ZENRIMEXCoreException if something goes wrong.
   */
    public EmptySequenceFactory(File f, DataDictionary dd, MiningSchema ms, double min_support, double min_confidence, int number_of_transactions)
      throws ZENRIMEXCoreException
    {
        super(f,dd,ms,min_support,min_confidence,number_of_transactions);
        // Each set keeps one entry per group its comparator calls equal, so comparator changes
        // alter what is stored.
        CompareItems comp1 = new CompareItems();
        items = new TreeSet(comp1);
        CompareSequenceElements comp2 = new CompareSequenceElements();
        elements = new TreeSet(comp2);
        CompareSequences comp3 = new CompareSequences();
        sequences = new TreeSet(comp3);
        CompareSequenceRules comp4 = new CompareSequenceRules();
        rules = new TreeSet(comp4);
    }

    /**
     * Manual run: builds a PrefixSpan model from a local file with an empty dictionary and schema
     * and prints it.
     */
    public static void main(String[] args)
    {
        try {
            String s = "C:/Documents and Settings/Amministratore/Desktop/empty.xml";
            DataDictionary d = new DataDictionary();
            MiningSchema m = new MiningSchema();
            EmptySequenceFactory f = new EmptySequenceFactory(new File(s),d,m,0.5,0.5,10);
            f.setAlgorithmName("PrefixSpan");
            SequenceModel model = (SequenceModel)f.newInstance();
            System.out.println(model.toString());
        }
        catch (ZENRIMEXCoreException e)
        {
            // Only the detail message is printed; the stack trace is not.
            System.out.println(e.getDetailErrorMessage());
        }
    }

  //override
  public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException
  {
      // The model receives its own empty sets, ordered by the same comparators as this factory's.
      // No two models built by the same factory share them.
      SequenceModel model = (SequenceModel)super.newInstance();
      model.items = new TreeSet(new CompareItems());
      model.elements = new TreeSet(new CompareSequenceElements());
      model.sequences = new TreeSet(new CompareSequences());
      model.rules = new TreeSet(new CompareSequenceRules());
      return (model);
  }

}
