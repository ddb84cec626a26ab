/*
 * Holds the "xml_source" name that repository loaders read, and reads it from the operator
 * attributes. applySettings requires the attribute. The protected setter casts its scalar value to
 * String, and the public setter overwrites it directly.
 */
package zenrimex.Operators.IO.RepositoryResourceReader;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.IO.IOSettings;
import zenrimex.Operators.ZENRIMEXOperatorException;

public abstract class RepositoryResourceReaderSettings extends IOSettings
{
	protected String xml_source;
	
	public RepositoryResourceReaderSettings()
	{}
	
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		// Mandatory, because true is passed; this does not call super.applySettings.
		setXMLSource(attributes, "xml_source", true);		
	}	
	
	public String getXMLSource()
	{
	  return xml_source;
	}
	
	public void setXMLSource(String xml_source)
	{
		this.xml_source=xml_source;		
	}
	
	protected void setXMLSource(Hashtable attributes, String attribute_name,
								boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if(existAttribute(attributes, attribute_name, error_if_not_found))
		{
			try
			{				
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);		
				// Any failure, such as a non-scalar value or a non-String expression, is rethrown
				// as ILLEGAL_CASTING naming the attribute.
				xml_source = (String) s.getExprValue();
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}		
	}
	
	
}
