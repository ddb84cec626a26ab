/*
 * Loads a stored association model by name from the association model repository.
 */
package zenrimex.Operators.IO.RepositoryResourceReader;

import java.io.File;

import zenrimex.Core.DataMining.AssociationRules.AssociationModel;
import zenrimex.Core.DataMining.AssociationRules.AssociationRepositoryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class RDA_LOADER_RESOLVER extends RepositoryResourceReaderResolver 
{

	public RDA_LOADER_RESOLVER()
	{}
	
	
	public ZENRIMEXObject importObject(String xml_source) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		
		// The name is appended directly to the repository path with no separator, so it is
		// relative to that folder.
		File f = new File(ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL.getRepositoryPath() + xml_source);
			
		AssociationRepositoryFactory fact = new AssociationRepositoryFactory(f);
		
		return (AssociationModel)fact.newInstance();
	}
}
