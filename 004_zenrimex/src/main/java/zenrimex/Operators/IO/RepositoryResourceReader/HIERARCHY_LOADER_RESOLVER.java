/*
 * Loads a stored hierarchy model by name from the hierarchy repository.
 */
package zenrimex.Operators.IO.RepositoryResourceReader;

import java.io.File;

import zenrimex.Core.DataMining.Taxonomy.HierarchyModel;
import zenrimex.Core.DataMining.Taxonomy.HierarchyRepositoryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class HIERARCHY_LOADER_RESOLVER extends RepositoryResourceReaderResolver 
{

	public HIERARCHY_LOADER_RESOLVER()
	{}
	

	public ZENRIMEXObject importObject(String xml_source) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		
		// The name is appended directly to the repository path with no separator, so it names a
		// file inside that folder.
		File f = new File(ZENRIMEXObjectType.PMML_HIERARCHY.getRepositoryPath() + xml_source);
			
		HierarchyRepositoryFactory fact = new HierarchyRepositoryFactory(f);
		
		return (HierarchyModel)fact.newInstance();
	}
}
