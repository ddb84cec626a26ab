/*
 * Holds JDBC credentials and a URL, resolves the driver class from the URL prefix at construction,
 * and opens a statement on demand. getConnection checks the parameters, loads the driver class,
 * asks DriverManager for a connection and returns a new Statement from it. Each failure on the way
 * is raised as an InternalTableException, with INVALID_SETTINGS for bad parameters and
 * JDBC_CONNECTION_FAILURE otherwise.
 */
package zenrimex.Core.DataSources;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class JDBCConnection 
{
    protected String database_url;
    
	protected String driver;
	
    protected String user;
    protected String password;
    
    
    public JDBCConnection(String user,String password,String database_url) throws InternalTableException 
    {
		this.user = user;
		this.password = password;
		this.database_url = database_url;
		
		// The URL must start with jdbc: and then match a prefix known to JDBCDriver, otherwise
		// construction fails with JDBC_CONNECTION_FAILURE.
		if (!database_url.startsWith("jdbc:"))
		{
			String msg = "Can't connect to database: no input driver JDBC!!!";
			throw new InternalTableException(msg,null,InternalTableException.JDBC_CONNECTION_FAILURE);
		}

		driver = JDBCDriver.getDriver(database_url);
		if (driver == null)
		{
			String msg = "Can't connect to database: no input driver avalaible!!!";
			throw new InternalTableException(msg,null,InternalTableException.JDBC_CONNECTION_FAILURE);
		}

	}
    
    
    /**
     * A null user, password or URL fails with INVALID_SETTINGS, checked in that order.
     */
    public void checkParameters() throws InternalTableException
    {
    	if(user == null)
    		throw new InternalTableException(
    				"Invalid Connection parameters: user name is null!",
    				null,
    				InternalTableException.INVALID_SETTINGS);

    	if(password == null)
    		throw new InternalTableException(
    				"Invalid Connection parameters: password name is null!",
    				null,
    				InternalTableException.INVALID_SETTINGS);
    	
    	if(database_url == null)
    		throw new InternalTableException(
    				"Invalid Connection parameters: database url is null!",
    				null,
    				InternalTableException.INVALID_SETTINGS);

    	
    }
    
    
    public Statement getConnection() throws InternalTableException 
    {
		checkParameters();
    	try{
    		// Loading the class by name lets the driver register itself with DriverManager before
    		// the connection is requested.
    		Class.forName(driver);
    	}catch (ClassNotFoundException ex){
    	
    		String msg1 = "Connection with database is not avaible: ";
    		msg1 += "problem with access driver.";
    		String msg2 = "No valid driver: " + ex.toString();
    		throw new InternalTableException(msg1, msg2, InternalTableException.JDBC_CONNECTION_FAILURE);
    	}

	try {
	    // The Connection is not kept in a field; only the Statement is returned, and callers reach
	    // the connection through it.
	    Connection connection = DriverManager.getConnection(database_url, user, password);
	    return connection.createStatement();
	}
	catch (Exception ex){
		
		String msg1 = "Connection with database is not avaible: ";
	    msg1 += "\n" + ex.toString();
	    String msg2 = ex.toString();
	    throw new InternalTableException(msg1,msg2,InternalTableException.JDBC_CONNECTION_FAILURE);
	}

    }

}
