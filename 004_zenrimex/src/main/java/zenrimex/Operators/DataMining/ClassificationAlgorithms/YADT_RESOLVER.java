package zenrimex.Operators.DataMining.ClassificationAlgorithms;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import zenrimex.Core.DataMining.ClassificationTrees.PMMLClassificationFactory;
import zenrimex.Core.DataMining.ClassificationTrees.TreeModel;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instances;

/**
 * Concrete input/output formatting resolver for YADT, an external decision-tree builder.
 * 
 * The program is YADT_EXE + "yadt-run", run as
 *   yadt-run -i input_yadt.arff -t target_attribute -o output_yadt.xml
 *            [-c confidence_for_pruning] [-m num_instances_for_leaf] [-d max_depth]
 * with the input and output files in YADT_EXE. It must end with exit code 0 and write the tree
 * as a PMML TreeModel, which PMMLClassificationFactory reads into the model at xml_dest.
 * 
 */
public class YADT_RESOLVER implements ClassificationAlgorithmResolverTask {

  /**
   * A directory with a trailing separator, not the executable. The input and output files are
   * resolved under it.
   */
  protected static final String YADT_EXE =
	    System.getProperty("user.dir") + File.separator + "resources" +
	    File.separator + "lib" + File.separator + "algorithms" + File.separator +
	    "YADT" + File.separator;
  
  protected static final String INPUT_DATA = "input_yadt.arff";
  
  protected static final String OUTPUT = "output_yadt.xml";
 
  private Double confidence_for_pruning;
  
  private Integer max_depth;
  
  private Integer num_instances_for_leaf;
  
  private String target_attribute_name;
  
  private String xml_dest;
  
  /**
   * The argument array is passed without a shell, and the call blocks until yadt-run exits. The
   * optional parameters are handed on only when they were given.
   */
  private boolean callYADT() throws java.io.IOException,
                                    InterruptedException {
    
	  Vector command = new Vector();
	  command.add(YADT_EXE + "yadt-run");
	  command.add("-i");
	  command.add(YADT_EXE + INPUT_DATA);
	  command.add("-t");
	  command.add(target_attribute_name);
	  command.add("-o");
	  command.add(YADT_EXE + OUTPUT);
	  if (confidence_for_pruning != null) {
		  command.add("-c");
		  command.add(confidence_for_pruning.toString());
	  }
	  if (num_instances_for_leaf != null) {
		  command.add("-m");
		  command.add(num_instances_for_leaf.toString());
	  }
	  if (max_depth != null) {
		  command.add("-d");
		  command.add(max_depth.toString());
	  }

	  String[] cmd = (String[]) command.toArray(new String[0]);
	  for(int i = 0; i < cmd.length; i++)
		  System.out.println(cmd[i]);
	  System.out.println("Invoking YADT...");
	  
	  Process p = new ProcessBuilder(cmd).inheritIO().start();

	  p.waitFor();

	  System.out.println("End of invocation of YADT...");
	  return p.exitValue() == 0;
	  
  }

  public Object execute(Object input) throws ZENRIMEXOperatorException,
                                             ZENRIMEXCoreException {

  boolean success = false;
	  
  try {
	  success = callYADT();
  } catch (Exception ex) {
	  String msg1 = "Error invoking YADT: invalid command!!!";
	  String msg2 = ex.toString();
	  throw new ZENRIMEXOperatorException(msg1, msg2, ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
  } 

  if (! success)
	  throw new ZENRIMEXOperatorException("Error invoking YADT: invalid command!!!",
			  						   null, ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);

  System.out.println("YADT output created in: " + YADT_EXE + OUTPUT);
  
  // This path string is what outputFormatting expects as its argument.
  return YADT_EXE + OUTPUT;
    
  }

  public String[] getTmpFiles() {
	  
	  String[] tmp_files = {YADT_EXE + INPUT_DATA,  YADT_EXE + OUTPUT};
	  
	  return tmp_files;
	  
  }

  /**
   * Writes the table as an ARFF file, header first and then the rows in table order.
   */
  public Object inputFormatting(InternalTableManager insts)
          throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
	  
    System.out.println(
	"Total number of attributes: " + insts.getNumOfAttributes());
    System.out.println(
    "Total number of instances: " + insts.getNumOfInstances());

    DataStatisticsManager statistic = insts.getStatistic();
    
    if (statistic.getNumberOfStringAttributes() != 0)
        throw new ZENRIMEXOperatorException(
		  "Algorithm YADT works on nominal and numeric attributes only", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
    
    FileWriter output = null;
    Instances tuple;
    
    try {
      long opt = insts.optimize();
      output = new FileWriter(YADT_EXE + INPUT_DATA);
    
	  tuple = (Instances) insts.load(0L);               //load metadata
	  output.write(tuple.toString());  
      
      while (insts.hasNext()) {
        tuple = (Instances) insts.load(opt);			//load the data
        for(int i = 0; i < tuple.numInstances(); i++)
            output.write(tuple.instance(i).toString() + "\n");
      }
    
      output.close();
    
    }
    catch (Exception e) { 
	  throw new ZENRIMEXOperatorException("I/O Error!", e.toString(), ZENRIMEXOperatorException.IO_ERROR); 
    }   
    finally {
      try { if (output != null) output.close(); } catch (Exception e) { }
    }
    
    System.out.println("Input YADT generated in: " + YADT_EXE + INPUT_DATA);
    
    return YADT_EXE + INPUT_DATA;
    
  }

  public TreeModel outputFormatting(Object tree) throws ZENRIMEXOperatorException,
                                        ZENRIMEXCoreException {
	  String pmml_path = (String) tree;
	  
	  File f = new File(pmml_path);					
	  if(!f.exists())
		  throw new ZENRIMEXOperatorException("Error invoking YADT: no output generated.",
                                                    null, ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
		 
	  PMMLClassificationFactory fact = new PMMLClassificationFactory(new File(xml_dest), pmml_path);
	  fact.setOverwrite(true);
	  TreeModel output = (TreeModel) fact.newInstance();    
	
	  return output;

  }

  /**
   * settings must be a YADT_SETTINGS, or every cast below fails.
   */
  public void readSettings(ZENRIMEXOperatorSettings settings) 
		      throws ZENRIMEXCoreException, ZENRIMEXOperatorException {
	  
	  xml_dest = ZENRIMEXObjectType.PMML_CLASSIFICATION_MODEL.getRepositoryPath() + 
	             ((YADT_SETTINGS) settings).getXMLDestination(); 
	  target_attribute_name = ((YADT_SETTINGS) settings).getTargetAttributeName();
	  confidence_for_pruning = ((YADT_SETTINGS) settings).getConfidenceForPruninig();
	  num_instances_for_leaf = ((YADT_SETTINGS) settings).getNumInstancesForLeaf();
	  max_depth = ((YADT_SETTINGS) settings).getMaxDepth();
	  
	  System.out.println("------------------------------------------");
	  System.out.println("YADT PARAMETERS: ");
	  System.out.println("XML Destination - " + xml_dest);
	  System.out.println("Target Attribute Name - " + target_attribute_name);
	  System.out.println("Confidence for Pruning - " + confidence_for_pruning);
	  System.out.println("Number of Instances for Leaf - " + num_instances_for_leaf);
	  System.out.println("Max Depth - " + max_depth);
	  System.out.println("------------------------------------------");
	  
  }
  
}
