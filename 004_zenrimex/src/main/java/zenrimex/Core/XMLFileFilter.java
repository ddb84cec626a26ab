package zenrimex.Core;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 
 *  This class is used for filtering the content of a directory and for getting only 
 *  compliant XML document. This class is employed, for example, by RepositoryManager 
 *  or by PreferenceManager in order to index all the XML document exsisting on a specific directory.
 * 
 */
class XMLFileFilter implements FilenameFilter{
    
    /**
     * Method for getting the compliant XML filename contained in a String array 
     */
    public boolean accept (File dir, String name) {
        // names shorter than the extension cannot be XML files
        if (name.length() < 3) return false;
        // Only the last three characters are compared, case-insensitively, so "a.XML" passes and
        // so does any name ending in "xml" without a dot.
        String extension = name.substring(name.length()-3, name.length());
        if (extension.toLowerCase().equals("xml")) return true;
        else return false;
    }
  
}
