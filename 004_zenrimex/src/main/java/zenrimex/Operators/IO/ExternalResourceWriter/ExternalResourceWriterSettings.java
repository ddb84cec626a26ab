/*
 * Abstract base for the external writer settings; applySettings only passes the attributes on to
 * IOSettings.
 */
package zenrimex.Operators.IO.ExternalResourceWriter;

import java.util.Hashtable;

import zenrimex.Operators.IO.IOSettings;
import zenrimex.Operators.ZENRIMEXOperatorException;

public abstract class ExternalResourceWriterSettings extends IOSettings
{
	public ExternalResourceWriterSettings()
	{}
	
	/**
	 * Subclasses that call this get the IOSettings handling of the attributes first.
	 */
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);	
	}	
	
}
