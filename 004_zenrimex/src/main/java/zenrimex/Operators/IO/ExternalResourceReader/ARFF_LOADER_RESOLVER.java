/*
 * Imports an ARFF data file into an internal table in the internal-table repository. importObject
 * reads the source path and destination name from ARFF_LOADER_SETTINGS and checks the destination
 * with repositoryFile. It then hands both to an ARFFFactory, whose newInstance builds the table. A
 * destination that resolves outside the repository directory fails before any factory is created.
 */
package zenrimex.Operators.IO.ExternalResourceReader;

import java.io.File;
import java.io.IOException;

import zenrimex.Core.DataSources.ARFFFactory;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * An {@link ARFF_LOADER_RESOLVER} object imports an arff data file into an internal table.
 */
public class ARFF_LOADER_RESOLVER extends ExternalResourceReaderResolver
{
	/**
	 * Constructor.
	 */
	public ARFF_LOADER_RESOLVER()
	{
		super();
	}
	
	/**
	 * Reports true, marking this import as disk heavy.
	 */
	public boolean highDiskAccessIsNeeded()
	{
		return true;
	}

	/**
	 * Returns an {@link InternalTable} object built importing arff data file.
	 * @param settings
	 * @return
	 * @throws ZENRIMEXOperatorException
	 * @throws ZENRIMEXCoreException
	 */
	public ZENRIMEXObject importObject(ExternalResourceReaderSettings settings) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		String arff_source = ((ARFF_LOADER_SETTINGS)settings).getARFFSource();
		String xml_dest = ((ARFF_LOADER_SETTINGS)settings).getXMLDestination();
		// The destination is resolved and checked inside the internal-table repository first, so a
		// name that escapes it throws here.
		ARFFFactory f = new ARFFFactory(repositoryFile(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath(), xml_dest), arff_source);
		f.setMaxNumberOfLoadedInstAtIteration(1000);
		f.setOverwrite(true);
		return (InternalTable)f.newInstance();		
	}

	private static File repositoryFile(String base, String name) throws ZENRIMEXOperatorException
	{
		File file = new File(base + name);
		String root;
		String target;
		try
		{
			root = new File(base).getCanonicalPath();
			target = file.getCanonicalPath();
		}
		catch (IOException e)
		{
			throw new ZENRIMEXOperatorException("< xml_dest > is not a valid file name.", e.toString(), ZENRIMEXOperatorException.ILLEGAL_CASTING);
		}
		// Without the trailing separator, a root of /repo/t would also accept /repo/t2/x.xml as a
		// prefix match.
		if (!root.endsWith(File.separator))
			root = root + File.separator;
		if (!target.startsWith(root))
			throw new ZENRIMEXOperatorException("< xml_dest > must refer to a file inside the repository.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
		return file;
	}
}
