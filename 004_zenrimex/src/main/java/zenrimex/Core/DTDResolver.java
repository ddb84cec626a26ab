package zenrimex.Core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 	This class resolves the xml dtd file for the parsing process
	of its related zenrimex object.
 */
public final class DTDResolver implements EntityResolver
{	
	/**
	 	Name of the file that contains the dtd definition
	 */
	private String dtd_name;
	/**
	 	Path of the directory containing the dtd resources
	 */
 	private static final String dtd_path;
	/**
	 	Document root name
	 */
	private String root_name=null;
	
	/**
	 	Constant representing the OS dependent '/' separator.
	 	It is actually a wrapper of the File.separator constant.
	 */ 
	private static final String sep=File.separator;	
	/**
	 	Initialize dtd_path, depending on the current working path.
	 	The initialization and the sep variable definition enable the
	 	zenrimex source to be fully portable.
	 */
	static {
		// Fixed once, when the class loads, from the working directory at that moment, so later
		// changes to user.dir do not move it. It ends with a separator so a file name can be
		// appended directly.
		dtd_path=System.getProperty("user.dir")+File.separator+"resources"+sep+"dtd"+sep;
	}
	
	/**
	 	Build a new EntityResolver loading
	 	information related to the given zenrimex object.
	 	@param type The ZENRIMEXObjectType related to the zenrimex
	 	object is gonna to be resolved.
	 */
	public DTDResolver(ZENRIMEXObjectType type)
	{
		// The type must carry a dtd name, because a null one fails on the next check. Any name
		// containing "pmml", such as "pmml_v2_0.dtd", gets the PMML root; all others get
		// ZENRIMEX_OBJECT.
		dtd_name=type.getDTDName();
		if(dtd_name.indexOf("pmml")!=-1)
			root_name="PMML";
		else	
			root_name="ZENRIMEX_OBJECT";	
	}
	/**
	 	Return the complete path for the related dtd definition file.
	 	For example: "/home/user/zenrimex/resources/dtd/pmml.dtd".
	 	@return The complete dtd definition file path.
	 */
	public String getDTDPath()
	{
		if(dtd_name==null) return null;
		return dtd_path+dtd_name;
	}	
	/**
	 	Return the file dtd doctype for the related XML object
	 	definition.
	 	@return The complete dtd doctype.
	 */
	public String getDoctype()
	{
		// Example for a model type: <!DOCTYPE PMML SYSTEM "pmml_v2_0.dtd">.
		return "<!DOCTYPE "+root_name+" SYSTEM \""+dtd_name+"\">";
	}
	/**
	 	Return a vector of Strings, representing the complete paths
	 	of the dtd required for the parsing of a typical zenrimex object
	 	source file. Currently it is just a wrapper of ZENRIMEXObjectType.list(), 
	 	handling duplication.
	 	@return The related dtd path files.
	 */
	public static Vector getNames()
	{
		ZENRIMEXObjectType[] list=ZENRIMEXObjectType.list();
		Vector ris=new Vector();
		for(int i=0;i<list.length;i++)
		{
			String dtd_name=list[i].getDTDName();
			if(dtd_name!=null)
			{
				// Several types share one file: the four PMML types use pmml_v2_0.dtd and both
				// table types use zenrimex_table.dtd. Each path is therefore added once, and types
				// without a dtd are skipped.
				if(!ris.contains(dtd_path+dtd_name))
					ris.add(dtd_path+dtd_name);
			}	
		}
		return ris;
	}
	/**
	 	Resolve the file dtd, first retrieving its path on the local
	 	filesystem.
	 	@param publicId Public identifier.
	 	@param systemId System identifier.
	 	@return An InputSource of the found local dtd.
	 	@throws IOException Raised when the local dtd file has not
	 	been found.
	 	@throws SAXException Raised during the resolving of the local dtd
	 	file.
	 */
	public InputSource resolveEntity(String publicId,String systemId)
	throws IOException, SAXException
	{
		// Both ids are ignored, so every entity resolves to this object's own dtd file. A missing
		// file raises FileNotFoundException.
		return new InputSource(new FileInputStream(dtd_path+dtd_name));
	}
}
