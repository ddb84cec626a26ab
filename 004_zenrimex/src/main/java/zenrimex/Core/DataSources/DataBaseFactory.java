package zenrimex.Core.DataSources;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.GregorianCalendar;

import zenrimex.Core.IOUtil;
import zenrimex.Core.ZENRIMEXCoreException;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/** Class implementing the <code>InternalTable</code> loading functions
 * in a <i>Database</i> (RDBMS) environment. The data, contrary to SEF,
 * are not accessed sequentially, but directly by means of an SQL
 * query that must be specified via the constructor. The
 * <code>DataBaseFactory</code> provides the following methods:
 * 
 * <dl>
 * <dt>newInstance()</dt> <dd> Returns a new instance of
 * <code>InternalTable</code>, loading data according
 * to the query passed to the constructor.<br> If an error occur
 * during the loading operation an
 * <code>InternalTableException</code> is generated.</dd>
 * 
 * </dl>
 * 
 * 
 */
public final class DataBaseFactory extends InternalTableExternalFactory {
	/**
	 * Array containing a list of numerical attributes type supported by the
	 * mining engine. The type names are specified in terms of the
	 * Database type names, those of SQL Server and those of PostgreSQL
	 * (int2, int4, int8, float4, float8, numeric)
	 */
	private static final String[] NUMERIC_SQL_TYPE = { "int", "integer",
			"smallint", "tinyint", "bigint", "numeric", "real",
			"float", "decimal", "REAL", "int2", "int4", "int8", "float4", "float8" };

	/** Database connection used to access data */
	private JDBCConnection connection;
	/** True if the query did not produce a result set. */
	private boolean empty_result;
	/** Boolean variable used to control empty results tables. */
	private boolean empty_table_admitted;
	/** Execution control variable */
	private boolean exit;
	/** The result set meta data related to the input query */
	private ResultSetMetaData meta_data;
	/** Number of columns of the output instances set */
	private int num_colonne;
	/** The <code>ResultSet</code> returned from the SQL query execution */
	private ResultSet result_set = null;
	/** Query to be executed in the mining process. */
	private String sql_query;

	/**
	 * Constructor reading the SQL query from a file.
	 * 
	 * @param f
	 *            - The <code>File</code> pointing the external schema or the
	 *            <code>InternalTable</code> persistent file (see
	 *            <code>repository_path</code> attribute).
	 * @param sql_query_path
	 *            - The <code>File</code> containing the Query SQL text.
	 * @param connection
	 *            - The JDBC connection created in order to access data.
	 * @throws zenrimex.Core.ZENRIMEXCoreException
	 * 
	 */
	public DataBaseFactory(File f, File sql_query_path, JDBCConnection connection)
			throws ZENRIMEXCoreException {
		super(f);
		// Default values
		this.meta_data = null;
		this.num_colonne = 0;
		this.sql_query = null;
		this.empty_table_admitted = false;
		this.exit = false;

		String str_sql_query = null;
		this.connection = connection;

		// Read the query sql
		BufferedReader br = null;
		try {
			// Any failure while opening or reading the file is reported as an
			// InternalTableException; the whole file text, line breaks included, becomes the
			// query.
			br = IOUtil.getReader(sql_query_path.getPath());
			CharArrayWriter read_file = new CharArrayWriter();
			int c;
			while ((c = br.read()) != -1) {
				read_file.write((char) c);
			}
			str_sql_query = read_file.toString();
			sql_query = str_sql_query;
		} catch (Exception e) {
			String msg = "I/O error reading the file: "
					+ sql_query_path.getPath();
			throw new InternalTableException(msg, null, InternalTableException.IO_ERROR);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception ignored) {
				}
			}
		}
		/* Checking input parameters */
		if (connection == null)
			throw new InternalTableException("No JDBC connection specified.",
					null, InternalTableException.INVALID_SETTINGS);
		if (sql_query == null)
			throw new InternalTableException("No Query SQL specified.", null,
					InternalTableException.INVALID_SETTINGS);

		// The query runs at construction, so SQL errors surface from the constructor; a statement
		// that yields no result set, such as an update count, marks the result empty and leaves
		// result_set and meta_data null.
		empty_result = !executeSQL(connection, sql_query);
	}

	/**
	 * Constructor taking the text of the SQL query.
	 * 
	 * @param f
	 *            - The <code>File</code> pointing the external schema or the
	 *            <code>InternalTable</code> persistent file (see
	 *            <code>repository_path</code> attribute).
	 * @param sql_query
	 *            - The string containing the text of the SQL query
	 * @param connection
	 *            - The JDBC connection created in order to access data.
	 * @throws zenrimex.Core.ZENRIMEXCoreException
	 * 
	 */
	public DataBaseFactory(File f, String sql_query, JDBCConnection connection)
			throws ZENRIMEXCoreException {
		super(f);
		// Default values
		this.meta_data = null;
		this.num_colonne = 0;
		this.sql_query = null;
		this.empty_table_admitted = false;
		this.exit = false;

		this.sql_query = sql_query;
		this.connection = connection;
		/* Checking input parameters */
		if (connection == null)
			throw new InternalTableException("No JDBC connection specified.",
					null, InternalTableException.INVALID_SETTINGS);
		if (sql_query == null)
			throw new InternalTableException("No Query SQL specified.", null,
					InternalTableException.INVALID_SETTINGS);

		// Same rule as the file constructor: an SQL failure throws here, and a query with no
		// result set marks the result empty.
		empty_result = !executeSQL(connection, sql_query);
	}

	/**
	 * Build the empty-instance returned when an SQL input query returns an
	 * empty output records set.
	 * 
	 * @return the empty-instance result
	 */
	private Instance buildEmptyInstance(Instances schema) {
		Instance instance = new Instance(3);
		// The dataset must be attached before the string values are set, because Weka stores
		// string values through the dataset's attributes.
		instance.setDataset(schema);
		// Values follow the empty-result header order: user, database URL, date.
		instance.setValue(0, connection.user);
		instance.setValue(1, connection.database_url);
		GregorianCalendar gc = new GregorianCalendar();
		// The date is stored as the text of Date.toString in the default time zone.
		instance.setValue(2, (new java.util.Date()).toString());
		return instance;
	}

	/**
	 * Execute the input SQL text via a JDBC connection.
	 * 
	 * @param connection
	 *            The current connection
	 * @param sql_query
	 *            The input SQL Query to execute
	 * @return <strong>true</strong> if the query returns a result set,
	 *         <strong>false</strong> otherwise
	 * @exception InternalTableException
	 *                if error occurs during the query execution
	 */
	private boolean executeSQL(JDBCConnection connection, String sql_query)
			throws InternalTableException {
		Statement statement = connection.getConnection();
		try {
			// execute returns false when the first result is an update count or there is none, and
			// this is reported as an empty result rather than an error.
			if (!statement.execute(sql_query))
				return false;

			// Both are kept for getHeader and nextInstance, which read the rows from this one
			// result set.
			result_set = statement.getResultSet();
			meta_data = result_set.getMetaData();
			return true;
		} catch (SQLException sql_exc) {
			String msg1 = "JDBC Connection Failure.";
			String msg2 = "JDBC Connection Failure: " + sql_exc.toString();
			throw new InternalTableException(msg1, msg2, InternalTableException.JDBC_CONNECTION_FAILURE);
		}

	}

	/**
	 * Capture the output dataset header from the result set meta data
	 * 
	 * @return The <code>FastVector</code> of the Weka attributes (class
	 *         <code>weka.core.Attribute</code>).
	 * @exception InternalTableException
	 *                if error occurs during the source reading.
	 */
	protected FastVector getHeader() throws InternalTableException {

		if (this.empty_result) {
			// Create Header for empty table;
			FastVector fv = new FastVector();
			// A null value list makes Weka create string attributes; an empty vector would instead
			// give nominal attributes with no allowed values.
			fv = null;
			Attribute user_attribute = new Attribute("User", fv);
			Attribute database_attribute = new Attribute("Database", fv);
			Attribute date_attribute = new Attribute("Date", fv);
			FastVector attributes = new FastVector();
			attributes.addElement(user_attribute);
			attributes.addElement(database_attribute);
			attributes.addElement(date_attribute);
			return attributes;
		}

		try {
			// I use the precedent ResultSet in order to determine the attribute
			// type.
			num_colonne = meta_data.getColumnCount();
			String tipo;
			FastVector lista_attributi = new FastVector();
			for (int i = 1; i <= num_colonne; i++) {
				// Type names are matched case-sensitively against NUMERIC_SQL_TYPE, so a column
				// reported as "INT" or "double" becomes a string attribute, while "int" and "REAL"
				// become numeric.
				tipo = meta_data.getColumnTypeName(i);
				String name = meta_data.getColumnName(i);
				boolean numeric = false;
				for (int j = 0; j < NUMERIC_SQL_TYPE.length; j++)
					if (tipo.equals(NUMERIC_SQL_TYPE[j])) {
						numeric = true;
						// Setting j to the array length ends the search at the first match.
						j = NUMERIC_SQL_TYPE.length;
					}
				if (numeric) {
					// Creo un attributo numerico
					Attribute attr = new Attribute(meta_data.getColumnName(i));
					lista_attributi.addElement(attr);
				} else {
					// Creo un attributo enumerativo formato dal dominio vuoto.
					FastVector fv = new FastVector(0);
					// Non-numeric columns become string attributes, so any text is accepted
					// without declaring a domain.
					fv = null;
					Attribute attr = new Attribute(name, fv);
					lista_attributi.addElement(attr);
				}
			}// end for
			return lista_attributi;
		} catch (Exception e) {
			String msg1 = "Error reading database.";
			String msg2 = e.toString();
			throw new InternalTableException(msg1, msg2, InternalTableException.JDBC_CONNECTION_FAILURE);
		}
	}// end get Header

	/**
	 * Return a relation name metadata information about the loaded data.
	 * 
	 * @return The relation name; the method always returns "NO_RELATION_NAME"
	 */
	protected String getRelationName() {
		return "NO_RELATION_NAME";
	}

	/**
	 * Main method for testing this class
	 */
	public static void main(String[] args) {
		try {
			// Create the DataBaseDatasource object
			File f = new File("D:/anagrafica.xml");
			String sql = "select * from anagrafica";
			JDBCConnection conn = new JDBCConnection("dbuser", "xxxx",
					"jdbc:jtds:sqlserver://localhost/sampledb");
			DataBaseFactory fact = new DataBaseFactory(f, sql, conn);
			fact.setOverwrite(true);
			// Without this setting, a query with no result set would make loading throw.
			fact.setEmptyResultAdmitted(true);
			fact.setMaxNumberOfLoadedInstAtIteration(10000);
			// Access to the data
			InternalTable t = (InternalTable) fact.newInstance();
			t.saveToRepository();
			Instances inst = (Instances) t.load(1L);
			System.out.println(inst.toString());
		} catch (ZENRIMEXCoreException e) {
			System.out.println("Exception: " + e.getDetailErrorMessage());
		}
	}// end main.

	/**
	 * Returns the next row as an Instance, or null at the end; an admitted empty result yields one
	 * placeholder row and then null.
	 */
	protected Instance nextInstance(Instances schema) throws InternalTableException {
		/** Empty results */
		if (this.empty_result & !this.empty_table_admitted)
			throw new InternalTableException(
					"No output table for query: " + sql_query, null, InternalTableException.EMPTY_OBJECT);

		// Clearing empty_result and setting exit makes the placeholder row come out exactly once;
		// every later call returns null.
		if (this.empty_result) {
			this.exit = true;
			this.empty_result = false;
			return buildEmptyInstance(schema);
		}

		if (this.exit)
			return null;

		/** Available data tables records */
		try {
			// Returning null signals that all rows have been read.
			if (!result_set.next())
				return null;
		} catch (SQLException ex) {
			String msg1 = "JDBC Connection Failure.";
			String msg2 = "JDBC Connection Failure: " + ex.toString();
			throw new InternalTableException(msg1, msg2, InternalTableException.JDBC_CONNECTION_FAILURE);
		}

		Instance tupla = new Instance(num_colonne);
		for (int i = 1; i <= num_colonne; i++) {
			String valore = null;
			try {
				valore = result_set.getString(i);
			} catch (SQLException ex) {
				String msg1 = "JDBC Connection Failure.";
				String msg2 = "JDBC Connection Failure: " + ex.toString();
				throw new InternalTableException(msg1, msg2, InternalTableException.JDBC_CONNECTION_FAILURE);
			}
			// JDBC columns are 1-based and schema attributes 0-based, so column i fills attribute
			// i - 1.
			Attribute a = schema.attribute(i - 1);
			// SQL NULL and the empty string both become missing values; every other value is
			// trimmed before use.
			if (valore == null || valore.equals("")) {
				tupla.setMissing(a);
			} else {
				valore = valore.trim();
				if (a.isNumeric()) {
					// Convert the input string into a numerical value
					Double d = new Double(valore);
					tupla.setValue(a, d.doubleValue());
				} else {
					// Use the string value
					tupla.setValue(a, valore);
				}// end if
			}// end if
		}// end for
		return tupla;
	}// end next
	
	/**
	 * When this is false, an empty query result makes nextInstance throw instead of returning the
	 * placeholder row.
	 */
	public void setEmptyResultAdmitted(boolean empty_table_admitted){
		this.empty_table_admitted = empty_table_admitted;
	}

}// end class.
