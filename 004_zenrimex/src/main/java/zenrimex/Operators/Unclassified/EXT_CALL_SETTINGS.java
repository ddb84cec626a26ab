/*
 * Holds the executable path for the external call operator, read from the required "path"
 * attribute after the base settings are applied.
 */
package zenrimex.Operators.Unclassified;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

public class EXT_CALL_SETTINGS extends ZENRIMEXOperatorSettings {
	
	
	private final static String PATH_ATTRIBUTE = "path";
	
	
	private String path;
	
		
	
	public EXT_CALL_SETTINGS() {}
	
	
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException {
		
		super.applySettings( attributes );
        setPath( attributes, PATH_ATTRIBUTE, true );	
        
	}
	
	
		
	public String getPath()
	{
		return path;		
	}
	
	
	
	public void setPath( String _path )
	{
		path = _path;	
	}
	
	
	/**
	 * Any failure while reading the attribute, including a value that is not a String, is reported
	 * as ILLEGAL_CASTING; path is left unchanged when existAttribute returns false.
	 */
	protected void setPath(Hashtable attributes, String attribute_name,boolean error_if_not_found) 
	throws ZENRIMEXOperatorException 
	{
		if( existAttribute(attributes, attribute_name, error_if_not_found) ) {
			try {
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get( attribute_name );
				path = (String)(s.getExprValue());
			} catch(Exception e) {
				throw new ZENRIMEXOperatorException("< " + attribute_name+ " >" + 
												 " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}
	}
	
}
