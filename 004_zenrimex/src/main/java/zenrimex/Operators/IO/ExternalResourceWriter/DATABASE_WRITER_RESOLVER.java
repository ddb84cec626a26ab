/*
 * Inserts every instance of an internal table as a row of a database table over JDBC, and returns
 * the row count as a scalar object. execute reads the user, password, database and table name from
 * DATABASE_WRITER_SETTINGS into fields. It opens a connection and walks the table batch by batch.
 * insertInstance builds and runs one prepared insert per instance. The Statement field is the
 * shared handle: insertInstance gets its Connection from it, and the finally block closes both.
 */
package zenrimex.Operators.IO.ExternalResourceWriter;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.DataSources.JDBCConnection;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ZENRIMEXScalar;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instance;
import weka.core.Instances;

public class DATABASE_WRITER_RESOLVER extends ExternalResourceWriterResolver
{
	private String database;
	private String password;
	/**
	 * Obtained from JDBCConnection in execute; insertInstance prepares each insert on this
	 * Statement's Connection.
	 */
	private Statement statement;
	private String table_name;	
	private String user;	

	

	public DATABASE_WRITER_RESOLVER()
	{}
	
		
	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		InternalTableManager table = (InternalTableManager) arguments.get(0);
					
		System.out.println("A: " + table.getNumOfAttributes());
		System.out.println("I: " + table.getNumOfInstances());
			
				
// settings
		user = ((DATABASE_WRITER_SETTINGS) settings).getUser();
		password = ((DATABASE_WRITER_SETTINGS) settings).getPassword();
		database = ((DATABASE_WRITER_SETTINGS) settings).getDatabaseName();		
		table_name = ((DATABASE_WRITER_SETTINGS) settings).getTableName();
		

		
//	Init
		int cnt=0;
		Instances tuple;
        JDBCConnection connection = new JDBCConnection(user, password, database);        
        // The connection is opened before the try, so the finally block that closes it covers only
        // the load and insert steps.
        statement = connection.getConnection();	          
		
 
		try
		{			
		    // The value returned by optimize is passed to every load in the loop.
		    long opt = table.optimize();				
			
			
			while (table.hasNext())
			{
				tuple =(Instances)table.load(opt);					
							
				for(int i=0; i<tuple.numInstances(); i++)
				{
					insertInstance(tuple.instance(i));
					// Counts one row per insertInstance call that returned without throwing.
					cnt++;
				}	
			}	
		}	
		catch(SQLException e) 
		{			 		    
			// Only SQLException is wrapped here; other exceptions pass through after the finally
			// block runs.
			String msg = e.toString();		  
			throw new ZENRIMEXOperatorException(msg, null, ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
		}	
		finally
		{
			try
			{
				// Closes the statement and then its connection; errors while closing are ignored
				// so they cannot hide the result or an earlier error.
				Connection conn = statement.getConnection();
				statement.close();
				conn.close();
			}
			catch(SQLException e)
			{}
		}
		
				
		System.out.println("Total Rows Affected: " + cnt);		
		
	
// Scalar object creation for output / xml writing	
String xml_dest = ZENRIMEXObjectType.ZENRIMEX_SCALAR.getRepositoryPath() +
				 ((DATABASE_WRITER_SETTINGS) settings).getXMLDestination();
		// Returns the inserted row count as text, stored at the scalar repository path followed by
		// the configured XML destination.
		return new ZENRIMEXScalar(new File(xml_dest), new Integer(cnt).toString());		
	}
	
	
	public ZENRIMEXObjectType getParamType(int i)
	{
		if(i==0)		
			return ZENRIMEXObjectType.INTERNAL_TABLE;	
		
		return null;
	}
	
	public boolean highDiskAccessIsNeeded()
	{
		return true;
	}	
	
	
	
	private void insertInstance(Instance inst) throws SQLException
	{
		// Builds one placeholder per present value and a literal null per missing one, so three
		// attributes with the second missing give "insert into T values (?,null,?)".
		String sql_query = "insert into " + table_name + " values (";
		
		for(int i=0; i < inst.numAttributes(); i++)
		{
			if(inst.isMissing(i) == false)
			{	
				// values are bound as parameters of the statement
				sql_query+="?" + ",";
			}
			else
				sql_query+="null" + ",";
		}	
		
		// Drops the comma left after the last value before the closing parenthesis is added.
		sql_query = sql_query.substring(0, sql_query.length()-1);
		
		sql_query+=")";
		
		PreparedStatement insert = statement.getConnection().prepareStatement(sql_query);
		try
		{
			// The index grows only for bound values, so it stays in step with the placeholders; in
			// the example above, values one and three go to parameters 1 and 2.
			int param = 1;
			for(int i=0; i < inst.numAttributes(); i++)
			{
				if(inst.isMissing(i) == false)
				{
					// Numeric attributes are bound as doubles, and every other type as its string
					// value.
					if(inst.attribute(i).isNumeric())
						insert.setDouble(param++, inst.value(i));
					else
						insert.setString(param++, inst.stringValue(i));
				}
			}
			insert.execute();
		}
		finally
		{
			// Each prepared insert is closed after its single execution, even when it fails.
			insert.close();
		}
	}
	
}
