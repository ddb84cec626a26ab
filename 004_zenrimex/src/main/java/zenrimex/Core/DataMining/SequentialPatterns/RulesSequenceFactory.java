package zenrimex.Core.DataMining.SequentialPatterns;

import java.io.File;
import java.util.TreeSet;

import zenrimex.Core.DataMining.AssociationRules.CompareItems;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**  
*	    A Proprietary <tt>SequenceModel</tt> object generator class.
*/

public final class RulesSequenceFactory extends SequenceProprietaryFactory
{
              /**
               * These are per-factory copies of the SequenceModel limits. They are captured at
               * construction and written back to the static fields in newInstance.
               */
              private int max_sequences;
	            private int max_rules ;

/***************************************************************************************/

              /*
               * Class constructor that creates a <tt>RulesSequenceFactory</tt>.
               * @param f a not null <tt>File</tt> for output purposes.
               * @param dd a not null <tt>DataDictionary</tt> defining the 
               * original data dictionary.
               * @param ms a not null <tt>MiningSchema</tt> defining the 
               * mining schema attributes.
               * @param min_support a real between 0 and 1 that represents the Minimum Support threshold.
               * @param min_confidence a real between 0 and 1 that represents the Minimum Confidence threshold.
               * @param number_of_transactions an integer that represents the numbers of 
               * transactions used for computing the SequenceModel.
               * @param sequences a not null <tt>TreeSet</tt> containing at least one 
               * <tt>SequenceManager</tt> object containing sequences.
               * @param sequence_rules a not null <tt>TreeSet</tt> of Sequence Rules collection 
               * containing the <tt>SequenceRuleManager</tt> objects.
               */
	public RulesSequenceFactory (File f, DataDictionary dd, MiningSchema ms, 
                                    double min_support, double min_confidence, 
                                    int number_of_transactions, TreeSet sequences, TreeSet sequence_rules) throws ZENRIMEXCoreException
	{
          // sequences and sequence_rules are kept by reference, not copied, so changes the caller
          // makes before newInstance are seen there.
          super(f, dd, ms, min_support, min_confidence, number_of_transactions);
          this.sequences= sequences;
          this.rules     = sequence_rules;

          // This captures the static limits in force at construction; the setters below override
          // them for this factory only.
          max_sequences  = SequenceModel.MAX_NUMBER_OF_SEQUENCES;
          max_rules      = SequenceModel.MAX_NUMBER_OF_RULES;
 	}
/**************************************************************************
 *              MAIN
 **************************************************************************/  
         public static void main(String[] args)
	  {
	  }
/************************************************************************************************/  
	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException
	   {
     // creates a not null sequenceModel object
     SequenceModel model= (SequenceModel) super.newInstance();

     // sets the sequence model limits
     SequenceModel.MAX_NUMBER_OF_SEQUENCES= max_sequences;
     // These fields are static, so the values set here apply to every SequenceModel from now on,
     // not only this one. They are written before the rules are added below.
     SequenceModel.MAX_NUMBER_OF_RULES= max_rules;

     // now set up the sequence model elements field
     this.elements= USequenceElementBuilder.compute(sequences);

     // now set up the sequence model items
     this.items= UItemsBuilder.compute(this.elements);

     // A null result from UItemsBuilder is replaced by an empty set ordered by CompareItems, so
     // model.items is never null.
     if (this.items==null)
         this.items= new TreeSet(new CompareItems());
     
     // The model shares these sets with the factory rather than holding copies.
     model.items= this.items;
     model.elements= this.elements;

     model.sequences= this.sequences;
     // This starts empty; rules enter only through addRules below.
     model.rules= new TreeSet (new CompareSequenceRules());

               // finally, add the rules to the Sequence Model
     SequenceRuleManager[] array_rules= (SequenceRuleManager[]) rules.toArray(new SequenceRuleManager[0]);

     // toArray with a SequenceRuleManager[] throws ArrayStoreException if rules holds any other
     // type, and the array follows the iteration order of rules.
     model.addRules(array_rules);
     return model;
	  }
/************************************************************************************************/  

   public void setMaxNumberOfRules(int max_rules)
        {
        // This takes effect only at the next newInstance, which writes it into the static
        // SequenceModel limit.
        this.max_rules=max_rules;
        }

   public void setMaxNumberOfSequences(int max_sequences)
        {
        // This takes effect only at the next newInstance, which writes it into the static
        // SequenceModel limit.
        this.max_sequences=max_sequences;
        }
}
