package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Operators.AlgorithmFactory;
import zenrimex.Operators.AlgorithmSettings;
import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * All preprocessing algorithms have an <b>algorithm-specific</b> 
 * settings class. This class specifies an algorithm and binds it to the 
 * algorithm-specific settings class that manages its specific parameters.
 * <p>
 * <b>For algorithm-specific information see the corresponding algorithm 
 * Resolver and Settings classes</b>.
 * <p>
 */
public abstract class PPAlgorithmSettings extends AlgorithmSettings {
	/**
	 * Algorithm-specific settings, null until applySettings. The resolvers pass them to the task's
	 * readSettings.
	 */
	public AlgorithmSettings alg_settings;
	
	public PPAlgorithmSettings() {
		super();
	}//end constructor
	
	/**
	 * super.applySettings runs first because it reads algorithm_name and xml_dest, which the steps
	 * below use. Lookup upper-cases the name, so it ignores case.
	 */
	public void applySettings(Hashtable attributes) 
	throws ZENRIMEXOperatorException {
		//algorithm_name is read by AlgorithmSettings
		super.applySettings(attributes);
		
		//call the algorithm-specific settings factory that creates the algorithm-specific settings
		AlgorithmFactory factory = new AlgorithmFactory(algorithm_name.toUpperCase());
		
		// Unsupported algorithm, code 2, raised before any algorithm-specific attribute is read.
		if (!factory.isSupported()) 
			throw new ZENRIMEXOperatorException(
					"Algorithm < " + algorithm_name + " > not supported!", null, ZENRIMEXOperatorException.UNSUPPORTED_ALGORITHM);
		
		alg_settings = (AlgorithmSettings)factory.newSettingsInstance();
		
		//set the algorithm-specific xml_dest
		alg_settings.setXMLDestination(xml_dest);
		
		//get algorithm-specific parameters
		((AlgorithmSettingsTask)alg_settings).applyAlgorithmSettings(attributes);
	}//end applySettings
	
}//end abstract class
