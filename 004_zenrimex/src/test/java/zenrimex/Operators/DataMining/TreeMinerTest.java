/*
 * Builds classification trees on nominal tables with the target play, reloads each saved tree, and
 * requires it to predict the stored target of every training row exactly. One helper runs
 * TREE_MINER with an input table and an algorithm, then TREE_LOADER on the same file name, so the
 * load depends on the file the miner just wrote. Further cases check that a numeric column, a
 * numeric target or an unknown target is refused with a specific message.
 */
package zenrimex.Operators.DataMining;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import weka.core.Instances;

import zenrimex.Core.DataMining.ClassificationTrees.TreeModel;

/**
 * TREE_MINER on the nominal table dm/weather.arff with the target play: the tree read back by
 * TREE_LOADER predicts the target of every row; then the tables and targets it refuses.
 */
public class TreeMinerTest {

	/**
	 * Shorthand for the weather table.
	 */
	private static void assertPredictsTheTarget(String algorithm) throws Exception {
		assertPredictsTheTarget("weather", algorithm);
	}

	private static void assertPredictsTheTarget(String table, String algorithm) throws Exception {
		// The table name is added only when it is not weather: weather with yadt writes
		// dm_tree_yadt.xml, and coded_weather with yadt writes dm_tree_coded_weather_yadt.xml, so
		// no two cases share a file.
		String dest = "dm_tree_" + (table.equals("weather") ? "" : table + "_") + algorithm + ".xml";
		DmQuery.assertPage(DmQuery.run("<TREE_MINER xml_dest=\"" + dest + "\" target_attribute=\"play\">"
				+ DmQuery.table(table) + "<ALGORITHM algorithm_name=\"" + algorithm + "\"/></TREE_MINER>"));
		// Reads the saved file back, so the check covers the saved tree and not the one held in
		// memory.
		TreeModel tree = (TreeModel) DmQuery.run("<TREE_LOADER xml_source=\"" + dest + "\"/>");
		assertEquals("play", tree.getTargetAttributeName());
		Instances rows = DmQuery.data(table);
		// Column 3 is taken as play, so each table used here must have its target as the fourth
		// attribute.
		for (int i = 0; i < rows.numInstances(); i++)
			assertEquals("row " + i, rows.instance(i).stringValue(3), tree.classify(rows.instance(i)));
	}

	@Test
	public void cagePredictsTheTarget() throws Exception {
		assertPredictsTheTarget("cage");
	}

	@Test
	public void yadtPredictsTheTarget() throws Exception {
		assertPredictsTheTarget("yadt");
	}

	@Test
	public void numberLikeLabelsArePredictedByTheTreeReadBack() throws Exception {
		// dm/coded_weather.arff: weather with the outlook labels 1, 2 and 3
		assertPredictsTheTarget("coded_weather", "yadt");
	}

	@Test
	public void numericTableOrTargetIsRefused() throws Exception {
		// examples/points.arff: numeric x and y, nominal kind
		String points = "<ARFF_LOADER xml_dest=\"dm_points.xml\" arff_file_path=\"examples/\" arff_file_name=\"points.arff\"/>";
		// CAGE rejects the table because x and y are numeric, even though the target kind is
		// nominal.
		DmQuery.assertFails("<TREE_MINER xml_dest=\"dm_tree_bad.xml\" target_attribute=\"kind\">" + points
				+ "<ALGORITHM algorithm_name=\"cage\"/></TREE_MINER>", "CAGE works on discrete attributes only");
		// yadt rejects a numeric target.
		DmQuery.assertFails("<TREE_MINER xml_dest=\"dm_tree_bad.xml\" target_attribute=\"x\">" + points
				+ "<ALGORITHM algorithm_name=\"yadt\"/></TREE_MINER>", "< x > in not nominal");
		// size is not a column of points.arff.
		DmQuery.assertFails("<TREE_MINER xml_dest=\"dm_tree_bad.xml\" target_attribute=\"size\">" + points
				+ "<ALGORITHM algorithm_name=\"yadt\"/></TREE_MINER>", "< size > do not exist");
	}
}
