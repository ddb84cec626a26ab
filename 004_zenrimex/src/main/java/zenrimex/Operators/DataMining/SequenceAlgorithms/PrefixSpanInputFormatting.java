/*
 * Turns a timestamped table into the line-based input file that PrefixSpan reads, and builds the
 * metadata that describes the table. execute refuses any table that is not a timestamp table. It
 * then fills the data dictionary and mining schema, opens the output file and walks the table's
 * data sequences, writing each transaction as one row of numeric item ids. mapItem keeps two
 * tables between item names and those ids. Counters for sequences, items and items per sequence
 * are updated along the way and read through the getters once execute has run. The returned
 * id-to-name table is what lets mined patterns written in ids be turned back into item names.
 */
package zenrimex.Operators.DataMining.SequenceAlgorithms;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.DataField;
import zenrimex.Core.DataMining.MiningField;
import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataMining.SequentialPatterns.DataSequenceManager;
import zenrimex.Core.DataMining.SequentialPatterns.TimestampedTransactionManager;
import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatistics;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.DataSources.NominalStatistic;
import zenrimex.Core.DataSources.TimestampInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;

final class PrefixSpanInputFormatting
{
  private String         model_name;          
  private String	 input_file;
  private DataStatistics statistic;
  private DataDictionary data_dictionary;
  private MiningSchema   mining_schema;

  private InternalTableManager input;     
  private boolean is_timestamp;
  /**
   * Number of data sequences written so far, which is also the id given to the next sequence.
   */
  private int num_dseqs;
  private int max_dseq_items;
  /**
   * Holds the running total of item counts until execute divides it by the number of sequences.
   */
  private double avg_dseq_items;
  /**
   * Count of distinct item names mapped so far, which is also the next id to hand out.
   */
  private int num_items;

  private PrintWriter    pw;
  private BufferedOutputStream out;
  private OutputStream   file;

  /**
   * Maps an id string to its trimmed item name; execute returns this table.
   */
  private Hashtable      items_mapped;
  /**
   * Maps a trimmed item name to its id string; mapItem checks it first so each name keeps a single
   * id.
   */
  private Hashtable      reverse_items_mapped;
  

  protected PrefixSpanInputFormatting(InternalTableManager table, String input_file)
  {
     this.input = table;
     this.is_timestamp = table.isTimestampTable();
     this.statistic = (DataStatistics)table.getStatistic();
     this.model_name = statistic.getRelationName();
     
     this.data_dictionary = new DataDictionary();
     this.mining_schema = new MiningSchema();
     this.num_dseqs = 0;
     this.max_dseq_items = 0;
     this.avg_dseq_items = 0;
     this.num_items = 0;
     this.items_mapped = new Hashtable();
     this.reverse_items_mapped = new Hashtable();
     this.input_file = input_file;
  }

  /**
   * Adds one data-dictionary field and one mining-schema field per attribute, in attribute order.
   * Numeric attributes become continuous fields, nominal ones become categorical fields carrying
   * their values, and any other type becomes a plain field. In a timestamp table, attributes named
   * transaction or timestamp (in any case) are active, a non-numeric one named event is predicted,
   * and the rest are supplementary. In other tables every non-numeric attribute is active and
   * every numeric one is supplementary.
   */
  protected void buildMetadataInformation() 
  {
     for (int j=0; j < this.statistic.getNumAttributes(); j++)
     {
      AttributeStatisticManager attr = this.statistic.getStatistics()[j];
      String name = attr.getName();
      if (attr.getType().equals(AttributeType.NUMERIC)) 
      {
          this.data_dictionary.addField(new DataField(name, DataField.CONTINUOUS));
          // Like the nominal branch, this registers the attribute's own spelling.
          if (this.is_timestamp && name.equalsIgnoreCase("transaction"))  
              this.mining_schema.addField(new MiningField(name, MiningField.ACTIVE));
          else if (this.is_timestamp && name.equalsIgnoreCase("timestamp")) 
              this.mining_schema.addField(new MiningField(name, MiningField.ACTIVE));
          else  
              this.mining_schema.addField(new MiningField(name, MiningField.SUPPLEMENTARY));
      }
      else 
      if (attr.getType().equals(AttributeType.NOMINAL)) 
      {
          DataField mf = new DataField(name, DataField.CATEGORICAL);
          for (Enumeration nominalValues = ((NominalStatistic)attr).getValues(); nominalValues.hasMoreElements();) 
          {
             // A value the field refuses with MiningModelException is left out, and the loop goes
             // on with the next value.
             try {
                mf.addEnumeratedValue((String)nominalValues.nextElement());
             }
             catch (MiningModelException ex) { }
          }
          this.data_dictionary.addField(mf);
          if (this.is_timestamp)
          {
             if (name.equalsIgnoreCase("event"))  
                 this.mining_schema.addField(new MiningField(name, MiningField.PREDICTED));
             else
             if (name.equalsIgnoreCase("transaction"))  
                 this.mining_schema.addField(new MiningField(name, MiningField.ACTIVE));
             else
             if (this.is_timestamp && name.equalsIgnoreCase("timestamp"))  
                 this.mining_schema.addField(new MiningField(name, MiningField.ACTIVE));        
	     else 
	         this.mining_schema.addField(new MiningField(name, MiningField.SUPPLEMENTARY));
          }
          else this.mining_schema.addField(new MiningField(name, MiningField.ACTIVE));
      }
      else
      {
          this.data_dictionary.addField(new DataField(name));
          if (this.is_timestamp)
          {
             if (name.equalsIgnoreCase("event"))  
                 this.mining_schema.addField(new MiningField(name, MiningField.PREDICTED));
             else
             if (name.equalsIgnoreCase("transaction"))  
                 this.mining_schema.addField(new MiningField(name, MiningField.ACTIVE));
             else
             if (this.is_timestamp && name.equalsIgnoreCase("timestamp"))  
                 this.mining_schema.addField(new MiningField(name, MiningField.ACTIVE));       
             else        
                 this.mining_schema.addField(new MiningField(name, MiningField.SUPPLEMENTARY));
          }
          else
              this.mining_schema.addField(new MiningField(name, MiningField.ACTIVE));
      }
     }    
  }

  protected Hashtable execute() throws ZENRIMEXOperatorException, ZENRIMEXCoreException
  {
     // Only timestamp tables can be read as data sequences, so any other table stops here, before
     // the output file is created.
     if (!this.is_timestamp)
        throw new ZENRIMEXOperatorException("Error in PrefixSpan: the input table <" + model_name + "> must be a timestamp table.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);

     System.out.println("Preprocessing PrefixSpan...");
     this.buildMetadataInformation();     
     try
     {
         // Creates or truncates the output file. The writer flushes on each println, so every
         // finished row is passed on to the buffered stream.
         this.file = new FileOutputStream(this.input_file);
         this.out = new BufferedOutputStream(file);
         this.pw = new PrintWriter(this.out,true);                  
     }
     catch (IOException e)
     {
         String msg1 = "I/O Error calling PrefixSpan preprocessing.";
         String msg2 = "I/O Error calling PrefixSpan preprocessing: " + e.toString();
         throw new ZENRIMEXOperatorException(msg1,msg2,ZENRIMEXOperatorException.IO_ERROR);
     }                           

     int num_tuple = input.getNumOfInstances();
     int num_attributi = input.getNumOfAttributes();

     // Set only after every sequence is written, so the finally block can tell failure from
     // success without catching anything.
     boolean written = false;
     try
     {
        if (is_timestamp)
        {
           System.out.println("TimeStamped Table");      	
           while (((TimestampInternalTableManager)input).hasNextDataSequence())
           {
              DataSequenceManager d_sequence = ((TimestampInternalTableManager)input).loadNextDataSequence();
              // Sequence ids start at 0 and rise by one, since num_dseqs counts the sequences
              // already written.
              printDataSequence(d_sequence, num_dseqs);
              num_dseqs++;
           }
           // Turns the running total into a mean; for example, 3 sequences holding 4, 2 and 6
           // items give 4.0. With no sequences the double division 0.0/0.0 gives NaN.
           avg_dseq_items = avg_dseq_items / (double)num_dseqs;
        }
        written = true;
     }
     finally
     {
        // A failed load or row leaves the file closed.
        if (!written)
           this.pw.close();
     }
     				  
     System.out.println("Number of Attributes parsed: " + num_attributi);
     System.out.println("Number of Instances parsed: " + num_tuple);
     System.out.println("Number of Transactions: " + this.getNumberOfTransactions());
     System.out.println("Number of Max Items per Transaction: " + this.getMaxNumberOfItemsPerTransaction());
     System.out.println("Number of Avg Items per Transaction: " + this.getAvgNumberOfItemsPerTransaction()); 
     System.out.println("Number of Items: " + this.getNumberOfItems());
     System.out.println("Preprocessing output written in: " + this.input_file);
     System.out.println("-----------------------------");	

     try
     {
        // Flushed from the outermost writer inward so nothing is left in a buffer when the file is
        // closed; checkError flushes the writer and tells of a row that failed to write.
        if (this.pw.checkError())
           throw new IOException("write error");
        this.out.flush();
        this.file.flush();
        this.file.close();             
     }
     catch (IOException e)
     {
        this.pw.close();
        String msg1 = "I/O Error calling PrefixSpan preprocessing.";
        String msg2 = "I/O Error calling PrefixSpan preprocessing: " + e.toString();
        throw new ZENRIMEXOperatorException(msg1,msg2,ZENRIMEXOperatorException.IO_ERROR);       
     }

     // The ids in this table are the ones written to the file, so the pattern reader can map them
     // back to names.
     return this.items_mapped;
  }

  protected double getAvgNumberOfItemsPerTransaction() { return this.avg_dseq_items; }
  protected DataDictionary getDataDictionary() { return this.data_dictionary; }
  protected int getMaxNumberOfItemsPerTransaction() { return this.max_dseq_items; }
  protected MiningSchema getMiningSchema() { return this.mining_schema; }
  protected String getModelName() { return this.model_name; }
  protected int getNumberOfItems() { return this.num_items; }
  protected int getNumberOfTransactions() { return this.num_dseqs; }

  public static void main(String[] args) {  }

  /**
   * Gives each distinct trimmed name a decimal id in order of first sight, starting at 0; the
   * names a, b, a get 0, 1, 0. Lookup is by trimmed name, so names that differ only in surrounding
   * spaces share an id.
   */
  private String mapItem(String nome_item)
  {
      if (!this.reverse_items_mapped.containsKey(nome_item.trim()))
      {
          String key = Integer.toString(this.num_items);
          this.num_items++;
          this.items_mapped.put(key,nome_item.trim());
          this.reverse_items_mapped.put(nome_item.trim(),key);
          return key;
      }
      else
          return (String)this.reverse_items_mapped.get(nome_item.trim());
  }

/**
 * Writes one row per transaction in the sequence, all tagged with the same seq_id. It then adds
 * the sequence's item total into the running maximum and sum.
 */
private void printDataSequence(DataSequenceManager d_sequence, int seq_id) throws ZENRIMEXOperatorException
{ 
  Iterator iterator = d_sequence.getTransactions();
  int number_of_items = 0; 
  while (iterator.hasNext())
  { 
       TimestampedTransactionManager trans = (TimestampedTransactionManager) iterator.next();
       // Counts items as the transaction reports them, before the set below collapses repeated
       // ids.
       number_of_items += trans.getNumberOfItems();	  
       // Ids go into a TreeSet of Long, so each row lists distinct ids in numeric order; for
       // example, 10 comes after 2, where string order would put it first.
       TreeSet items = new TreeSet();
       Iterator iter = trans.getItems();
       while (iter.hasNext())
       {
           Item i = (Item) iter.next();
           String item_str = new String(i.toString().trim());
           String key = this.mapItem(item_str);  
           items.add(new Long(key));
       } 	    	    
   writeRow(seq_id, items); 	
  }
	    	
  if (number_of_items > this.max_dseq_items) this.max_dseq_items = number_of_items;
  this.avg_dseq_items = this.avg_dseq_items + (double)number_of_items;
}

/**
 * Prints seq_id, then the ids separated by single spaces with none after the last; sequence 2 with
 * {0, 3, 7} gives "2 0 3 7". The catch turns any exception raised here into an I/O operator error.
 * PrintWriter itself does not throw on write failures but records them for the checkError call in
 * execute.
 */
private void writeRow(int seq_id, TreeSet orderedItems) throws ZENRIMEXOperatorException 
{
  Iterator iterator = orderedItems.iterator();   
  int count_items = 0;

  try
  {
      this.pw.print(seq_id + " ");
      while (iterator.hasNext())
      {
           Long item = (Long)iterator.next();
           this.pw.print(item);
           count_items++;
           if (count_items < orderedItems.size())
              this.pw.print(" ");
      }	

      this.pw.println();
   }
   catch (Exception e)
   {
      String msg1 = "I/O Error calling PrefixSpan preprocessing.";
      String msg2 = "I/O Error calling PrefixSpan preprocessing: " + e.toString();
      throw new ZENRIMEXOperatorException(msg1,msg2,ZENRIMEXOperatorException.IO_ERROR);     
   }
}
  
}
