package zenrimex.Core.DataMining.SequentialPatterns;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

import zenrimex.Core.DTDResolver;
import zenrimex.Core.DataMining.AssociationRules.CompareItems;
import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.ItemManager;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataMining.PMMLUtility;
import zenrimex.Core.IOUtil;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
	          A PMML-based <tt>SequenceModel</tt> object generator class.
*/
public final class PMMLSequenceFactory extends SequenceExternalFactory
{
                // cached values
        private String         pmml_version         ;
        /**
         * Each of these stays null when the document lacks the element, because NodeList.item(0)
         * returns null on an empty list. Header, DataDictionary and MiningSchema are optional, but
         * a missing SequenceModel raises in the constructor.
         */
        private Element    header               ;
        private Element    data_dictionary      ;
        private Element    mining_schema        ;
        private Element    sequence_model       ;

                // instance variables
        private String         model_name           ;
        /**
         * readAttributes fills these from the SequenceModel attributes. DOM getAttribute returns
         * "" for a missing attribute, so these fields are never null and the build methods treat
         * "" as "not set".
         */
        private String         algorithm_name       ;
        private String         number_of_transactions;
        private String         max_number_of_items  ;
        private String         avg_number_of_items  ;
        private String         length_limit         ;
        private String         min_support          ;
        private String         min_confidence       ;
        private String         time_window_width;
        private String         min_time;
        private String         max_time;
        /**
         * These tables map a PMML id to its parsed object and pass each level on to the next.
         * buildItems fills items_ht, buildSets reads it and fills elements_ht, buildSequences
         * reads that and fills sequences_ht, and buildSequenceRules reads sequences_ht. Each table
         * is set to null once the next level is built, so the methods must run once each, in that
         * order.
         */
        private Hashtable      elements_ht;
        private Hashtable      sequences_ht;
        private Hashtable      items_ht;

/*****************************************************************************************************/

                  /**
                                * Creates a <tt>PMMLSequenceFactory</tt> object.
                                * It parses the PMML input document.
                                * This factory allows the Sequential Patterns parameters customization 
                                * by application developers.
                                *
                                * @param f a not null <tt>File</tt> for output purposes.
                              * @param pmml_path a not null, location of the PMML input file (a local file path or a URL).
                                */
	   public PMMLSequenceFactory(File f, String pmml_path) throws ZENRIMEXCoreException
	   {
      // The output File goes only to the superclass; this constructor reads nothing but pmml_path.
      super(f);

      Document doc;
      try{
             // DTD references in the input are resolved through DTDResolver for the PMML sequence
             // model type. Any IOException, such as an unreachable path, becomes a
             // SequenceModelException.
             doc= XMLUtility.parse(IOUtil.getInputStream(pmml_path), new DTDResolver(ZENRIMEXObjectType.PMML_SEQUENCE_MODEL));
         }
      catch (IOException e) {
        String msg = "Invalid PMML reference: " +pmml_path;
        throw new SequenceModelException(msg, e.toString(), SequenceModelException.IO_ERROR);
        }

        // The tag check below ignores case, so both "PMML" and "pmml" are accepted as the root.
        Element root= doc.getDocumentElement();

                  // read the PMML Version
        if (!root.getTagName().equalsIgnoreCase("pmml"))
        throw new SequenceModelException(pmml_path+" no contains a PMML document.", null , SequenceModelException.INVALID_PMML_DOCUMENT);

        // An absent version attribute yields "", not null.
        pmml_version=root.getAttribute("version");

        // Only the first Header and the first DataDictionary are used, found at any depth below
        // the root; either may be null.
        header= (Element) root.getElementsByTagName("Header").item(0);
        data_dictionary= (Element) root.getElementsByTagName("DataDictionary").item(0);

        // The search covers the whole document, so the first SequenceModel in document order is
        // used even when nested, and any later ones are ignored.
        sequence_model= (Element) doc.getElementsByTagName("SequenceModel").item(0);
        if (sequence_model==null)
           throw new SequenceModelException(pmml_path+" no contains a PMML sequence model document.", null , SequenceModelException.INVALID_PMML_DOCUMENT);

        // MiningSchema is looked up only inside the chosen SequenceModel, at any depth.
        mining_schema= (Element) sequence_model.getElementsByTagName("MiningSchema").item(0);

        // This must follow the null check above, because readAttributes reads from sequence_model.
        readAttributes();
        }

/***************************************************************************************

                  @return The useful algorithm name.
                **/
	   protected String buildAlgorithmName() throws MiningModelException
		 {
      return algorithm_name;
		}
/***************************************************************************************

                *  @return An application name or null if the PMML 'Header' element is not defined.
                **/
	   protected String buildApplicationName() throws MiningModelException
	   {
       // The result is null only when Header or its Application child is missing; an Application
       // without a name attribute yields "".
       if (header!= null) {
           Element el= (Element) header.getElementsByTagName("Application").item(0);
           if (el== null) return null;
           return el.getAttribute("name");
       }
       	return null;
		 }
/***************************************************************************************

                *  @return An application version or null if the PMML 'Header' element is not defined.
                **/
		protected String buildApplicationVersion() throws MiningModelException
		 {
        // The result is null only when Header or Application is missing; a missing version
        // attribute yields "".
        if (header!= null) {
            Element el= (Element) header.getElementsByTagName("Application").item(0);
            if (el== null) return null;
            return el.getAttribute("version");
        }
      return null;
	   }
/***************************************************************************************

                  * @return The average number of items per transaction, or null, if it is not set.
                  * @exception SequenceModelException if the value is not a real number.
                  **/
	   protected Double buildAvgNumberOfItemsPerTA() throws SequenceModelException
		 {
          // "" means the attribute was absent. Any text Double accepts, such as "3.5" or "1e1", is
          // returned; other text raises.
          if (avg_number_of_items.equals("")) return null;

          try   {
                    return new Double(avg_number_of_items);
                  }
          catch (Exception e)
                  {
                  String msg= "The average number of items per transaction must be a positive real.";
                  throw new SequenceModelException(msg, null , SequenceModelException.INVALID_PMML_DOCUMENT);
                  }
		}
/***************************************************************************************

                *  @return The PMML Header 's copyright, or null if the element is not defined.
                **/
	   protected String buildCopyright() throws MiningModelException
		 {
        if (header!= null) return header.getAttribute("copyright");
        else return null;
			}
/***************************************************************************************

                *  @return The PMML DataDictionary.
                **/
	   protected DataDictionary buildDataDictionary() throws MiningModelException
		 {
        // An absent DataDictionary gives an empty object rather than null.
        if (data_dictionary== null) return new DataDictionary();
        return PMMLUtility.buildDataDictionary(data_dictionary);
			}
/***************************************************************************************

                * Builds the sequence model items, if the PMML document extends the structure of 
                * 'SequenceModel' element defining the 'Item' elements. 
                *  @return The <tt>TreeSet</tt> of contained items; it is empty if the PMML document does not 
                * define the PMML 'Item' element.
                *  @exception SequenceModelException if there are any problems in building the model items.
                **/
	   protected TreeSet buildItems() throws SequenceModelException
		 {
        // Every exception inside, including the duplicate check below, is rethrown as "Invalid
        // PMML Document!" with the original exception text as detail.
        try {
                // Gets the Items defined in the PMML SequenceModel element.
			CompareItems comp  = new CompareItems();
			TreeSet ris= new TreeSet(comp);

			// getElementsByTagName matches descendants at any depth, in document order, so Item
			// elements anywhere under SequenceModel are collected.
			NodeList n= sequence_model.getElementsByTagName("Item");

                        // Items hash table for implementing the sequence element model
			items_ht= new Hashtable();

			for (int i= 0; i< n.getLength(); i++)
			    {
			     Element el= (Element) n.item(i);
                 // gets the item id
			     String itemId= el.getAttribute("id");
                 ItemManager item= UPMMLParser.parseItem(el);

                 if (items_ht.containsKey(itemId))
                   throw new SequenceModelException("Illegal PMML Sequence Model: document already contains item <"+
                                                    item.getValue()+">", null , SequenceModelException.INVALID_PMML_DOCUMENT);
                 // The key is the id attribute string. buildSets later tests this table for
                 // emptiness.
                 items_ht.put(itemId,item);

                 // The TreeSet orders by CompareItems, but membership is tested with equals
                 // through a linear scan. An item equal to one already present is dropped, and
                 // building the set costs quadratic time in the number of items.
                 if (!contains(ris, item))
                    ris.add(item);
                 }
           return ris;
          }
        catch (Exception e)
           {
           throw new SequenceModelException("Invalid PMML Document!", e.toString() , SequenceModelException.INVALID_PMML_DOCUMENT);
           }
			}
/***************************************************************************************

           * Builds the sequence model itemsets, if the PMML document extends the default
           *  structure of 'SequenceModel' element defining the 'Itemset' elements. 
           *  @return The <tt>TreeSet</tt> of contained sequence elements.
           * @exception SequenceModelException if there are any problems in building the model itemsets.
           * @see #buildSetPredicates()
           **/
	    private TreeSet buildItemsets() throws SequenceModelException
		{
        // Any exception inside is rethrown as "Invalid PMML Document!" with the original text as
        // detail.
        try {
               // Gets the Itemsets defined in the PMML SequenceModel element.
           CompareSequenceElements comp  = new CompareSequenceElements();
           TreeSet ris = new TreeSet(comp);

           // This collects Itemset elements at any depth under SequenceModel, in document order.
           NodeList n= sequence_model.getElementsByTagName("Itemset");

            // Itemsets hash table for implementing the sequence model
           elements_ht = new Hashtable();

           for (int i= 0; i< n.getLength(); i++)
             {
             Element el= (Element) n.item(i);
             String itemset_id= el.getAttribute("id");

                 // parses the sequence element
             SequenceElementManager seqElement = UPMMLParser.parseItemSet(el, items_ht);
                 // now puts it into sequence elements hash table for construction purposes only
             if (elements_ht.containsKey(itemset_id)) {
                    throw new SequenceModelException("Illegal PMML Sequence Model: document already contains itemset <"+
                                                    seqElement.toString()+">", null , SequenceModelException.INVALID_PMML_DOCUMENT);
             }

             // The key is the Itemset id attribute; buildSequences passes this table to
             // parseSequence.
             elements_ht.put(itemset_id,seqElement);

                 // now adds it to the sequence model
             if (!contains(ris, seqElement)) {
                    // Only elements not equal to one already present are added, checked by the
                    // linear equals scan.
                    ris.add(seqElement);
                  }
             }
                  // finally, releases the hashtable
           items_ht= null;
           // items_ht is not needed once itemsets are parsed, and System.gc is only a hint to the
           // VM. After this line, calling buildSets again fails, because items_ht is null.
           System.gc();

           return ris;
          }
        catch (Exception e)
           {
           throw new SequenceModelException("Invalid PMML Document!", e.toString() , SequenceModelException.INVALID_PMML_DOCUMENT);
           }
			}
/***************************************************************************************

           * Builds the Sequence Model length limit.
           *  @return The length limit, or null, if it is not set.
           * @exception SequenceModelException if the length limit is not a positive integer.
           **/
	   protected Integer buildLengthLimit() throws SequenceModelException
		 {
        // "" means the attribute was absent and yields null. Text Integer cannot parse, such as
        // "2.5" or " 3", raises.
        if (length_limit.equals("")) return null;

        Integer ris;
        try    {
               ris= new Integer(length_limit);
               return ris;
               }
        catch (Exception e) {
               String msg= "The length limit must be a positive real.";
               throw new SequenceModelException(msg, null , SequenceModelException.INVALID_PMML_DOCUMENT);
               }
			}
/***************************************************************************************

           * Builds the maximum number of items per transaction from the PMML input document.
           *  @return The maximum number of items per transaction, or null, if it is not set.
           * @exception SequenceModelException if the max number of items is not a positive integer.
           **/
	   protected Integer buildMaxNumberOfItemsPerTA() throws SequenceModelException
		 {
        // "" yields null; only decimal integer text parses, so "4.0" raises.
        if (max_number_of_items.equals("")) return null;
        Integer ris;
        try           {
                      ris= new Integer(max_number_of_items);
                      return ris;
                      }
        catch (Exception e) {
                         String msg= "The max number of items per transction must be a positive integer.";
                         throw new SequenceModelException(msg, null , SequenceModelException.INVALID_PMML_DOCUMENT);
                         }
			}
/***************************************************************************************

                  * Builds the Max time from the PMML input document.
           *  @return The computed Max time, or null, if it is not set.
           * @exception SequenceModelException if the max time is not a positive integer.
           **/
	   protected Integer buildMaxTime() throws SequenceModelException
		 {
        // "" yields null; only decimal integer text parses.
        if (max_time.equals("")) return null;
        Integer ris;
        try           {
                      ris= new Integer(max_time);
                      return ris;
                      }
        catch (Exception e) {
                         String msg= "The max time must be a positive real.";
                         throw new SequenceModelException(msg, null , SequenceModelException.INVALID_PMML_DOCUMENT);
                         }
			}
/***************************************************************************************

           * Builds the Sequence Model minimum confidence threshold.
           *  @return A not null <tt>Double</tt> that represents the minimum confidence threshold.
           * @exception SequenceModelException if the minimum confidence is not a Double.
           **/
	   protected Double buildMinConfidence() throws SequenceModelException
		 {
        // There is no empty check, so minimumConfidence is required: an absent attribute gives "",
        // which fails parsing and raises.
        Double ris;
        try   {
                    ris= new Double(min_confidence);
                    return ris;
                  }
          catch (Exception e)
               {
               String msg= "Minimum confidence must be a real between 0 and 1.";
               throw new SequenceModelException(msg, null , SequenceModelException.INVALID_PMML_DOCUMENT);
               }
		}
/***************************************************************************************

           * Builds the Sequence Model minimum support threshold.
           *  @return A not null <tt>Double</tt> that represents the minimum support threshold.
           * @exception SequenceModelException if the minimum support is not a Double.
           **/
	   protected Double buildMinSupport() throws SequenceModelException
		 {
        // There is no empty check, so minimumSupport is required: an absent attribute gives "",
        // which fails to parse.
        Double ris;
        try  {
                   ris= new Double(min_support);
                   return ris;
                  }
          catch (Exception e)  {
                  String msg= "Minimum support must be a real between 0 and 1.";
                  throw new SequenceModelException(msg, null , SequenceModelException.INVALID_PMML_DOCUMENT);
                  }
			}
/***************************************************************************************

           * Builds the Min time from the PMML input document.
           *  @return The computed Min time, or null, if it is not set.
           * @exception SequenceModelException if the min time is not a positive integer.
           **/
	   protected Integer buildMinTime() throws SequenceModelException
		 {
        // "" yields null; only decimal integer text parses.
        if (min_time.equals("")) return null;
        Integer ris;
        try           {
                      ris= new Integer(min_time);
                      return ris;
                      }
        catch (Exception e) {
                         String msg= "The min time must be a positive real.";
                         throw new SequenceModelException(msg, null , SequenceModelException.INVALID_PMML_DOCUMENT);
                         }
			}
/***************************************************************************************

	     * @return The PMML MiningSchema of the model.
       **/
	   protected MiningSchema buildMiningSchema() throws MiningModelException
		 {
        // An absent MiningSchema gives an empty object rather than null.
        if (mining_schema==null) return new MiningSchema();
        return PMMLUtility.buildMiningSchema(mining_schema);
        }
/***************************************************************************************

           * @return The model name from the PMML input document.
           **/
	    protected String buildModelName() throws MiningModelException
		 {
        return model_name;
			}
/***************************************************************************************

           * Builds the number of Transactions from the PMML input document.
           *  @return The number of Transactions.
           * @exception SequenceModelException if the number is not an integer.
           **/
	   protected Integer buildNumberOfTransactions() throws SequenceModelException
		 {
        // numberOfTransactions is required: an absent attribute gives "", and Integer rejects it.
        Integer ris;
        try            {
                       ris= new Integer(number_of_transactions);
                       return ris;
                       }
        catch (Exception e)  {
                             String msg= "Number of transactions must be a positive integer.";
                             throw new SequenceModelException(msg, null , SequenceModelException.INVALID_PMML_DOCUMENT);
                             }
			}
/***************************************************************************************

                  * @return The Version of PMML document; e.g.: "2.1"
                  **/
	   protected String buildPMMLVersion() throws MiningModelException
		 {
        // This is "" when the pmml element has no version attribute.
        return pmml_version;
			}
/***************************************************************************************

           * Builds the Sequence Rules.
           * @return A <tt>TreeSet</tt> of <tt>SequenceRuleManager</tt> rules.
           * @exception SequenceModelException if there are any problems in the rules building.
           **/
	   protected TreeSet buildSequenceRules() throws SequenceModelException
		 {
        // buildSequences must run first, since sequences_ht is the id table passed to parseRule.
        // Any exception becomes "Invalid PMML Document!".
        try  {
              CompareSequenceRules comp  = new CompareSequenceRules();
              TreeSet ris= new TreeSet(comp);

              NodeList n= sequence_model.getElementsByTagName("SequenceRule");

              for (int i= 0; i< n.getLength(); i++)
                  {
                  Element el= (Element) n.item(i);
                  // Each rule is parsed against the sequence ids; rules equal to one already
                  // present are skipped below.
                  SequenceRuleManager sr= UPMMLParser.parseRule(el, sequences_ht);
                  if (!contains(ris, sr))
                      ris.add(sr);
                  }
               // finally delete the sequences hash table
              sequences_ht= null;
              // After this line, a second call passes null to parseRule.
              System.gc();

              return ris;
             }
        catch (Exception e)  {
                             throw new SequenceModelException("Invalid PMML Document!", e.toString() , SequenceModelException.INVALID_PMML_DOCUMENT);
                             }
			}
/***************************************************************************************

           * Builds the Sequences.
           *  @return A <tt>TreeSet</tt> of <tt>SequenceManager</tt> sequences.
           * @exception SequenceModelException if there are any problems in the sequence building.
           **/
	   protected TreeSet buildSequences() throws SequenceModelException
		 {
        // buildSets, through buildItemsets, must run first, since elements_ht feeds parseSequence.
        try {
               CompareSequences comp  = new CompareSequences();
               TreeSet ris= new TreeSet(comp);

               // now, build a hash table containing all sequences with their reference
               sequences_ht= new Hashtable();

               NodeList n= sequence_model.getElementsByTagName("Sequence");
               for (int i= 0; i< n.getLength(); i++)
                 {
                 Element el= (Element) n.item(i);
                 String seq_id= el.getAttribute("id");
                 SequenceManager sequence= UPMMLParser.parseSequence(el,elements_ht);
                 if (sequences_ht.containsKey(seq_id)) {
                    throw new SequenceModelException("Illegal PMML Sequence Model: document already contains sequence <"+
                                                    sequence.toString()+">", null , SequenceModelException.INVALID_PMML_DOCUMENT);
                 }
                 // The key is the Sequence id attribute, used by parseRule in buildSequenceRules.
                 sequences_ht.put(seq_id,sequence);

                 if (!contains(ris, sequence))
                     ris.add(sequence);
                 }
               // finally, the elements reference hashtable is deleted
               elements_ht= null;
               // elements_ht is released here, so a second call passes null to parseSequence.
               System.gc();

               return ris;
        }
        catch (Exception e) {
                            throw new SequenceModelException("Invalid PMML Document!", e.toString() , SequenceModelException.INVALID_PMML_DOCUMENT);
                            }
			}
/***************************************************************************************

           * Builds the sequence elements by using the 'SetPredicate' PMML 
           * structure of elements.
           *  @return The <tt>TreeSet</tt> of contained sequence elements.
           * @exception SequenceModelException always, since the 'SetPredicate' element is not supported.
           * @see #buildItemsets()
           **/
	    private TreeSet buildSetPredicates() throws SequenceModelException
		{
			// This is reached whenever the document defines no Item elements, so such documents
			// always fail.
			throw new SequenceModelException("Unsupported PMML Document!", "PMML SetPredicate element not yet supported" , SequenceModelException.INVALID_PMML_DOCUMENT);
			}
/***************************************************************************************

           * Builds the Sequence Elements.
           *  @return A <tt>TreeSet</tt> of <tt>SequenceElement</tt>s contained in the model.
           * @exception SequenceModelException if there are any problems in building the model sets.
           * @see #buildItemsets()
           * @see #buildSetPredicates()
           **/
	   protected TreeSet buildSets() throws SequenceModelException
		 {
        // buildItems must run first, because items_ht is null until then. An empty table means the
        // document has no Item elements.
        if (items_ht.isEmpty())
               return buildSetPredicates();
        else   return buildItemsets();
			}
/***************************************************************************************

           * Builds the sequence model window time width.
           *  @return The computed window size, or null, if it is not set.
           * @exception SequenceModelException if the time window width is not a positive integer.
           **/
	   protected Integer buildTimeWindow() throws SequenceModelException
		 {
        // "" yields null; only decimal integer text parses.
        if (time_window_width.equals("")) return null;
        Integer ris;
        try   {
                      ris= new Integer(time_window_width);
                      return ris;
                      }
        catch (Exception e) {
                         String msg= "The time window width must be a positive real.";
                         throw new SequenceModelException(msg, null , SequenceModelException.INVALID_PMML_DOCUMENT);
                         }
        }
/***************************************************************************************

           * Checks if a sequence rule is contained in a <tt>TreeSet</tt>, where the equals relation
           * is evaluated on each element.
           *  @param rules The not null <tt>TreeSet</tt> containing the 
           * <tt>SequenceRuleManager</tt> rules.
           *  @param rule The not null <tt>SequenceRuleManager</tt> object to check for inclusion in the collection.
           *  @return <i>true</i> if the passed object is contained in the container; <i>false</i> otherwise.
           **/

           private static boolean contains(TreeSet rules, SequenceRuleManager rule)
           {
             // Membership uses equals rather than the set's comparator, so the scan is linear in
             // the set size.
             Iterator iter = rules.iterator();
             while (iter.hasNext())
                 {
                  SequenceRuleManager i = (SequenceRuleManager) iter.next();
                  if (i.equals(rule))
                      return true;
                 }
             return false;
          }
/***************************************************************************************

           * Checks if a sequence is contained in a <tt>TreeSet</tt>, where the equals relation
           * is evaluated on each element.
           *  @param sequences The not null <tt>TreeSet</tt> containing the 
           * <tt>SequenceManager</tt> sequences.
           *  @param sequence The not null <tt>SequenceManager</tt> object to check for inclusion in the collection.
           *  @return <i>true</i> if the passed object is contained in the container; <i>false</i> otherwise.
           **/

           private static boolean contains(TreeSet sequences, SequenceManager sequence)
           {
             // Membership uses equals rather than the set's comparator, in a linear scan.
             Iterator iter = sequences.iterator();
             while (iter.hasNext())
                 {
                  SequenceManager i = (SequenceManager) iter.next();
                  if (i.equals(sequence))
                      return true;
                 }
             return false;
          }
/***************************************************************************************

           * Checks if a sequence element is contained in a <tt>TreeSet</tt>, where the equals relation
           * is evaluated on each element.
           *  @param elements The not null <tt>TreeSet</tt> containing <tt>SequenceElement</tt> objects in the collection.
           *  @param element The not null <tt>SequenceElement</tt> object to check for inclusion in the collection.
           *  @return <i>true</i> if the passed object is contained in the container; <i>false</i> otherwise.
           **/

           private static boolean contains(TreeSet elements, SequenceElementManager element)
           {
             Iterator iter = elements.iterator();
             while (iter.hasNext())
                 {
                  // Each member is cast to SequenceElement, so the set must hold only that type,
                  // or a ClassCastException follows.
                  SequenceElement i = (SequenceElement) iter.next();
                  if (i.equals(element))
                      return true;
                 }
             return false;
          }
/***********************************************************************************
                 * An utility method for checking if an <tt>ItemManager</tt> item is contained in a not null 
                 * tree set.
                 *
                 * @param set a not null <tt>TreeSet</tt> containing only <tt>Item</tt> objects.
                 * @param item  a not null <tt>ItemManager</tt> object to check for inclusion.
                 * @return  <i>true</i> if the item is contained in the passed set; 
                 * <i>false</i> otherwise.
                 **/
	   private static boolean contains(TreeSet set, ItemManager item)
	   {
      Iterator iter = set.iterator();
      while (iter.hasNext())
          {
          // Each member is cast to Item, so the set must hold only Items.
          Item i = (Item) iter.next();
          if (i.equals((Item) item))
              return true;
          }

      return false; 
      }
/************************************* MAIN *************************************************/

	   public static void main(String[] args)
	   {
        try {
            String path= "G:/WINDOWS/jbprojects/zenrimex/repository/models/sequences/sequential_rules.xml";

            File file= new File(path);
            // The same path serves as both the output File and the PMML input.
            PMMLSequenceFactory f= new PMMLSequenceFactory(file, path);

            System.out.println("Parsed...");
            // create a new sequence model object
            SequenceModel sm= (SequenceModel) f.newInstance();

            sm.saveHTML();
            }
         catch (ZENRIMEXCoreException e) {
            // The detail message carries the text of the underlying exception, set when parse
            // errors are wrapped above.
            System.out.println("###"+e.getMessage()+"###");
            System.out.println("###"+e.getDetailErrorMessage()+"###");
            e.printStackTrace();
          }
		}
/************************************ UTILITY **********************************************/

/***************************************************************************************

           * Reads the PMML attributes of SequenceModel and stores them 
           * in instance variables.
           **/
		private void readAttributes()
		{
			// gets model name
			model_name= sequence_model.getAttribute("modelName");
			// gets algorithm name
			algorithm_name= sequence_model.getAttribute("algorithmName");
			// gets the number of transactions
			number_of_transactions= sequence_model.getAttribute("numberOfTransactions");
			// gets the max number of items
			max_number_of_items= sequence_model.getAttribute("maxNumberOfItemsPerTransaction");
			// gets the average number of items
			avg_number_of_items= sequence_model.getAttribute("avgNumberOfItemsPerTransaction");
			// gets min. support
			min_support= sequence_model.getAttribute("minimumSupport");
			// gets min. confidence
			min_confidence= sequence_model.getAttribute("minimumConfidence");
			// gets length limit
			length_limit= sequence_model.getAttribute("lengthLimit");
			// gets window Width
			time_window_width= sequence_model.getAttribute("timeWindowWidth");
			// gets minimum time
			min_time= sequence_model.getAttribute("minimumTime");
			// gets maximum time
			max_time= sequence_model.getAttribute("maximumTime");
			}
	    }
