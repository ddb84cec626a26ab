package zenrimex.Operators.DataMining.AssociationAlgorithms;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.TreeSet;

import zenrimex.Core.DataMining.AssociationRules.AssociationModel;
import zenrimex.Core.DataMining.AssociationRules.ItemsetAssociationFactory;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * Concrete input/output formatting resolver for DCI - Direct Count with Intersection.
 * 
 * Computes all the frequent itemsets for a transactional data set
 * in order to produce association rules.
 * 
 * Produces association rules in PMML format according to the repository path
 *
 */

public class DCI_RESOLVER implements AssociationAlgorithmResolverTask {
	
  /**
   * Directory of the executable of DCI
   */
  protected static final String DCI_EXE_DIR =
	    System.getProperty("user.dir") + File.separator + "resources" +
	    File.separator + "lib" + File.separator + "algorithms" + File.separator +
	    "DCI" + File.separator;
  
  /**
   * Average items per transaction, set by inputFormatting and only passed on to the rule factory.
   */
  private double avg_items;
  
  /**
   * Partial data dictionary mined from internal table
   */
  private DataDictionary data_dictionary;
  
  /**
   * Temporary input file for DCI
   */
  protected String input_file;
  
  /**
   * Maximum number of items per transaction
   */
  private int max_items;
  
  /**
   * Not used by DCI itself; it is only handed to the rule factory in outputFormatting.
   */
  private double min_confidence;
  
  /**
   * Minimum Support threshold
   */
  private double min_support;
  
  /**
   * Partial mining schema mined from internal table
   */
  private MiningSchema mining_schema;
  
  /**
   * Model name for Association Rules Model generated
   */
  private String model_name;
  
  /**
   * Threshold on maximum number of itemsets
   */
  private int num_max_itemsets;
  
  /**
   * Threshold on maximum number of rules
   */
  private int num_max_rules;
  
  /**
   * Number of transactions (rows) in the internal table
   */
  private int num_trans;
  
  /**
   * Temporary output file for DCI
   */
  protected String output_file;
  
  /**
   * PMML Destination Document
   */
  String xml_dest;

  /**
   * The argument array is passed without a shell, so each path stays one argument even with
   * spaces. Input and output are given as absolute paths under DCI_EXE_DIR. Blocks until dci exits
   * and returns its exit code.
   */
  private int callDCIForLinux(String min_absolute_support) throws java.io.IOException,
	    InterruptedException {
	    
	  String[] command = { DCI_EXE_DIR + "dci", 
		       DCI_EXE_DIR + input_file,
		       min_absolute_support,
		       DCI_EXE_DIR + output_file };
	    
	  System.out.println("Invoking DCI libraries...");
	    
	  Process p = new ProcessBuilder(command).inheritIO().start();
	    
	  p.waitFor();
	    
	  return p.exitValue();
	  
  }

  /**
   * Runs through cmd: start /D makes DCI_EXE_DIR the working directory, so the bare file names
   * resolve there. /wait keeps waitFor from returning before dci ends.
   */
  private int callDCIForWindows(String min_absolute_support) throws java.io.IOException,
	    InterruptedException {
	    
	    Runtime r = Runtime.getRuntime();
	    
	    String command = "cmd /c start /MIN /D \"" + DCI_EXE_DIR + "\"" +
	                     " /wait" +
	                     " " + "dci" +
	                     " " + input_file +
	                     " " + min_absolute_support +
	                     " " + output_file;
	    
	    System.out.println("Invoking DCI libraries...");
	    
	    Process p = r.exec(command);
	    
	    p.waitFor();
	    
	    return p.exitValue();
	    
  }
  
  /**
   * Running DCI for determining frequent itemsets
   */
  public Object execute(Object hash_table) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
	  
	  // Relative support times transaction count, truncated toward zero. With 1000 transactions,
	  // 0.025 gives 25 and 0.0015 gives 1 (from 1.5). num_trans comes from inputFormatting, which
	  // must run first. A product that falls short of a whole count only by rounding error (at most
	  // two ulps), as 0.29 * 100 does, is taken as that count.
	  double support = num_trans * min_support;					
      int min_absolute_support = (int) support;
      if (Math.ceil(support) - support <= 2 * Math.ulp(Math.ceil(support)))
    	  min_absolute_support = (int) Math.ceil(support);
      // A threshold below 1 (e.g. 0.0004 * 1000 = 0.4, truncated to 0) is raised to 1, so DCI
      // always gets a positive count.
      if(min_absolute_support == 0)
    	  min_absolute_support = 1;
      
      System.out.println("Absolute Minimum Support: " + min_absolute_support);
      
      /**
       * Invoke external libraries DCI
       * for extracting frequent itemsets.
       */

      int result = -1;
        
      try {
    	  // On a system named neither Windows nor Linux no call is made, result stays -1 and the
    	  // check below rejects the run.
    	  if (System.getProperty("os.name").indexOf("Windows") != -1)
    		  result = callDCIForWindows(new Integer(min_absolute_support).toString());
    	  if (System.getProperty("os.name").indexOf("Linux") != -1)
    		  result = callDCIForLinux(new Integer(min_absolute_support).toString());
      }
      catch (Exception ex) {
    	  // Launch and wait failures get the same code 6 as a nonzero exit.
    	  String msg1 = "Error invoking DCI libraries: invalid command!!!";
    	  String msg2 = ex.toString();
    	  throw new ZENRIMEXOperatorException(msg1, msg2, ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
      }

      // Any nonzero exit code from the launched process counts as failure.
      if (result != 0)
    	  throw new ZENRIMEXOperatorException("Error invoking DCI libraries: invalid command!!!", null, ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
    	  
      System.out.println("DCI output created in: " + output_file);
      
      // Returns its argument unchanged, so the mapped-items table from inputFormatting reaches
      // outputFormatting.
      return hash_table;
      
  }
	  
  /**
   * Files under DCI_EXE_DIR to be removed after the run, including dataset.tmp.
   */
  public String[] getTmpFiles() {
	  
	  String[] tmp_files = {DCI_EXE_DIR + input_file, DCI_EXE_DIR + output_file,
                            DCI_EXE_DIR + "dataset.tmp"};
	  
	  return tmp_files;
	  
  }
  
  /**
   * 
   * Perform pre-processing on input data set for generating
   * mapped items and an input file for DCI.
   * 
   * @param instances
   * @return an Hashtable with the mapped items
   * @throws ZENRIMEXOperatorException
   * @throws ZENRIMEXCoreException
   */
  public Object inputFormatting(InternalTableManager instances)
		  throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
	  // Besides the mapped items, this records the statistics used later: num_trans sets the
	  // absolute support in execute, and the rest go to the rule factory.
	  DCIInputFormatting preprocessing = new DCIInputFormatting(instances, input_file);
	  Hashtable items_mapped = preprocessing.execute();
	  num_trans = preprocessing.getNumberTransactions();
	  max_items = preprocessing.getMaxNumberOfItemsPerTransaction();
	  avg_items = preprocessing.getAvgNumberOfItemsPerTransaction();
	  model_name = preprocessing.getModelName();
	  mining_schema = preprocessing.getMiningSchema();
	  data_dictionary = preprocessing.getDataDictionary();
	  return items_mapped;
  }
  
  /**
   * Generating frequent itemsets from DCI output
   * and then generates the set of association rules
   * 
   * @param items_mapped
   * @return Association Rules Model in PMML format
   * @throws ZENRIMEXOperatorException
   * @throws ZENRIMEXCoreException
   */
  public AssociationModel outputFormatting(Object items_mapped)
	               throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
	  
      /**
       * Generating frequent itemsets from DCI output
       */
      System.out.println("Generating Frequents itemsets from DCI output... please wait!!!");
	  // Reads DCI's output file, bounded by num_max_itemsets and using num_trans for the support
	  // values.
	  DCIOutputFormatting post = 
	      new DCIOutputFormatting(num_trans, num_max_itemsets, output_file);
	  // items_mapped must be the Hashtable returned by inputFormatting, or the cast fails.
	  TreeSet itemsets = post.buildItemsets((Hashtable) items_mapped);
	  
      System.out.println("Number of frequent itemsets founds: " + itemsets.size());
      
      /**
       * Generating Association Rules
       * from the TreeSet of frequent itemsets
       * by the aid of the Factory 
       */
      System.out.println("Generating Association Rules... please wait!!!");
      // xml_dest is set in readSettings, which must run before this.
      File f = new File(xml_dest);					
	  ItemsetAssociationFactory fact = new ItemsetAssociationFactory
	      (f, data_dictionary, mining_schema, min_support, min_confidence, num_trans, itemsets);  
	  // An existing model file at the destination is replaced.
	  fact.setOverwrite(true);
	  fact.setAlgorithmName("DCI - Direct Count with Intersection - ISTI-CNR, Pisa, Italy");
	  // The model name gets the suffix "_rda", e.g. "basket" becomes "basket_rda".
	  fact.setModelName(model_name + "_rda");
	  fact.setMaxNumberOfItemsPerTA(max_items);
	  fact.setAvgNumberOfItemsPerTA(avg_items);
	  fact.setMaxNumberOfRules(num_max_rules);
	  AssociationModel output = (AssociationModel) fact.newInstance();
      System.out.println("Association Rules founds: " + output.getNumberOfRules());
      
      return output;
      
  }
  
  /**
   * settings must be a DCI_SETTINGS, or every cast below fails.
   */
  public void readSettings(ZENRIMEXOperatorSettings settings)
                           throws ZENRIMEXOperatorException, ZENRIMEXCoreException {	  	  
	  xml_dest = ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL.getRepositoryPath() + 
	             ((DCI_SETTINGS) settings).getXMLDestination();  
	  File f = new File(xml_dest);
	  // The file names are fixed and relative; the call methods resolve them under DCI_EXE_DIR.
	  input_file = "___dci_input_.tmp";
	  output_file = "___dci_output_.tmp";
	  min_support = ((DCI_SETTINGS) settings).getMinSupport();
	  min_confidence = ((DCI_SETTINGS) settings).getMinConfidence();
	  // If no limit is given, the AssociationModel defaults apply to both itemsets and rules.
	  if(((DCI_SETTINGS) settings).getMaxNumberOfItemsets() != null)
		  num_max_itemsets = ((DCI_SETTINGS) settings).getMaxNumberOfItemsets();		  
	  else
		  num_max_itemsets = AssociationModel.MAX_NUMBER_OF_ITEMSETS;		  
	  if(((DCI_SETTINGS) settings).getMaxNumberOfRules() != null)
		  num_max_rules = ((DCI_SETTINGS) settings).getMaxNumberOfRules();				  
	  else		  
	      num_max_rules = AssociationModel.MAX_NUMBER_OF_RULES;
	  System.out.println("------------------------------------------");
	  System.out.println("DCI PARAMETERS: ");
	  System.out.println("XML Destination - " + xml_dest);
	  System.out.println("Min Support - " + min_support);
	  System.out.println("Min Confidence - " + min_confidence);
	  System.out.println("Max Rules - " + num_max_rules);
	  System.out.println("Min Itemsets - " + num_max_itemsets);
	  System.out.println("------------------------------------------");
	  
  }
  
}
