/*
 * Loads a stored internal table by name from the internal table repository.
 */
package zenrimex.Operators.IO.RepositoryResourceReader;

import java.io.File;

import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.InternalTableRepositoryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class TABLE_LOADER_RESOLVER extends RepositoryResourceReaderResolver 
{

	public TABLE_LOADER_RESOLVER()
	{}
	
	/**
	 * Reports zero, as the PP table loader also does.
	 */
	public int estimatedRAMUsage()
	{
		return 0;
	}
	
	
	public ZENRIMEXObject importObject(String xml_source) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		
		// The name is appended directly to the repository path, with no separator added.
		File f = new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() + xml_source);
			
		InternalTableRepositoryFactory fact = new InternalTableRepositoryFactory(f);
		
		return (InternalTable)fact.newInstance();
	}
}
