/*
 * Splits a file path at its last platform separator into a directory part and a file name part.
 */
package zenrimex.ZENRIMEXGui;

import java.io.File;
import java.io.IOException;

public class ARFFPathSplitter {
    
    private String arff_name, arff_path;
    public ARFFPathSplitter (String arff) throws IOException {
        int index=arff.lastIndexOf(File.separator);
        if (index==-1) 
            throw new IOException ("Illegal File path: "+arff);
        // The path keeps the trailing separator: on Unix, "/data/iris.arff" gives "/data/" and
        // "iris.arff"; a path ending in a separator gives an empty name.
        this.arff_path=arff.substring(0,index+1);
        this.arff_name=arff.substring(index+1,arff.length());
    }
    
    public String getName () {
        return this.arff_name;
    }
    
    public String getPath () {
        return this.arff_path;
    }
}
