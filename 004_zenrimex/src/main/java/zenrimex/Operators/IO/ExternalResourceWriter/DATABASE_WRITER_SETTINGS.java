/*
 * Collects the settings for the database writer: the XML destination of the result scalar, the
 * login user and password, the database name and the target table name. applySettings reads each
 * one from the operator's attribute table through a protected setter. Each such setter looks the
 * attribute up with existAttribute and takes its scalar value as a String. The public getters and
 * setters read and overwrite these fields directly. Fields stay null until a setter assigns them.
 */
package zenrimex.Operators.IO.ExternalResourceWriter;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class DATABASE_WRITER_SETTINGS extends ExternalResourceWriterSettings
{
	/**
	 * Keys looked up in the attribute table passed to applySettings.
	 */
	private static final String DATABASE_NAME_ATTRIBUTE = "database_name";
	private static final String PASSWORD_ATTRIBUTE = "password";
	private static final String TABLE_NAME_ATTRIBUTE = "table_name";
	private static final String USER_ATTRIBUTE = "user";
	
	private String database_name;
	private String password; 
	private String table_name;	
	private String user;
	
	
	public DATABASE_WRITER_SETTINGS()
	{}
	

	/**
	 * Reads all five attributes as mandatory, in this order; the first error thrown stops the
	 * later ones. Unlike the ARFF settings, this does not call super.applySettings.
	 */
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{		
		setXMLDestination(attributes, "xml_dest", true);
		setUser(attributes, USER_ATTRIBUTE, true);
		setPassword(attributes, PASSWORD_ATTRIBUTE, true);
		setDatabaseName(attributes, DATABASE_NAME_ATTRIBUTE, true);
		setTableName(attributes, TABLE_NAME_ATTRIBUTE, true);		
	}
	
	
	public String getDatabaseName()
	{
		return database_name;
	}	
	
	public String getPassword()
	{
		return password;
	}

	public String getTableName()
	{
		return table_name;
	}	

	
	public String getUser()
	{
		return user;
	}	
	
	
	/**
	 * Assigns the value as given, with no check; DATABASE_WRITER_RESOLVER passes it to
	 * JDBCConnection.
	 */
	public void setDatabaseName(String db)
	{
		database_name = db;
	}
	
	/**
	 * When existAttribute reports the attribute present, the value is cast to a scalar manager and
	 * its expression value to String; any failure is thrown as ILLEGAL_CASTING.
	 */
	protected void setDatabaseName(Hashtable attributes, String attribute_name,
								   boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if(existAttribute(attributes, attribute_name, error_if_not_found))
		{
			try
			{				
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);		
				database_name = (String) s.getExprValue();
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}		
	}	
	
	/**
	 * Assigns the value as given; the resolver reads it with getPassword when it opens the
	 * connection.
	 */
	public void setPassword(String pwd)
	{
		password = pwd;
	}	
	
	/**
	 * Same steps as setDatabaseName: an existing attribute must hold a String expression, or
	 * ILLEGAL_CASTING is thrown naming the attribute.
	 */
	protected void setPassword(Hashtable attributes, String attribute_name,
							   boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if(existAttribute(attributes, attribute_name, error_if_not_found))
		{
			try
			{				
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);		
				password = (String) s.getExprValue();
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}	
	}
	
	
	/**
	 * Assigns the value as given; the resolver puts it into each insert statement.
	 */
	public void setTableName(String table)
	{
		table_name = table;
	}
	
	/**
	 * Same lookup and cast as the other protected setters; if existAttribute returns false, the
	 * previous table name is kept.
	 */
	protected void setTableName(Hashtable attributes, String attribute_name,
								boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if(existAttribute(attributes, attribute_name, error_if_not_found))
		{
			try
			{				
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);		
				table_name = (String) s.getExprValue();
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}		
	}	
	
	
	/**
	 * Assigns the value as given, with no check.
	 */
	public void setUser(String usr)
	{
		user = usr;
	}
	
	/**
	 * Same lookup and cast; a non-String value is reported with the attribute name under
	 * ILLEGAL_CASTING.
	 */
	protected void setUser(Hashtable attributes, String attribute_name,
						   boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if(existAttribute(attributes, attribute_name, error_if_not_found))
		{
			try
			{				
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);		
				user = (String) s.getExprValue();
			}
			catch(Exception e)
			{
				throw new ZENRIMEXOperatorException("< " + attribute_name + " >" + " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}		
	}	
	
	
}
