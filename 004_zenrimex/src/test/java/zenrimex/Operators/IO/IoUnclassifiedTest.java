/*
 * Runs the remaining operators through queries: external program calls, the building and reloading
 * of a taxonomy, sequential and parallel query groups, and the JDM connection. Input tables are
 * written as ARFF text to the working directory, and an ARFF_LOADER query with an empty path loads
 * them. Each test checks the result object or the error message.
 */
package zenrimex.Operators.IO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.DataMining.Taxonomy.HierarchyModel;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Interpreter.ExecutionException;
import zenrimex.Interpreter.QueryRunner;

/**
 * EXT_CALL, TABLE_2_HIERARCHY with HIERARCHY_LOADER, SEQ_QUERY, PAR_QUERY and JDM_CONNECTION
 * run from queries; then the errors they check.
 */
public class IoUnclassifiedTest {

	private static ZENRIMEXObject run(String query) throws Exception {
		// Gives the query's result object.
		return QueryRunner.run(query).getResult();
	}

	/** ARFF_LOADER of a file written in the home from its lines */
	private static String arff(String name, String text) throws Exception {
		// Written with the default charset, relative to the working directory.
		Files.write(new File(name + ".arff").toPath(), text.getBytes());
		// The empty arff_file_path makes the file name resolve against the working directory,
		// where the line above wrote the file.
		return "<ARFF_LOADER xml_dest=\"" + name + ".xml\" arff_file_path=\"\" arff_file_name=\"" + name + ".arff\"/>";
	}

	@Test
	public void extCallTellsWhetherTheProgramSucceededOnItsArguments() throws Exception {
		// sh -c gets the script as its first argument and the third SCALAR as $0.
		String call = "<EXT_CALL xml_dest=\"io_call.xml\" path=\"/bin/sh\"><SCALAR xml_dest=\"io_a.xml\" value=\"-c\"/>"
				+ "<SCALAR xml_dest=\"io_b.xml\" value=\"test $0 = 3.0\"/><SCALAR xml_dest=\"io_c.xml\" value=\"";
		// Scalar 3 reaches the program as 3.0, so test succeeds and the result is true.
		assertEquals("true", run(call + "3\"/></EXT_CALL>").toString());
		// 4.0 differs from 3.0, so test exits non-zero and the result is false.
		assertEquals("false", run(call + "4\"/></EXT_CALL>").toString());
		// A path with no program behind it fails as an invalid command.
		QueryRunner.assertFails("<EXT_CALL xml_dest=\"io_call.xml\" path=\"/io/no/program\"/>", ExecutionException.class, "invalid command");
	}

	@Test(timeout = 60000)
	public void extCallEndsWhenTheProgramWritesMuchOutput() throws Exception {
		// One million bytes on stdout and one million on stderr; the call must still end, and the
		// timeout turns a hang into a failure.
		assertEquals("true", run("<EXT_CALL xml_dest=\"io_call.xml\" path=\"/bin/sh\"><SCALAR xml_dest=\"io_a.xml\" value=\"-c\"/>"
				+ "<SCALAR xml_dest=\"io_b.xml\" value=\"head -c 1000000 /dev/zero; head -c 1000000 /dev/zero >/dev/stderr\"/></EXT_CALL>").toString());
	}

	@Test
	public void table2HierarchySavesTheTreeAndHierarchyLoaderReadsIt() throws Exception {
		HierarchyModel saved = (HierarchyModel) run("<TABLE_2_HIERARCHY xml_dest=\"io_tax.xml\">"
				+ arff("io_tax", "@relation io_tax\n@attribute child string\n@attribute parent string\n@data\n"
						+ "milk,dairy\ncheese,dairy\ndairy,food\nbread,food\n") + "</TABLE_2_HIERARCHY>");
		assertTrue(new File(ZENRIMEXObjectType.PMML_HIERARCHY.getRepositoryPath() + "io_tax.xml.html").exists());
		HierarchyModel loaded = (HierarchyModel) run("<HIERARCHY_LOADER xml_source=\"io_tax.xml\"/>");
		// The taxonomy is named after the table, plus _hierarchy.
		assertEquals("io_tax_hierarchy", loaded.getTaxonomyName());
		// food is the only value that never appears as a child, so it is the root.
		assertEquals("food", loaded.getNodeRoot().getName());
		assertEquals("dairy", loaded.getNode("milk").getParent().getName());
		// Depth must survive saving and loading.
		assertEquals(saved.getDepth(), loaded.getDepth());
	}

	@Test
	public void table2HierarchyNeedsTwoColumnsAndARoot() throws Exception {
		// Three string columns are refused; exactly two are needed.
		QueryRunner.assertFails("<TABLE_2_HIERARCHY xml_dest=\"io_bad.xml\">"
				+ arff("io_three", "@relation io_three\n@attribute a string\n@attribute b string\n@attribute c string\n@data\nx,y,z\n")
				+ "</TABLE_2_HIERARCHY>", ExecutionException.class, "must be composed by 2 string attributes");
		// x and y are each other's parent, so every node has a parent and none can be the root.
		QueryRunner.assertFails("<TABLE_2_HIERARCHY xml_dest=\"io_bad.xml\">"
				+ arff("io_loop", "@relation io_loop\n@attribute child string\n@attribute parent string\n@data\nx,y\ny,x\n")
				+ "</TABLE_2_HIERARCHY>", ExecutionException.class, "no node root can be found");
	}

	@Test
	public void seqAndParQueryGiveTheirLastArgument() throws Exception {
		String table = arff("io_two", "@relation io_two\n@attribute a numeric\n@data\n1\n2\n");
		// SEQ_QUERY runs its children in turn and gives the last result, the scalar.
		assertEquals("last", run("<SEQ_QUERY>" + table + "<SCALAR xml_dest=\"io_last.xml\" value=\"last\"/></SEQ_QUERY>").toString());
		// PAR_QUERY also gives its last argument, here the two-row table.
		assertEquals(2, ((InternalTable) run("<PAR_QUERY><SCALAR xml_dest=\"io_first.xml\" value=\"1\"/>" + table + "</PAR_QUERY>")).getNumOfInstances());
	}

	@Test
	public void jdmConnectionIsNotYetSupported() throws Exception {
		QueryRunner.assertFails("<JDM_CONNECTION xml_dest=\"io_jdm.xml\"/>", ExecutionException.class, "Not yet supported!");
	}
}
