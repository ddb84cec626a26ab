/*
 * Repository-reader settings with no attributes of its own, since applySettings only passes the
 * attributes to the inherited parser.
 */
package zenrimex.Operators.IO.RepositoryResourceReader;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;

public class TREE_LOADER_SETTINGS extends RepositoryResourceReaderSettings
{

	public TREE_LOADER_SETTINGS()
	{}
	
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);	
	}	
}
