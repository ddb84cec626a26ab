package zenrimex.Operators;

/**
 * This class is a global manipulator for the operator components. Given a 
 * required ZENRIMEX operator type, the factory checks if the operator is 
 * supported (see isSupported method). If so it returns a resolver task for the 
 * operator (see ZENRIMEXOperatorResolver class) or a settings manager holding 
 * the operator's properties (see ZENRIMEXOperatorSettings class).
 * <p>
 */
public final class ZENRIMEXOperatorFactory {
	/**
	 * Packages are searched in this order and the first one holding a matching class wins, so an
	 * operator name found in two packages resolves to the earlier one.
	 */
	private static final String[] packages = {
		"zenrimex.Operators.Preprocessing.",
		"zenrimex.Operators.Postprocessing.",
		"zenrimex.Operators.IO.ExternalResourceReader.",
		"zenrimex.Operators.IO.ExternalResourceWriter.",
		"zenrimex.Operators.IO.RepositoryResourceReader.",
		"zenrimex.Operators.DataMining.",
		"zenrimex.Operators.Unclassified."};
	
	/**
	 * A class name is package + operator name + suffix, e.g. "zenrimex.Operators.DataMining." +
	 * "CLUSTER_MINER" + "_RESOLVER".
	 */
	private static final String resolver_extension = "_RESOLVER";
	private static final String settings_extension = "_SETTINGS";
	
    /**
     * Gets a boolean value indicating if the operator is supported.
     * @param name the name of the operator specified by its class identifier
     *             (e.g. ARFF_READER, C45_MINER, EXAMPLE_CLASSIFIER, etc.).
     * @return true if the operator is supported, false otherwise.
     */
	public static boolean isSupported(String name) {
		String class_name = "";
		
		for (int i = 0; i < packages.length; i++) {
			try {
				class_name = packages[i] + name;
				// Both the settings and the resolver class must load from the same package. If
				// only one of them is found there, the search moves on to the next package.
				Class.forName(class_name + settings_extension);
				Class.forName(class_name + resolver_extension);
				return true;	
			} catch (Exception e) {
				// Any failure here means "not in this package".
				continue;
			}//end try
		}//end for

		return false;
	}//end isSupported
	
	public static void main(String[] args){
	}//end main

    /**
     * Creates a ZENRIMEX operator resolver instance for the required operator.
     * @param name the name of the operator specified by its class identifier
     *             (e.g. OperatorName="ARFF_READER" implies class 
     *             ARFF_READER_RESOLVER in package zenrimex.Operators.IO.ExternalResourceReader).
     * @throws ZENRIMEXOperatorException a not supported operator has been specified.
     * @return a resolver instance for the required operator.
     */
	public static ZENRIMEXOperatorResolver newResolverInstance(String name) 
	throws ZENRIMEXOperatorException {
		ZENRIMEXOperatorResolver resolver;
		Class resolver_class;
		String class_name = "";
		
		for (int i = 0; i < packages.length; i++) {
			try {
				class_name = packages[i] + name;
				resolver_class = Class.forName(class_name + resolver_extension);
				// The class needs a public no-argument constructor and must extend
				// ZENRIMEXOperatorResolver. Instantiation and cast errors are swallowed like a
				// missing class, so they surface only as "not supported".
				resolver = (ZENRIMEXOperatorResolver)resolver_class.newInstance();
				return resolver;
			} catch (Exception e) {
				continue;
			}//end try
		}//end for

		// Reached only when no package yields an instance. Error code 4.
		throw new ZENRIMEXOperatorException(
				"Operator < " + name + " > not supported!", null, ZENRIMEXOperatorException.UNSUPPORTED_OPERATOR);
	}//end newResolverInstance
	
	
    /**
     * Creates a ZENRIMEX operator settings instance for the required operator.
     * @param name the name of the operator specified by its class identifier.
     * @throws ZENRIMEXOperatorException a not supported operator has been specified.
     * @return a settings instance for the required operator.
     */
	public static ZENRIMEXOperatorSettings newSettingsInstance(String name) 
	throws ZENRIMEXOperatorException {
		ZENRIMEXOperatorSettings settings;
		Class settings_class;
		String class_name = "";
	
		for (int i = 0; i < packages.length; i++) {
			try {
				class_name = packages[i] + name;
				settings_class = Class.forName(class_name + settings_extension);
				// The same search as newResolverInstance, for the _SETTINGS class.
				settings = (ZENRIMEXOperatorSettings)settings_class.newInstance();
				return settings;
			} catch (Exception e) {
				continue;
			}//end try
		}//end for

		throw new ZENRIMEXOperatorException(
				"Operator < " + name + " > not supported!", null, ZENRIMEXOperatorException.UNSUPPORTED_OPERATOR);
	}//end newSettingsInstance
	
}//end class
