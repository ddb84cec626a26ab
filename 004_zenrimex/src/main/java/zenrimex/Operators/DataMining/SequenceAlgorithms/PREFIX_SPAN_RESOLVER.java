/*
 * Mines frequent sequences by running the PrefixSpan library over text files. readSettings fixes
 * the model path and derives temporary input and output file names from it. inputFormatting writes
 * the input file and returns the item mapping along with transaction counts. execute passes the
 * support percentage and both paths to PrefixSpan.main. outputFormatting parses the output with
 * that mapping and writes a SequenceModel; getTmpFiles lists the two text files.
 */
package zenrimex.Operators.DataMining.SequenceAlgorithms;

import java.io.File;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.TreeSet;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceFactory;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceModel;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import obsazo.PrefixSpan;

public class PREFIX_SPAN_RESOLVER implements SequenceAlgorithmResolverTask
{
 /**
  * Library folder under the working directory; the temporary input and output files are placed
  * here.
  */
 protected final static String PREFIX_SPAN_LIB = System.getProperty("user.dir")+File.separator+"resources"+File.separator+"lib"+File.separator+"algorithms"+
												File.separator+"PrefixSpan"+File.separator;

 private double min_support;
 private double min_confidence;
 String xml_dest;
 private String input_file;
 private String output_file;
 private double avg_items;
 private int max_items;
 private String model_name;
 private DataDictionary data_dictionary;
 private MiningSchema mining_schema;
 private int num_trans;
 /**
  * Cap on sequences handed to the output parser; SequenceModel's default is used when the setting
  * is absent.
  */
 private int num_max_sequences;

 public PREFIX_SPAN_RESOLVER()
 {
 }

 /**
  * Returns the item mapping unchanged so outputFormatting can translate the library's output back
  * to items.
  */
 public Object execute(Object hash_table) throws ZENRIMEXOperatorException,ZENRIMEXCoreException
 {
    // Transaction count times the support fraction, truncated and raised to at least 1, for the
    // log line: 1000 transactions at 0.025 give 25, while 10 at 0.05 give 0.5, truncated to 0 and
    // raised to 1.
    double s = num_trans * min_support;
    int min_absolute_support = (int)s;
    if (min_absolute_support == 0)
    	min_absolute_support = 1;
    System.out.println("Absolute Minimum Support: "+min_absolute_support);
    // The exact percentage, which the library reads as a decimal: 0.025 gives 2.5, and 0.29 gives 29.
    String min_percentage_support = new BigDecimal(String.valueOf(min_support)).movePointRight(2).toPlainString();
    System.out.println("Percentage Minimum Support: "+min_percentage_support);
    try
    {
        System.out.println("Invoking PrefixSpan libraries...");
        String[] prefixspan_args = {String.valueOf(min_percentage_support),input_file,output_file,null};
		PrefixSpan.main(prefixspan_args);
		System.gc();
    }
    catch(OutOfMemoryError oom)
    {
    	// OutOfMemoryError is caught before the general Throwable handler so its message names the
    	// memory failure; both map to the external-library error code.
    	String msg1 = "Error invoking PrefixSpan libraries: Out of memory!!!";
        String msg2 = oom.toString();
        throw new ZENRIMEXOperatorException(msg1,msg2,ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
    }
    catch(Throwable t)
	{
			String msg1 = "Error invoking PrefixSpan libraries.";
		String msg2 = t.toString();

        throw new ZENRIMEXOperatorException(msg1,msg2,ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
	}

	System.out.println("PrefixSpan output created in: "+output_file);

	return hash_table;
	}

 public String[] getTmpFiles()
 {
 	String[] ris = { input_file,output_file };
 	return ris;
 }

 /**
  * Writes the library's input file and returns the item mapping the preprocessing builds. It also
  * records the transaction count, maximum and average items per transaction, model name, schema
  * and dictionary for outputFormatting.
  */
 public Object inputFormatting(InternalTableManager instances) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
 {
 	 PrefixSpanInputFormatting preprocessing = new PrefixSpanInputFormatting(instances,input_file);

 	 Hashtable items_mapped = preprocessing.execute();
 	 num_trans = preprocessing.getNumberOfTransactions();
	 max_items = preprocessing.getMaxNumberOfItemsPerTransaction();
	 avg_items = preprocessing.getAvgNumberOfItemsPerTransaction();
	 model_name = preprocessing.getModelName();
	 mining_schema = preprocessing.getMiningSchema();
	 data_dictionary = preprocessing.getDataDictionary();

	 return items_mapped;
 }

 public SequenceModel outputFormatting(Object items_mapped) throws ZENRIMEXOperatorException,ZENRIMEXCoreException
 {
 	System.out.println("Generating Frequent sequences from PrefixSpan output... please wait!!!");
 	// Needs the transaction count and item mapping from inputFormatting and the output file
 	// written by execute.
 	PrefixSpanOutputFormatting post = new PrefixSpanOutputFormatting(num_trans,num_max_sequences,output_file);
 	TreeSet sequences = post.buildSequences((Hashtable)items_mapped);
 	System.out.println("Number of frequent sequences found: "+sequences.size());

 	File f = new File(xml_dest);
 	SequenceFactory fact = new SequenceFactory(f,data_dictionary,mining_schema,
												min_support,min_confidence,num_trans,sequences);
	// An existing model file at xml_dest is replaced.
	fact.setOverwrite(true);
	fact.setAlgorithmName("PrefixSpan - Computer Science Departement, Pisa, Italy");
	fact.setModelName(	model_name+"_sequence");
	fact.setMaxNumberOfItemsPerTA(max_items);
	fact.setAvgNumberOfItemsPerTA(avg_items);

    SequenceModel output = (SequenceModel)fact.newInstance();

 	return output;
 }

 public void readSettings(ZENRIMEXOperatorSettings settings) throws ZENRIMEXCoreException, ZENRIMEXOperatorException
 {
 	 xml_dest = ZENRIMEXObjectType.PMML_SEQUENCE_MODEL.getRepositoryPath() + ((PREFIX_SPAN_SETTINGS)settings).getXMLDestination();
 	 File f = new File(xml_dest);
 	 // Names follow the destination's file name, so a destination ending in model.xml gives
 	 // ___ps_input_model.xml.txt; two runs with the same file name share these files.
 	 input_file = PREFIX_SPAN_LIB+"___ps_input_"+f.getName()+".txt";
 	 output_file = PREFIX_SPAN_LIB+"___ps_output_"+f.getName()+".txt";
 	 min_support = ((PREFIX_SPAN_SETTINGS)settings).getMinSupport();
 	 // Confidence is fixed at 1; only support comes from the settings.
 	 min_confidence = 1;
 	 if (((PREFIX_SPAN_SETTINGS)settings).getMaxNumberOfSequences() != null)
 	 	num_max_sequences = ((PREFIX_SPAN_SETTINGS)settings).getMaxNumberOfSequences().intValue();
 	 else
 	 	num_max_sequences = SequenceModel.MAX_NUMBER_OF_SEQUENCES;

 	 System.out.println("------------------------------------------");
 	 System.out.println("PrefixSpan PARAMETERS: ");
 	 System.out.println("XML Destination - "+xml_dest);
	 System.out.println("Min Support - "+min_support);
	 System.out.println("Max Sequences - "+num_max_sequences);
	 System.out.println("------------------------------------------");
 }
}
