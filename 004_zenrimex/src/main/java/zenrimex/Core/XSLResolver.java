package zenrimex.Core;

import java.io.File;

/**
 * This class provides methods for resolving the XSL URI contained in the specific
 * document identifies by ZENRIMEX. For example, in order to resolve the URL of the XML
 * document containing the transformation of a KDD query into HTML, this class can be
 * employed. In detail, given a specific object type you can get through this class a 
 * compliant URL location of the XSL document identifying the external document of the
 * object. The object type is employed in order to understand the association between 
 * document and its external representation and the available XSL document contained in the
 * resources directory.
 *
 */
public final class XSLResolver {
    
	/**
	 * The separator follows the platform, so the path below uses '/' or '\' to match it.
	 */
	private static final String sep = File.separator;
    
    private String xsl_name;
    
    /**
     * Built once when the class loads, from the working directory. It ends in a separator so the
     * XSL name can be appended directly, as in /home/k/resources/xsl/.
     */
    private static final String xsl_path=System.getProperty("user.dir")+sep+"resources"+sep+"xsl"+sep;
    
    /**
     * This method creates a new XSL resolver for a specific object.
     * @param type the object type. The object type is fundamental for resolving the XSL location depending 
     * of it.  
     */
    public XSLResolver (ZENRIMEXObjectType type) {
        // The name is taken once, at construction.
        this.xsl_name = type.getXSLName();
    }
    
    /**
     * This method returns the URL of the XSL document of an object 
     * @return the URL of the XSL document, or null if the object type has no XSL document. 
     */
    public String getXSLPath() {
    	// A type without an XSL name yields null rather than the bare directory path.
    	if (this.xsl_name==null) return null;
        else return xsl_path+this.xsl_name;
    }
}
