/*
 * Holds the destination file for the ARFF writer, read from the required "arff_dest" attribute
 * after the inherited settings are applied.
 */
package zenrimex.Operators.IO.ExternalResourceWriter;

import java.io.File;
import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class ARFF_WRITER_SETTINGS extends ExternalResourceWriterSettings
{	
	private File dest;	

	
	public ARFF_WRITER_SETTINGS()
	{
		dest=null;
	}
	
	
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);
		
		// The attribute is mandatory because true is passed as error_if_not_found.
		setARFFDestination(attributes, "arff_dest", true);		
	}
	
	public File getARFFDestination()
	{
		return dest;
	}
	
	public void setARFFDestination(String path)
	{
		dest = new File(path);
	}
	
	protected void setARFFDestination(Hashtable attributes, String attribute_name,
									  boolean error_if_not_found) throws ZENRIMEXOperatorException
	{

		
		if(existAttribute(attributes, attribute_name, error_if_not_found))
		{
			try
			{				
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);		
				// Any failure, such as a value that is not a scalar manager or not a String,
				// becomes an ILLEGAL_CASTING error naming the attribute.
				dest = new File((String) s.getExprValue());
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string containing a path.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}
	}
	
}
