/*
 * Runs the external CAGE classifier as a three-step pipeline over files in the CAGE directory.
 * inputFormatting rejects tables that have numeric or string attributes, then writes the table as
 * Weka Instances text: the header first, then one instance per line. execute launches cage-run on
 * Linux and returns the path of its XML output. outputFormatting turns that XML into a TreeModel
 * saved at the repository path. readSettings must run before execute and outputFormatting, because
 * they use the target, counts and destination it stores.
 */
package zenrimex.Operators.DataMining.ClassificationAlgorithms;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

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
 * Concrete input/output formatting resolver for CAGE
 * (available on Linux only).
 *  
 * Produces a DM model in PMML format according to the repository path
 * 
 */
public class CAGE_RESOLVER implements ClassificationAlgorithmResolverTask {

  /**
   * This is a directory, not an executable. It ends with a separator, so file names are appended
   * to it directly.
   */
  protected static final String CAGE_EXE =
	    System.getProperty("user.dir") + File.separator + "resources" +
	    File.separator + "lib" + File.separator + "algorithms" + File.separator +
	    "CAGE" + File.separator;
  
  /**
   * Written by inputFormatting and listed by getTmpFiles.
   */
  protected static final String INPUT_DATA = "input_cage.arff";
  
  /**
   * Must stay equal to the file name in the output argument of the cage-run command.
   */
  protected static final String OUTPUT = "output_cage.xml";
 
  private boolean has_boosting;
  
  /**
   * Passed to cage-run as a decimal string.
   */
  private int num_iterations;
  
  private int num_processors;
  
  private File parameter_file;
  
  private Double percentage_split;
  
  private String target_attribute_name;
  
  private String xml_dest;
  
  /**
   * Returns true only when cage-run exits with 0. The child inherits this process's standard
   * streams, so CAGE's own messages appear on this console, and waitFor blocks until it finishes.
   */
  private boolean callCAGEForLinux() throws java.io.IOException,
                                            InterruptedException {
    
	  // num_processors, num_iterations and the target attribute come from the settings; the other
	  // arguments are fixed.
	  String[] command = { CAGE_EXE + "cage-run",
			  	           "wead",
			  	           new Integer(num_processors).toString(),
			  	           new Integer(1).toString(),
			  	           new Integer(num_iterations).toString(),
			  	           "none",
			  	           new Integer(34666).toString(),
			  	           CAGE_EXE + "output_cage.xml",
			  	           target_attribute_name
			  	         };

	  for(int i = 0; i < command.length; i++)
		  System.out.println(command[i]);
	  System.out.println("Invoking CAGE  libraries...");	    
	  	    
	  System.out.print(command);
	  
	  // Each array element is passed as its own argument without shell splitting, so a target name
	  // that contains spaces stays a single argument.
	  Process p = new ProcessBuilder(command).inheritIO().start();

	  p.waitFor();

	  System.out.println("End of  invocation of CAGE  libraries...");
	  return p.exitValue() == 0;
	  
  }

  /**
   * Always throws. In execute the catch (Exception) wraps this exception, so on Windows the caller
   * receives ERROR_INVOKING_EXTERNAL_LIBRARIES with this message in the detail text, not
   * NOT_YET_IMPLEMENTED.
   */
  private boolean callCAGEForWindows() throws ZENRIMEXOperatorException  {
	    
	    throw new ZENRIMEXOperatorException(
	    	"Algorithm CAGE is not yet implemented for Windows Operating System.",
	    	null, ZENRIMEXOperatorException.NOT_YET_IMPLEMENTED);
	    
  }

  /**
   * The input object is ignored; CAGE reads the file that inputFormatting wrote. If os.name
   * contains neither "Windows" nor "Linux", no call runs, success stays false and the check below
   * throws.
   */
  public Object execute(Object input) throws ZENRIMEXOperatorException,
                                             ZENRIMEXCoreException {

  boolean success = false;
	  
  try {
	  if (System.getProperty("os.name").indexOf("Windows") != -1)
		  success = callCAGEForWindows();
	  if (System.getProperty("os.name").indexOf("Linux") != -1)
		  success = callCAGEForLinux();
  } catch (Exception ex) {
	  String msg1 = "Error invoking CAGE  libraries: invalid command!!!";
	  String msg2 = ex.toString();
	  throw new ZENRIMEXOperatorException(msg1, msg2, ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
  } 

  // Reached when cage-run exits non-zero, or when no platform branch ran.
  if (! success)
	  throw new ZENRIMEXOperatorException("Error invoking CAGE libraries: invalid command!!!",
			  						   null, ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);

  System.out.println("CAGE output created in: " + CAGE_EXE + OUTPUT);
  
  
  // outputFormatting expects exactly this string as its argument.
  return CAGE_EXE + OUTPUT;
    
  }

  /**
   * The parameter file from the settings is not listed, so it is never treated as temporary.
   */
  public String[] getTmpFiles() {
	  
	  String[] tmp_files = {CAGE_EXE + INPUT_DATA,  CAGE_EXE + OUTPUT};
	  
	  return tmp_files;
	  
  }

  /**
   * Returns the path of the written input file.
   */
  public Object inputFormatting(InternalTableManager insts)
          throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
	  
    System.out.println(
	"Total number of attributes: " + insts.getNumOfAttributes());
    System.out.println(
    "Total number of instances: " + insts.getNumOfInstances());

    /**
     * Retrieve statistic about dataset
     */
    DataStatisticsManager statistic = insts.getStatistic();
    
    // The statistics check happens before any file is opened, so a rejected table leaves no
    // partial input file behind.
    if (statistic.getNumberOfNumericAttributes() != 0)
      throw new ZENRIMEXOperatorException(
		"Algorithm CAGE works on discrete attributes only", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
    
    if (statistic.getNumberOfStringAttributes() != 0)
        throw new ZENRIMEXOperatorException(
		  "Algorithm CAGE works on discrete attributes only", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
    
    
    /**
     * Generating the attribute-value pairs
     */
    FileWriter output = null;
    Instances tuple;
    int num_tuple = 0;
    
    try {
      // The value from optimize is the block size that is passed to each load call below.
      long opt = insts.optimize();
      output = new FileWriter(CAGE_EXE + INPUT_DATA);
    
      /**
       * Insert here the header file
       */
	  tuple = (Instances) insts.load(0L);               //load metadata
	  // The header goes first so that every line written afterward is a data row under it.
	  output.write(tuple.toString());  
      
      // Streams the table one block at a time and writes each instance on its own line, so the
      // whole table is never held in memory at once.
      while (insts.hasNext()) {
        tuple = (Instances) insts.load(opt);			//load the data
        num_tuple = (int) (num_tuple + opt);
        /**
         * Insert here the input file
         */
        for(int i = 0; i < tuple.numInstances(); i++)
            output.write(tuple.instance(i).toString() + "\n");
      }
    
      /**
       * Close temporary files
       */
      output.close();
    
    }
    catch (Exception e) { 
	  // Any failure here, including a failed cast of a loaded block, is reported as IO_ERROR. The
	  // finally block still closes the writer, and closing a FileWriter a second time has no
	  // effect.
	  throw new ZENRIMEXOperatorException("I/O Error!", e.toString(), ZENRIMEXOperatorException.IO_ERROR); 
    }
    finally {
      if (output != null)
        try { output.close(); } catch (IOException e) { }
    }
    
    System.out.println("Input CAGE generated in: " + CAGE_EXE + INPUT_DATA);
    
    return CAGE_EXE + INPUT_DATA;
    
  }

  public TreeModel outputFormatting(Object tree) throws ZENRIMEXOperatorException,
                                        ZENRIMEXCoreException {
	  // A value that is not a String fails here with a ClassCastException.
	  String pmml_path = (String) tree;
	  
	  File f = new File(pmml_path);					
	  // Gives a clear error when cage-run exited with 0 but wrote no file.
	  if(!f.exists())
		  throw new ZENRIMEXOperatorException("Error invoking CAGE: no output generated.",
                                                    null, ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
		 
	  // The factory reads CAGE's XML at pmml_path and writes the model to xml_dest. Overwrite is
	  // enabled, so an existing model file with the same name is replaced.
	  PMMLClassificationFactory fact = new PMMLClassificationFactory(new File(xml_dest), pmml_path);
	  fact.setOverwrite(true);
	  TreeModel output = (TreeModel) fact.newInstance();    
	
	  return output;

  }

  public void readSettings(ZENRIMEXOperatorSettings settings) 
		      throws ZENRIMEXCoreException, ZENRIMEXOperatorException {
	  
	  xml_dest = ZENRIMEXObjectType.PMML_CLASSIFICATION_MODEL.getRepositoryPath() + 
	             ((CAGE_SETTINGS) settings).getXMLDestination(); 
	  // Each cast throws a ClassCastException if the settings object is not a CAGE_SETTINGS.
	  target_attribute_name = ((CAGE_SETTINGS) settings).getTargetAttributeName();
	  num_processors = ((CAGE_SETTINGS) settings).getNumProcessors();
	  num_iterations = ((CAGE_SETTINGS) settings).getNumIterations();
	  has_boosting = ((CAGE_SETTINGS) settings).hasBoosting();
	  percentage_split = ((CAGE_SETTINGS) settings).getPercentageSplitting();
	  parameter_file = ((CAGE_SETTINGS) settings).getParametersFile();
	  
	  System.out.println("------------------------------------------");
	  System.out.println("CAGE PARAMETERS: ");
	  System.out.println("XML Destination - " + xml_dest);
	  System.out.println("Target Attribute Name - " + target_attribute_name);
	  System.out.println("Number of Processors - " + num_processors);
	  System.out.println("Number of Iterations - " + num_iterations);
	  System.out.println("Boosting technique - " + has_boosting);
	  System.out.println("Percentage Splitting - " + percentage_split);
	  if(parameter_file != null)
		  System.out.println("Parameter File - " + parameter_file.toString());
	  else
		  System.out.println("Parameter File - None");
	  System.out.println("------------------------------------------");
	  
	  return ;
	  
  }
  
}
