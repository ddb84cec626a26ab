/*
 * Writes two separate square grids of points to an ARFF file and runs the Sparrow clustering
 * operator on them through the interpreter. It checks that the rows come back with an added
 * cluster_number column, one value per grid and a different value for each grid, and that bad
 * inputs are refused. The class setup has to run first because it sets the system property that
 * tells the operator where the Main class lives for the child JVM.
 */
package zenrimex.Operators.Postprocessing;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import weka.core.Instances;

import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Interpreter.QueryRunner;

/**
 * CLUSTER_PARTITION_SPARROW runs Sparrow (001, on the test classpath) in a child JVM, from a query.
 */
public class SparrowTest {

	@BeforeClass
	public static void pointSparrowAtTheClassesOf001() throws Exception {
		// the folder (or jar) that holds 001's classes; the home of the tests has no ../001_part
		String main = SparrowTest.class.getClassLoader().getResource("Main.class").toString();
		// A class inside a jar resolves to a URL of the form "jar:file:...!/Main.class". Cutting
		// out the text between "jar:" and "!/" leaves the jar's file URL. Otherwise, the folder
		// that holds Main.class is the root of the classpath.
		System.setProperty(CLUSTER_PARTITION_SPARROW_RESOLVER.CLASSPATH_PROPERTY, main.startsWith("jar:")
				? new File(new java.net.URI(main.substring(4, main.indexOf("!/")))).getPath()
				: new File(new java.net.URI(main)).getParent());
	}

	@Test
	public void twoGroupsOfPointsComeBackAsTwoClusterNumbers() throws Exception {
		FileWriter w = new FileWriter("examples/post_points.arff");
		w.write("@relation post_points\n@attribute x numeric\n@attribute y numeric\n@data\n");
		// 36 pairs of (i, j) each write one point of the grid at 2..7 and one of the grid at
		// 20..25, which gives 72 rows.
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++)
				w.write((2 + i) + "," + (2 + j) + "\n" + (20 + i) + "," + (20 + j) + "\n");
		w.close();
		InternalTable out = (InternalTable) QueryRunner.run("<CLUSTER_PARTITION_SPARROW xml_dest=\"post_sparrow.xml\" num_iterations=\"50\" visibility_radius=\"3\">"
				+ "<ARFF_LOADER xml_dest=\"post_points.xml\" arff_file_path=\"examples/\" arff_file_name=\"post_points.arff\"/></CLUSTER_PARTITION_SPARROW>").getResult();
		Instances rows = (Instances) out.load(InternalTable.ALL);
		assertEquals("post_points_sparrow", rows.relationName());
		assertEquals("cluster_number", rows.attribute(2).name());
		assertEquals(72, rows.numInstances());
		TreeSet low = new TreeSet(), high = new TreeSet();
		for (int i = 0; i < rows.numInstances(); i++)
			(rows.instance(i).value(0) < 10 ? low : high).add(new Double(rows.instance(i).value(2)));
		assertEquals(1, low.size());
		assertEquals(1, high.size());
		// Each grid has a single cluster number, and the two numbers differ.
		assertEquals(false, low.equals(high));
	}

	@Test
	public void aTableWithoutNumericXAndYAndANonPositiveSettingAreRejected() throws Exception {
		String table = QueryRunner.arff("post/post_tax");
		// The post_tax table lacks numeric x and y attributes, and a num_agents of 0 is refused
		// even on a valid setting.
		QueryRunner.assertFails("<CLUSTER_PARTITION_SPARROW xml_dest=\"post_sparrow.xml\">" + table + "</CLUSTER_PARTITION_SPARROW>", "numeric attribute < x >");
		QueryRunner.assertFails("<CLUSTER_PARTITION_SPARROW xml_dest=\"post_sparrow.xml\" num_agents=\"0\">" + table + "</CLUSTER_PARTITION_SPARROW>",
				"must be a positive integer");
	}
}
