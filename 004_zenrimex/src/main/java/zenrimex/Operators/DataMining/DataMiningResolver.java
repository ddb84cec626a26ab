package zenrimex.Operators.DataMining;

import java.io.File;

import zenrimex.Operators.ZENRIMEXOperatorResolver;

/**
 * The DataMiningResolver extends ZENRIMEXOperatorResolver 
 * for defining generic resources that can be used by all 
 * data mining operator resolvers.
 * <p>
 */
public abstract class DataMiningResolver extends ZENRIMEXOperatorResolver {
	
	/**
	 * A null array does nothing and missing files are skipped. A failed delete only prints a
	 * warning and never throws, so calling this from a catch block cannot replace the exception
	 * being rethrown.
	 */
	void removeTemporaryFiles(String[] file_names) {
		if (file_names != null) {
			for (int i = 0; i < file_names.length; i++) {
				
				File file = new File(file_names[i]);
				if (file.exists()) {
					boolean deleted = file.delete();
					System.out.println("Removing " + file.toString() + ": " + deleted);
							
					if (!deleted)
						System.err.println("Warning!!! " + "Enable to remove: " + file.toString());
				}//end if
			}//end for
		}//end if
	}//end removeTemporaryFiles

}//end abstract class
