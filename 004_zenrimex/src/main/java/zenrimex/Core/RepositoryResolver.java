package zenrimex.Core;

import java.io.File;
import java.util.Vector;

/**
 * 
 * This class translates a generic URI in a full path that can be resolved correctly 
 * at run-time during the validation of a XML object.
 * 
 * In order to perform the validation of a XML document, starting from a URI (the Identifier element),
 * a translation from URI to URL must be performed. Since all the DTD URI of zenrimex
 * are constructed as follows:<br>
 * 
 * 	<b> urn:(*):[name] </b>
 * 
 * where (*) defines the object type, i.e. model, data, algorithm, etc. while [name] defines the object name.
 * <br>
 * Through this class it is possible to translate the generic URI into a path of the repository.
 * 
 * @see Identifiable
 *
 */
public final class  RepositoryResolver {
    
	/**
	 * The separator follows the platform, so every path built below uses '/' or '\' to match it.
	 */
	private static final String sep = File.separator;
	
	/**
	 * The base is read once, when the class loads, from the JVM working directory. It ends in a
	 * separator so the folder names below can be appended directly.
	 */
	protected final static String WORKING_PATH = System.getProperty("user.dir") + File.separator;
	
	/**
	 * With user.dir set to /home/k on Unix, this gives /home/k/repository/data/.
	 */
	protected final static String DATA_PATH = WORKING_PATH + "repository" + sep+"data"+sep;

	protected final static String MODELS_PATH = WORKING_PATH + "repository" + sep+"models"+sep;

	protected final static String SCALAR_PATH = WORKING_PATH + "repository" + sep+"scalars"+sep;
	
	private String repository_path;
    
    /**
     * Constructor: a specific repository is assigned to an object type, according
     * with the information contained in the parameter type.
     * 
     * @param type the object type
     */
    public RepositoryResolver(ZENRIMEXObjectType type) {
        this.repository_path = type.getRepositoryPath();
    }
    
    /**
     * This method returns all the available repository. This list will be employed by
     * Repository Manager for extracting the available information regarding object types.
     * @return an array of string containing all the repository URI.  
     */
    public static String[] getRepositoryList()  {
		ZENRIMEXObjectType[] list = ZENRIMEXObjectType.list();
		Vector ris = new Vector();
		for (int i = 0; i < list.length; i++) {
			String repository_name = list[i].getRepositoryPath();
			// Types without a repository return null and are skipped, so the result can be shorter
			// than the type list and may be empty.
			if (repository_name!=null) ris.add(repository_name);
		}
		// The array keeps the order of ZENRIMEXObjectType.list().
		String[] ris2 = new String[ris.size()];
		for (int j=0; j<ris.size(); j++) {
			ris2[j] = (String) ris.get(j);
		}
		return ris2;
	}  
    
    /**
     * This method provides the path where the document inside a specific repository can be found
     * @return a String representing the full path
     */
    public String getRepositoryPath() {
        return this.repository_path;
    }
  
}
