package zenrimex.Operators.DataMining.ClassificationAlgorithms;

import java.io.File;
import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.DataMining.TREE_MINER_SETTINGS;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Operator parameters for the CAGE classification algorithm.
 *
 */
public class CAGE_SETTINGS extends TREE_MINER_SETTINGS 
            implements AlgorithmSettingsTask {

  /**
   * Constant for the classification type (boosting or not)
   */
  private static final String CLASSIFICATION_TYPE = "classification_type";

  /**
   * Constant for the number of iterations
   */
  private static final String NUM_ITERATIONS = "num_iterations";
  
  /**
   * Constant for the number of processors
   */
  private static final String NUM_PROCESSORS = "num_processors";
  
  /**
   * Constant for the parameter file
   */
  private static final String PARAMETER_FILE = "parameter_file";
  
  /**
   * Constant for the percentage of data
   */
  private static final String PERC_DATA = "perc_data";
  
  /**
   * If true, boosting is applied
   */
  private boolean has_boosting;
  
  /**
   * Number of CAGE's iterations
   */
  private int num_iterations;
  
  /**
   * Number of multi-processors
   */
  private int num_processors;
  
  /**
   * Parameter file
   */
  private File parameter_file;

  /**
   * Constructor.
   */
  public CAGE_SETTINGS() {
    
	// Defaults for optional attributes: 1 processor, 100 iterations, no boosting and no parameter
	// file.
	num_processors = 1;
    num_iterations = 100;
    has_boosting = false;
    parameter_file = null;
  }
  
  public void applyAlgorithmSettings(Hashtable attributes)
          throws ZENRIMEXOperatorException {
	
	// Any OS name without "Linux" is rejected before any attribute is parsed.
	if(System.getProperty("os.name").indexOf("Linux") == -1)
	  throw new ZENRIMEXOperatorException(
			"Algorithm CAGE is available on LINUX platform only!",
			null, ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
	  
	/**
	 * Set parameters here.
	 */
	super.setTargetAttribute(attributes, "target_attribute", true);
	setNumProcessors(attributes, NUM_PROCESSORS, false);
	setNumIterations(attributes, NUM_ITERATIONS, false);
    // Must run before the check below, which reads has_boosting.
    setClassificationType(attributes, CLASSIFICATION_TYPE, false);
    super.setPercentageSplitting(attributes, PERC_DATA, false);
    setParametersFile(attributes, PARAMETER_FILE, false);
    
    // perc_data is allowed only together with "boost". percentage_splitting is set by the
    // inherited setPercentageSplitting.
    if((has_boosting == false) && (percentage_splitting != null))
    	throw new ZENRIMEXOperatorException("< " + PERC_DATA + " > is used with boosting technique only!",
    			                         null, ZENRIMEXOperatorException.INVALID_SETTINGS);

  }
  
  /**
   * Returns the number of iterations
   * @return number of iterations
   */
  public int getNumIterations() {
    return num_iterations;
  }
  
  /**
   * Returns the number of processors
   * @return number of processors
   */
  public int getNumProcessors() {
    return num_processors;
  }
  
  /**
   * Returns the parameters file
   * @return the parameter_file
   */
  public File getParametersFile() {
      return parameter_file;
  }
  
  public String[] getSupportedParameters() {

	String[] parameters = {NUM_PROCESSORS, NUM_ITERATIONS, PARAMETER_FILE,
			                CLASSIFICATION_TYPE, PERC_DATA};

    return parameters;
    
  }
  
  /**
   * Returns true if boosting technique is applied
   * @return has_boosting, true if boosting technique is applied
   */
  public boolean hasBoosting() {
    	return has_boosting;
  }
  
  /**
   * Sets the boosting
   * @param boosting, true if boosting is applied
   */
  public void setBoosting(boolean boosting) {
    has_boosting = boosting;
  }
  
  
  /**
   * Accepts "boost" or "no_boost" in any letter case. If the attribute is absent, the current
   * value is kept. A value that is not a string fails the cast and gets the same message.
   */
  protected void setClassificationType(Hashtable attributes,
          									String attribute_name, boolean error_if_not_found)
                                           throws ZENRIMEXOperatorException {
		
	if (existAttribute(attributes, attribute_name, error_if_not_found)) {
	
	String str = null;
	try {
	  ZENRIMEXScalarManager scalar = 
      	      (ZENRIMEXScalarManager) attributes.get(attribute_name);
	  str = (String) scalar.getExprValue();
	} catch (Exception e) {
	  throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
	   " must be a string with 'boost' or 'no_boost' values.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
	 }
	
	if(str.equalsIgnoreCase("boost")) {
		has_boosting = true;
		return ;
    }
	if(str.equalsIgnoreCase("no_boost")) {
		has_boosting = false;
		return ;
    }
	  
	throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
	   " must be a string with 'boost' or 'no_boost' values.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
	  
	}
	  	
  }  
  
  /**
   * Sets the number of iterations
   * @param num number of iterations
   */
  public void setNumIterations(int num) {

    // Stored as given; the lower bound of 1 is checked only by the attribute overload.
    num_iterations = num;

  }
  
  /**
   * Sets the number of iterations
   * @param num number of iterations
   */
  protected void setNumIterations(Hashtable attributes, String attribute_name,
          boolean error_if_not_found) throws ZENRIMEXOperatorException {

	if (existAttribute(attributes, attribute_name, error_if_not_found)) {

	try {
	  ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager) attributes.get(attribute_name);
	  // The value arrives as a Double and is truncated, e.g. 2.9 becomes 2. A value of 0.5 becomes
	  // 0 and is rejected below. A value that is not a Double fails the cast.
	  num_iterations = new Integer(((Double)scalar.getExprValue()).intValue()); 
	}
	catch (Exception e) {
	  throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
	   " must a positive integer value.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
	}
	
	// Zero and negative counts are rejected after truncation.
	if (num_iterations < 1)
	  throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
	   " must be a positive integer value.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
	
	}

  }

  /**
   * Sets the number of processors
   * @param num number of processors
   */
  public void setNumProcessors(int num) {

    // Stored as given; the lower bound of 1 is checked only by the attribute overload.
    num_processors = num;

  }
  
  /**
   * Sets the number of processors
   * @param num number of processors
   */
  protected void setNumProcessors(Hashtable attributes, String attribute_name,
          boolean error_if_not_found) throws ZENRIMEXOperatorException {

	if (existAttribute(attributes, attribute_name, error_if_not_found)) {

	try {
	  ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager) attributes.get(attribute_name);
	  // Truncated like num_iterations: 3.7 becomes 3, and anything below 1 after truncation is
	  // rejected.
	  num_processors = new Integer(((Double)scalar.getExprValue()).intValue()); 
	}
	catch (Exception e) {
	  throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
	   " must be a positive integer value.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
	}
	
	if (num_processors < 1)
	  throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
	   " must be a positive integer value.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
	
	}

  }
  
  public void setParameterFile(File file) {

	  parameter_file = file;
	    
  }

  protected void setParametersFile(Hashtable attributes,
          									String attribute_name, boolean error_if_not_found)
                                           throws ZENRIMEXOperatorException {
		
	if (existAttribute(attributes, attribute_name, error_if_not_found)) {
	
	String str = null;
	
	ZENRIMEXScalarManager scalar = 
        		(ZENRIMEXScalarManager) attributes.get(attribute_name);
	// The name is resolved under CAGE_EXE, not the working directory.
	str = CAGE_RESOLVER.CAGE_EXE + (String) scalar.getExprValue();
    parameter_file = new File(str);
    
    // The file must already exist when settings are applied, not only when CAGE runs.
    if(!parameter_file.exists()) {
	    throw new ZENRIMEXOperatorException("The specified file < " + str + " > do not exist!", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
    }
    
	}
	  	
  }  
  
}
