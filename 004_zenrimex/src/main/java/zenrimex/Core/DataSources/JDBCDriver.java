/*
 * Maps a JDBC URL to a driver class name by prefix: Microsoft or jTDS SQL Server, Oracle, or
 * PostgreSQL; any other prefix gives null.
 */
package zenrimex.Core.DataSources;

public class JDBCDriver 
{
	public static final String ORACLE_DRIVER = "oracle.jdbc.OracleDriver";
	public static final String SQLSERVER_DRIVER = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
	public static final String JTDS_DRIVER = "net.sourceforge.jtds.jdbc.Driver";
	public static final String POSTGRES_DRIVER = "org.postgresql.Driver";
	public static final String getDriver(String database_url)
	{
	      if (database_url.startsWith("jdbc:microsoft:sqlserver"))
			return SQLSERVER_DRIVER;
	      else if (database_url.startsWith("jdbc:jtds:sqlserver"))
	    	  return JTDS_DRIVER;
	      else if (database_url.startsWith("jdbc:oracle"))
	    	  return ORACLE_DRIVER;
	      else if (database_url.startsWith("jdbc:postgresql"))
	    	  return POSTGRES_DRIVER;
	      else
	    	  return null;
	}

}
