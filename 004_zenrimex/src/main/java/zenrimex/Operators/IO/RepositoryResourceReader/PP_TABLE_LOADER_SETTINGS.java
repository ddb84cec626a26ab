/*
 * Settings for the PP table loader, adding nothing beyond the inherited "xml_source" attribute.
 */
package zenrimex.Operators.IO.RepositoryResourceReader;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;

public class PP_TABLE_LOADER_SETTINGS extends RepositoryResourceReaderSettings
{

	public PP_TABLE_LOADER_SETTINGS()
	{}
	
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);	
	}	
	
}
