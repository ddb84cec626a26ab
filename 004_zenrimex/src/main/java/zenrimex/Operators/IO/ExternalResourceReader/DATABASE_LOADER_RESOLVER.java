/*
 * Imports the result of an SQL query into an internal table in the internal-table repository.
 * importObject takes the query, destination, credentials, database name and optional logical name
 * from DATABASE_LOADER_SETTINGS. It checks the destination with repositoryFile, builds a
 * JDBCConnection, and passes everything to a DataBaseFactory, whose newInstance returns the table.
 */
package zenrimex.Operators.IO.ExternalResourceReader;

import java.io.File;
import java.io.IOException;

import zenrimex.Core.DataSources.DataBaseFactory;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.JDBCConnection;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * An {@link DATABASE_LOADER_RESOLVER} object imports the result of an SQL query into an internal table.
 */
public class DATABASE_LOADER_RESOLVER extends ExternalResourceReaderResolver
{
	/**
	 * Constructor.
	 */
	public DATABASE_LOADER_RESOLVER()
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
	 * Returns an {@link InternalTable} object built interrogating a Database instance.
	 * @param settings
	 * @return
	 * @throws ZENRIMEXOperatorException
	 * @throws ZENRIMEXCoreException
	 */
	public ZENRIMEXObject importObject(ExternalResourceReaderSettings settings) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		String sql_query = ((DATABASE_LOADER_SETTINGS)settings).getSQLQuery();
		String xml_dest = ((DATABASE_LOADER_SETTINGS)settings).getXMLDestination();
		String logical_name = ((DATABASE_LOADER_SETTINGS)settings).getLogicalName();
		String user = ((DATABASE_LOADER_SETTINGS)settings).getUser();
		String password = ((DATABASE_LOADER_SETTINGS)settings).getPassword();
		String database = ((DATABASE_LOADER_SETTINGS)settings).getDatabaseName();
		// Resolved before the connection object is created, so a destination outside the
		// repository fails before the database is involved.
		File f = repositoryFile(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath(), xml_dest);
		JDBCConnection connection = new JDBCConnection (user, password, database);
		DataBaseFactory fact = new DataBaseFactory(f, sql_query, connection);
		fact.setMaxNumberOfLoadedInstAtIteration(1000);
		fact.setOverwrite(true);
		// The factory is told to admit an empty query result.
		fact.setEmptyResultAdmitted(true);
		// The logical name is optional in the settings, and when it is null the factory's setter
		// is not called.
		if(logical_name != null)
			fact.setLogicalName(logical_name);
		return (InternalTable)fact.newInstance();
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
		// Canonical paths collapse ".." segments, so a destination such as ../x.xml resolves
		// outside the root and fails the prefix test below.
		if (!root.endsWith(File.separator))
			root = root + File.separator;
		if (!target.startsWith(root))
			throw new ZENRIMEXOperatorException("< xml_dest > must refer to a file inside the repository.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
		return file;
	}

}
