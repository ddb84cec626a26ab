/*
 * Base settings for every external-resource reader: applySettings only forwards the attribute
 * table to IOSettings and adds no attributes of its own.
 */
package zenrimex.Operators.IO.ExternalResourceReader;

import java.util.Hashtable;

import zenrimex.Operators.IO.IOSettings;
import zenrimex.Operators.ZENRIMEXOperatorException;

public abstract class ExternalResourceReaderSettings extends IOSettings
{	
	public ExternalResourceReaderSettings()
	{
		super();
	}
		
	@SuppressWarnings("unchecked")
	public void applySettings(Hashtable attributes)	throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);
	}
}
