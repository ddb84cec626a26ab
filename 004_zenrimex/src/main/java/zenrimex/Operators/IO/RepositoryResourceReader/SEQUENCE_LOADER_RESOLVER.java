/*
 * Loads a stored sequence model by name from the sequence model repository.
 */
package zenrimex.Operators.IO.RepositoryResourceReader;

import java.io.File;

import zenrimex.Core.DataMining.SequentialPatterns.SequenceModel;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceRepositoryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class SEQUENCE_LOADER_RESOLVER extends RepositoryResourceReaderResolver 
{

	public SEQUENCE_LOADER_RESOLVER()
	{}
	

	public ZENRIMEXObject importObject(String xml_source) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		
		// The name is appended directly to the repository path with no separator, so it names a
		// file in that folder.
		File f = new File(ZENRIMEXObjectType.PMML_SEQUENCE_MODEL.getRepositoryPath() + xml_source);
			
		SequenceRepositoryFactory fact = new SequenceRepositoryFactory(f);
		
		return (SequenceModel)fact.newInstance();
	}
}
