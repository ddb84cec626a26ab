/*
 * Reads the pattern file PrefixSpan produces and turns each pattern into a sequence with a support
 * and an occurrence count, kept in a set ordered by CompareSequences. buildSequences skips the
 * file's first line and splits each later line on '%' into patterns. It hands each pattern to
 * buildSequence, which splits the support off at ';' and builds one element per
 * whitespace-separated token through buildSequenceElement. Item ids in the patterns are turned
 * back into names through the table passed in, which is keyed by id string.
 */
package zenrimex.Operators.DataMining.SequenceAlgorithms;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TreeSet;

import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.SequentialPatterns.CompareSequences;
import zenrimex.Core.DataMining.SequentialPatterns.Delimiter;
import zenrimex.Core.DataMining.SequentialPatterns.ElementItemSet;
import zenrimex.Core.DataMining.SequentialPatterns.Sequence;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceElementManager;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceManager;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceModel;
import zenrimex.Operators.ZENRIMEXOperatorException;

final class PrefixSpanOutputFormatting 
{

    private TreeSet sequences;
    private int num_max_of_sequence;
    private int num_transactions;
    private String output_file;
    
    public PrefixSpanOutputFormatting(int num_trans, int num_max_sequence, String output_file) 
    {
        // The cap on kept sequences is the smaller of the requested count and the model's maximum.
        if (num_max_sequence < SequenceModel.MAX_NUMBER_OF_SEQUENCES)
           this.num_max_of_sequence = num_max_sequence;
        else 
           this.num_max_of_sequence = SequenceModel.MAX_NUMBER_OF_SEQUENCES;
           
        this.num_transactions = num_trans;
        CompareSequences comparator = new CompareSequences();
        this.sequences = new TreeSet(comparator);
        this.output_file = output_file;
    }

    /**
     * A pattern looks like "0 (1,2) ;50". The text after the first ';' is the percent support,
     * stored as a fraction (50 becomes 0.5), and the text before it holds the elements. A pattern
     * with no ';' or with a percent that does not parse throws, and buildSequences reports that as
     * an I/O error.
     */
    private SequenceManager buildSequence(Hashtable ht, String pattern) 
    {
        SequenceElementManager seq_element;
        SequenceManager sequence;

        int support_delimiter_index = pattern.indexOf(';');
        String support_string = pattern.substring(support_delimiter_index + 1).trim();
        Double perc_support = Double.valueOf(support_string);
        double prob_support = perc_support.doubleValue() / 100.0;
        Double support = new Double(prob_support);        

        String seq_elements = pattern.substring(0, support_delimiter_index);
        StringTokenizer tokenizer = new StringTokenizer(seq_elements);
        String element = tokenizer.nextToken();
        seq_element = this.buildSequenceElement(ht, element);
        sequence = new Sequence(seq_element);

        while (tokenizer.hasMoreTokens()) 
        {
            element = tokenizer.nextToken();
            seq_element = this.buildSequenceElement(ht, element);
            sequence.addElement(Delimiter.DEFAULT,seq_element);
        }

        sequence.setSupport(support);
        // PrefixSpan writes the percent truncated to a whole number, so the occurrence is the least
        // count giving that percent, e.g. 66% of 6 transactions gives 4 (exact up to 100 transactions).
        sequence.setOccurrence(new Integer((int)Math.ceil(perc_support.doubleValue() * (double) this.num_transactions / 100.0)));
        return sequence;
    }

    /**
     * A token in parentheses is an itemset whose comma-separated ids each become an item; any
     * other token is a single id. Each id is looked up in ht, so an id missing from the table
     * passes null to the Item constructor.
     */
    private SequenceElementManager buildSequenceElement(Hashtable ht, String element) 
    {
        ElementItemSet seq_element = new ElementItemSet();
        String seq_element_items, item_id,value;
        StringTokenizer tokenizer;
        
        if (element.startsWith("("))
        {
            seq_element_items = element.substring(1, element.length()-1);
            tokenizer = new StringTokenizer(seq_element_items, ",");
            while (tokenizer.hasMoreTokens()) {
               item_id = tokenizer.nextToken();
               value = (String) ht.get(item_id);
               seq_element.addItem(new Item(value));
            }
            return seq_element;
        }
        else
        {
            value = (String) ht.get(element);
	    seq_element.addItem(new Item(value));
        }

        return seq_element;
    }


    /**
     * Reads the file in one pass and returns the ordered set. Any failure while reading or parsing
     * is rethrown as an I/O operator error, and the reader is closed either way.
     */
    public TreeSet buildSequences(Hashtable ht) throws ZENRIMEXOperatorException 
    {      
        BufferedReader in = null;
        try
        {
             FileReader reader = new FileReader(this.output_file);           
             in = new BufferedReader(reader);                         
             // The first line is skipped and never parsed as patterns.
             in.readLine();             
             String inputLine = in.readLine();
             while (inputLine != null)
             {
                 StringTokenizer tokenizer = new StringTokenizer(inputLine, "%");
                 while (tokenizer.hasMoreTokens()) 
                 {
                    String pattern = tokenizer.nextToken();                     
                    SequenceManager seq = this.buildSequence(ht, pattern);
                    sequences.add(seq);
                    // Whenever an add brings the set up to the cap, its last sequence in
                    // comparator order is removed, which keeps the set bounded. A sequence the
                    // comparator finds equal to one already held is not added again.
                    if (sequences.size() == this.num_max_of_sequence)
                       sequences.remove((SequenceManager)sequences.last());                     
                 }                 
                 inputLine = in.readLine();
             }
             in.close();           
        }
        catch (Exception e)
        {
             String msg1 = "I/O Error calling PrefixSpan preprocessing.";
             String msg2 = "I/O Error calling PrefixSpan preprocessing: " + e.toString();
             throw new ZENRIMEXOperatorException(msg1,msg2,ZENRIMEXOperatorException.IO_ERROR);
        }
        finally
        {
             if (in != null)
             {
                 try
                 {
                     in.close();
                 }
                 catch (IOException ignored)
                 {
                 }
             }
        }
        
        return sequences;
    }

}
