/*
 * Parses a PMML association rule file into an AssociationModel stored in the association-model
 * repository. importObject reads the PMML path and destination name from PMML_RDA_LOADER_SETTINGS
 * and checks the destination with repositoryFile. A PMMLAssociationFactory then builds the model
 * in newInstance.
 */
package zenrimex.Operators.IO.ExternalResourceReader;

import java.io.File;
import java.io.IOException;

import zenrimex.Core.DataMining.AssociationRules.AssociationModel;
import zenrimex.Core.DataMining.AssociationRules.PMMLAssociationFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * An {@link PMML_RDA_LOADER_RESOLVER} parses a PMML file representing an
 * PMML association rule model and create a {@link AssociationModel} object.
 */
public class PMML_RDA_LOADER_RESOLVER extends ExternalResourceReaderResolver
{	
	public PMML_RDA_LOADER_RESOLVER()
	{
		super();
	}

	public ZENRIMEXObject importObject(ExternalResourceReaderSettings settings) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		// extracts destination object and create the association model
		String xml_dest = ((PMML_RDA_LOADER_SETTINGS)settings).getXMLDestination();		
		String pmml_path = ((PMML_RDA_LOADER_SETTINGS)settings).getPMMLPath();
		// Resolved against the association-model repository; a destination that escapes it throws
		// before the factory exists.
		File dest = repositoryFile(ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL.getRepositoryPath(), xml_dest);
		PMMLAssociationFactory fact = new PMMLAssociationFactory(dest, pmml_path);
		return (AssociationModel)fact.newInstance();			
	}	

	private static File repositoryFile(String base, String name) throws ZENRIMEXOperatorException
	{
		File file = new File(base + name);
		String root;
		String target;
		try
		{
			// Canonicalization can fail with an IOException, which is rethrown as an operator
			// exception carrying the original message.
			root = new File(base).getCanonicalPath();
			target = file.getCanonicalPath();
		}
		catch (IOException e)
		{
			throw new ZENRIMEXOperatorException("< xml_dest > is not a valid file name.", e.toString(), ZENRIMEXOperatorException.ILLEGAL_CASTING);
		}
		// The appended separator makes the prefix test respect directory boundaries: root /repo/a
		// would otherwise accept /repo/ab/x.xml.
		if (!root.endsWith(File.separator))
			root = root + File.separator;
		if (!target.startsWith(root))
			throw new ZENRIMEXOperatorException("< xml_dest > must refer to a file inside the repository.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
		return file;
	}
}
