/*
 * Runs DATABASE_LOADER and DATABASE_WRITER against a live PostgreSQL server and checks the rows
 * with plain JDBC. Before each test the tables are dropped and created again; after each test they
 * are dropped. The loader test checks types and a missing value, the writer test copies PEOPLE
 * into COPY through a nested loader, and the last test matches the error each job raises for a bad
 * statement, driver or table.
 */
package zenrimex.Operators.IO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import weka.core.Instances;

import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Interpreter.ExecutionException;
import zenrimex.Interpreter.InvalidZENRIMEXQueryException;
import zenrimex.Interpreter.QueryRunner;

/**
 * DATABASE_LOADER and DATABASE_WRITER on the PostgreSQL of localhost (user, password and
 * database zenrimex), on tables the test makes; then the errors they check.
 */
public class IoDatabaseTest {

	/**
	 * Both the JDBC setup and the queries' database_name use this URL.
	 */
	private static final String URL = "jdbc:postgresql://localhost/zenrimex";
	/**
	 * The leading and trailing spaces let this text sit between the other attributes of the
	 * generated tags.
	 */
	private static final String LOGIN = " user=\"zenrimex\" password=\"zenrimex\" ";
	/** Names of this run's own tables, so that builds running at the same time do not meet */
	private static final String PEOPLE = "io_people_" + ProcessHandle.current().pid();
	private static final String COPY = "io_copy_" + ProcessHandle.current().pid();

	/** PEOPLE with three rows, one age missing, and an empty COPY of the same columns; kids is integer (int4) */
	@Before
	public void makeTables() throws Exception {
		// Drops first, so leftovers from a run that stopped early do not make create table fail.
		dropTables();
		Connection c = DriverManager.getConnection(URL, "zenrimex", "zenrimex");
		Statement s = c.createStatement();
		s.execute("create table " + PEOPLE + " (name varchar(20), age numeric, city text, kids integer)");
		s.execute("create table " + COPY + " (name varchar(20), age numeric, city text, kids integer)");
		// The connection is closed only after every insert has run.
		PreparedStatement insert = c.prepareStatement("insert into " + PEOPLE + " values (?, ?, ?, ?)");
		// Rows hold name, age and city only; kids comes from the loop index, so ann, bob and cid
		// get 0, 2 and 4.
		Object[][] rows = { { "ann", 31, "rome" }, { "bob", 45.5, "pisa" }, { "cid", null, "pisa" } };
		for (int i = 0; i < rows.length; i++) {
			insert.setString(1, (String) rows[i][0]);
			// Binds with an explicit NUMERIC type so that the null age of cid is stored as SQL
			// NULL.
			insert.setObject(2, rows[i][1], java.sql.Types.NUMERIC);
			insert.setString(3, (String) rows[i][2]);
			insert.setInt(4, i * 2);
			insert.execute();
		}
		c.close();
	}

	@After
	public void dropTables() throws Exception {
		Connection c = DriverManager.getConnection(URL, "zenrimex", "zenrimex");
		// if exists keeps the drop from failing when setup stopped before the tables were created.
		c.createStatement().execute("drop table if exists " + PEOPLE + ", " + COPY);
		c.close();
	}

	private static String loader(String sql, String url) {
		// sql and url are pasted into the attribute without escaping, so they must hold no double
		// quotes.
		return "<DATABASE_LOADER xml_dest=\"io_db.xml\" sql_query=\"" + sql + "\"" + LOGIN + "database_name=\"" + url + "\"/>";
	}

	@Test
	public void databaseLoaderReadsTheRowsOfTheSelect() throws Exception {
		// Ordering by name fixes the row indexes: 0 ann, 1 bob, 2 cid.
		InternalTable t = (InternalTable) QueryRunner.run(loader("select name, age, city, kids from " + PEOPLE + " order by name", URL)).getResult();
		Instances rows = (Instances) t.load(InternalTable.ALL);
		assertEquals(3, rows.numInstances());
		assertTrue(rows.attribute("age").isNumeric());
		// Index 1 is age; bob's 45.5 is read back as a number with its fraction.
		assertEquals(45.5, rows.instance(1).value(1), 0);
		// The SQL NULL age becomes a missing value.
		assertTrue(rows.instance(2).isMissing(1));
		assertEquals("pisa", rows.instance(2).stringValue(2));
		assertTrue(rows.attribute("kids").isNumeric());
		// cid's kids is 2 times 2 = 4; the int4 column is read as numeric.
		assertEquals(4, rows.instance(2).value(3), 0);
	}

	@Test
	public void databaseWriterInsertsEveryRowOfTheTable() throws Exception {
		// The writer takes the loader's table as its input; its result is the row count written,
		// as text.
		String rows = QueryRunner.run("<DATABASE_WRITER xml_dest=\"io_written.xml\"" + LOGIN + "database_name=\"" + URL
				+ "\" table_name=\"" + COPY + "\">" + loader("select * from " + PEOPLE, URL) + "</DATABASE_WRITER>").getResult().toString();
		assertEquals("3.0", rows);
		Connection c = DriverManager.getConnection(URL, "zenrimex", "zenrimex");
		// Rows in pisa are bob and cid: count 2, sum 45.5, because sum skips cid's NULL, and
		// count(age) 1, which shows the missing value was written as NULL and not as 0.
		ResultSet r = c.createStatement().executeQuery("select count(*), sum(age), count(age) from " + COPY + " where city = 'pisa'");
		r.next();
		assertEquals(2, r.getInt(1));
		assertEquals(45.5, r.getDouble(2), 0);
		assertEquals(1, r.getInt(3));
		c.close();
	}

	@Test
	public void databaseJobsRejectWhatTheyCheck() throws Exception {
		// Only SELECT statements are accepted; delete fails as an invalid query, before it is run.
		QueryRunner.assertFails(loader("delete from " + PEOPLE, URL), InvalidZENRIMEXQueryException.class, "No SQL SELECT statement");
		// An unknown JDBC subprotocol has no driver.
		QueryRunner.assertFails(loader("select 1", "jdbc:nosuchdb://localhost/zenrimex"), ExecutionException.class, "no input driver avalaible");
		// A URL without the jdbc: prefix gets its own message.
		QueryRunner.assertFails(loader("select 1", "postgresql://localhost/zenrimex"), ExecutionException.class, "no input driver JDBC");
		// A query on a missing table is reported as a connection failure.
		QueryRunner.assertFails(loader("select * from io_nothing", URL), ExecutionException.class, "JDBC Connection Failure");
		// The writer checks its own database URL, apart from that of its input.
		QueryRunner.assertFails("<DATABASE_WRITER xml_dest=\"io_written.xml\"" + LOGIN + "database_name=\"jdbc:nosuchdb:x\" table_name=\"" + COPY + "\">"
				+ loader("select * from " + PEOPLE, URL) + "</DATABASE_WRITER>", ExecutionException.class, "no input driver avalaible");
	}
}
