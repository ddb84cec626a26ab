/*
 * Loads a stored PP internal table by name from its repository through
 * PPInternalTableRepositoryFactory.
 */
package zenrimex.Operators.IO.RepositoryResourceReader;

import java.io.File;

import zenrimex.Core.DataSources.PPInternalTable;
import zenrimex.Core.DataSources.PPInternalTableRepositoryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class PP_TABLE_LOADER_RESOLVER extends RepositoryResourceReaderResolver
{
	
	PPInternalTable output;
	
	
	public PP_TABLE_LOADER_RESOLVER()
	{}
	
	
	/**
	 * Reports zero, in contrast to model loaders, which keep the inherited value.
	 */
	public int estimatedRAMUsage()
	{
		return 0;
	}
	
	
	public ZENRIMEXObject importObject(String xml_source) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		
		// The name is appended directly to the PP table repository path, with no separator added.
		File f = new File(ZENRIMEXObjectType.INTERNAL_PPTABLE.getRepositoryPath() + xml_source);
			
		PPInternalTableRepositoryFactory fact = new PPInternalTableRepositoryFactory(f);
		
		return (PPInternalTable)fact.newInstance();
	}
	
	
	
}
