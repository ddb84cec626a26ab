package zenrimex.Operators.IO.ExternalResourceReader;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * An {@link DATABASE_LOADER_SETTINGS} object represents the settings.
 */
public class DATABASE_LOADER_SETTINGS extends ExternalResourceReaderSettings
{
	private static final String USER_ATTRIBUTE = "user";
	private static final String PASSWORD_ATTRIBUTE = "password";
	private static final String DATABASE_NAME_ATTRIBUTE = "database_name";
	private static final String SQL_QUERY_ATTRIBUTE = "sql_query";
	private static final String LOGICAL_NAME_ATTRIBUTE = "logical_relation_name";
	private String user;
	private String password;
	private String database_name;
	private String sql_query;
	/**
	 * Null unless logical_relation_name is given.
	 */
	private String logical_name;

	/**
	 * The default constructor.
	 */
	public DATABASE_LOADER_SETTINGS()
	{
	}
	
	@SuppressWarnings("unchecked")
	public void applySettings (Hashtable attributes) throws ZENRIMEXOperatorException
	{
		// The parent applySettings is not called here; xml_dest is read directly and is required.
		setXMLDestination(attributes, "xml_dest", true);
		
		setSQLQuery(attributes, SQL_QUERY_ATTRIBUTE, true);

		// sql_query was set by the call above; the lowercase copy is used only for this check, and
		// the stored query is left unchanged.
		String sql = sql_query.toLowerCase();
		// Only text starting with "select" in any case passes. Leading whitespace fails, so "
		// SELECT a FROM t" is rejected.
		if(!sql.startsWith("select"))
		{
			String msg = "No SQL SELECT statement in DATABASE_LOADER!";
			// A non-select statement is reported with error code 0.
			throw new ZENRIMEXOperatorException(msg, null, ZENRIMEXOperatorException.INVALID_SETTINGS);
		}		

		setUser(attributes, USER_ATTRIBUTE, true);

		setPassword(attributes, PASSWORD_ATTRIBUTE, true);

		// Optional. When it is absent, logical_name stays null and the resolver leaves the
		// factory's name alone.
		setLogicalName(attributes, LOGICAL_NAME_ATTRIBUTE, false);

		// Read last, after user and password, so a missing credential is reported first.
		setDatabaseName(attributes, DATABASE_NAME_ATTRIBUTE, true);
	}
	
	/**
	 * Returns the database name.
	 * @return
	 */
	public String getDatabaseName()
	{
		return database_name;
	}
	
	/**
	 * Returns the logical name of the database relation.
	 * @return
	 */
	public String getLogicalName()
	{
		return logical_name;
	}

	/**
	 * Returns the password.
	 * @return
	 */
	public String getPassword()
	{
		return password;
	}
	
	/**
	 * Sets the sql query.
	 * @param query
	 */
	public void setSQLQuery(String query)
	{
		sql_query = query;
	}
	
	/**
	 * Returns the sql query.
	 * @return
	 */
	public String getSQLQuery()
	{
		return sql_query;
	}

	/**
	 * Returns the user.
	 * @return
	 */
	public String getUser()
	{
		return user;
	}

	/**
	 * Sets the database name.
	 * @param db
	 */
	public void setDatabaseName(String db)
	{
		database_name = db;
	}

	/**
	 * 
	 * Sets the database name from attribute_name.
	 * @param attributes
	 * @param attribute_name
	 * @param error_if_not_found
	 * @throws ZENRIMEXOperatorException
	 */
	protected void setDatabaseName (Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes, attribute_name, error_if_not_found))
		{				
			// A value that is not a string fails the cast, and the failure is reported as "must be
			// a string".
			try
			{
				// extracts the database name from attributes
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
			 	database_name = (String)s.getExprValue();			 	
			}
			catch (Exception e)
			{
				throw new ZENRIMEXOperatorException("< "+attribute_name+" >" + " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}
	}
	
	/**
	 * set the logical name of the database relation.
	 * @param l
	 */
	public void setLogicalName(String l)
	{
		logical_name = l;
	}
	
	/**
	 * 
	 * Sets the logical name from attribute_name.
	 * @param attributes
	 * @param attribute_name
	 * @param error_if_not_found
	 * @throws ZENRIMEXOperatorException
	 */
	protected void setLogicalName (Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes, attribute_name, error_if_not_found))
		{				
			// Same conversion rule as the other string attributes.
			try
			{
				// extracts the logical name from attributes
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
			 	logical_name = (String)s.getExprValue();			 	
			}
			catch (Exception e)
			{
				throw new ZENRIMEXOperatorException("< "+attribute_name+" >" + " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}
	}

	/**
	 * set the password.
	 * @param pwd
	 */
	public void setPassword(String pwd)
	{
		password = pwd;
	}
	
	/**
	 * 
	 * Sets the password from attribute_name.
	 * @param attributes
	 * @param attribute_name
	 * @param error_if_not_found
	 * @throws ZENRIMEXOperatorException
	 */
	protected void setPassword (Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes, attribute_name, error_if_not_found))
		{				
			try
			{
				// extracts the password from attributes
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
			 	// Stored as given and passed unchanged to the connection by the resolver.
			 	password = (String)s.getExprValue();			 	
			}
			catch (Exception e)
			{
				throw new ZENRIMEXOperatorException("< "+attribute_name+" >" + " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}
	}
	
	/**
	 * 
	 * Sets the sql query from attribute_name.
	 * @param attributes
	 * @param attribute_name
	 * @param error_if_not_found
	 * @throws ZENRIMEXOperatorException
	 */
	protected void setSQLQuery (Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes, attribute_name, error_if_not_found))
		{				
			try
			{
				// extracts the sql query from attributes
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
			 	// Kept verbatim; whitespace and case are preserved for execution.
			 	sql_query = (String)s.getExprValue();			 	
			}
			catch (Exception e)
			{
				throw new ZENRIMEXOperatorException("< "+attribute_name+" >" + " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}
	}
	
	/**
	 * set the user.
	 * @param usr
	 */
	public void setUser(String usr)
	{
		user = usr;
	}
	
	/**
	 * 
	 * Sets the user from attribute_name.
	 * @param attributes
	 * @param attribute_name
	 * @param error_if_not_found
	 * @throws ZENRIMEXOperatorException
	 */
	protected void setUser (Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes, attribute_name, error_if_not_found))
		{				
			try
			{
				// extracts the user from attributes
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
			 	// Stored as given and passed unchanged to the connection.
			 	user = (String)s.getExprValue();			 	
			}
			catch (Exception e)
			{
				throw new ZENRIMEXOperatorException("< "+attribute_name+" >" + " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}
	}
}
