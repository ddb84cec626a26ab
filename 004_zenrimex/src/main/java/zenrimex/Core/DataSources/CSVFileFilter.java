package zenrimex.Core.DataSources;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 
 *  This class is used for filtering the content of a directory and for getting only 
 *  the data files of the tables (<code>*.csv</code>, metadata files included). 
 *  It is employed by InternalTableRepositoryFactory in order to clear a repository directory.
 * 
 */
class CSVFileFilter implements FilenameFilter{
    
    /**
     * Method for getting the data filenames contained in a directory
     */
    public boolean accept (File dir, String name) {
        // names shorter than the extension cannot be CSV files
        if (name.length() < 3) return false;
        // Only the last three characters are compared, case-insensitively, so "a.CSV" passes and
        // so does "t.metadata.csv".
        String extension = name.substring(name.length()-3, name.length());
        if (extension.toLowerCase().equals("csv")) return true;
        else return false;
    }
  
}
