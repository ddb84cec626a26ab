/*
 * Reads a DTD file with the XML4J parser and reports problems through the given listener.
 */
package zenrimex.ZENRIMEXGui;

import com.ibm.xml.parser.DTD;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.Stderr;

import java.io.IOException;
import java.io.InputStream;

public final class DTDParser {
    
    public static DTD parse (String path, GUIErrorListenerDTD e) throws IOException {
        
        InputStream in;
        DTD dtd=null;
        Parser parser=new Parser (path,e,null);
        
        in=parser.getInputStream (path,null,Stderr.file2URL(path).toString());
        dtd=parser.readDTDStream(in);
        int errors=parser.getNumberOfErrors();
        int warnings=parser.getNumberOfWarnings();
        // Any warning counts as failure, like an error: the caller gets null and must rely on the
        // listener's output for the reason.
        if ((errors!=0) || (warnings!=0))
            return null;

        return dtd;
    }
}
