/*
 * Runs the file readers and writers through queries and checks both what they return and what they
 * leave on disk. Inputs come from the io folder of the test resources; the loaders save under
 * their xml_dest in per-type repository folders, and the second-stage loaders read those names
 * back. Each test first runs the loader whose output it needs, so the tests do not depend on their
 * order. Several tests edit a PMML resource as text, write it to the working directory and load
 * that copy. The last cases match the error each reader raises.
 */
package zenrimex.Operators.IO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Iterator;

import org.junit.Test;

import weka.core.Instances;

import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.DataMining.AssociationRules.AssociationModel;
import zenrimex.Core.DataMining.ClassificationTrees.TreeModel;
import zenrimex.Core.DataMining.Clustering.ClusteringModel;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceModel;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceRuleManager;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.TimestampInternalTable;
import zenrimex.Core.DataSources.TransactionalInternalTable;
import zenrimex.Interpreter.ExecutionException;
import zenrimex.Interpreter.InvalidZENRIMEXQueryException;
import zenrimex.Interpreter.QueryRunner;

/**
 * The file readers and writers run from queries: ARFF_LOADER, the PMML loaders, the repository
 * loaders reading what those saved, and ARFF_WRITER; then the errors they check.
 */
public class IoFilesTest {

	/** The folder of the test data, as arff_file_path wants it (with its separator) */
	private static String dir() throws Exception {
		// Finds the folder through a file it holds; the URI must resolve to the file system, not
		// to an entry in a jar.
		return new File(IoFilesTest.class.getResource("/io/io_people.arff").toURI()).getParent() + File.separator;
	}

	private static String pmml(String name) throws Exception {
		// The full path of the resource, as given to pmml_source.
		return new File(IoFilesTest.class.getResource("/io/" + name).toURI()).getPath();
	}

	private static ZENRIMEXObject run(String query) throws Exception {
		// Gives the query's result object, not the runner's own return value.
		return QueryRunner.run(query).getResult();
	}

	private static ZENRIMEXObject arff(String name) throws Exception {
		// QueryRunner.arff builds the ARFF_LOADER query for a resource path.
		return run(QueryRunner.arff("io/" + name));
	}

	private static String text(File f) throws Exception {
		// Decodes with the platform's default charset.
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void arffLoaderMakesPlainTransactionalAndTimestampTables() throws Exception {
		// The exact class is compared, so a transactional or timestamp subclass would fail this.
		InternalTable people = (InternalTable) arff("io_people");
		assertEquals(InternalTable.class, people.getClass());
		assertEquals(3, people.getNumOfInstances());
		// Loading also writes a CSV copy into the internal table folder.
		File csv = new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() + "io_people.csv");
		// Numbers come out as doubles and the missing age of cid as "?".
		assertEquals("ann,31.0,rome\nbob,45.0,pisa\ncid,?,pisa\n", text(csv));
		// An HTML page is written beside the saved table.
		assertTrue(new File(people.getPhysicalObject().getPath() + ".html").exists());
		assertEquals(TransactionalInternalTable.class, arff("io_baskets").getClass());
		assertEquals(TimestampInternalTable.class, arff("io_visits").getClass());
	}

	@Test
	public void tableLoaderReadsASavedTableBackWithItsKind() throws Exception {
		// TABLE_LOADER reads what these loads save, so they run first.
		arff("io_people");
		arff("io_baskets");
		InternalTable people = (InternalTable) run("<TABLE_LOADER xml_source=\"io_people.xml\"/>");
		// Column 1 of row 1 is bob's age.
		assertEquals(45.0, ((Instances) people.load(InternalTable.ALL)).instance(1).value(1), 0);
		// The table kind is kept when it is saved and reloaded.
		assertEquals(TransactionalInternalTable.class, run("<TABLE_LOADER xml_source=\"io_baskets.xml\"/>").getClass());
	}

	@Test
	public void pmmlRdaLoaderSavesTheRulesAndRdaLoaderReadsThem() throws Exception {
		AssociationModel rules = (AssociationModel) run("<PMML_RDA_LOADER xml_dest=\"io_rules.xml\" pmml_source=\"" + pmml("io_rules.pmml") + "\"/>");
		assertEquals(4, rules.getNumberOfRules());
		// The page is written beside the saved association model.
		assertTrue(new File(ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL.getRepositoryPath() + "io_rules.xml.html").exists());
		// RDA_LOADER reads the saved copy back with the same rule count.
		assertEquals(4, ((AssociationModel) run("<RDA_LOADER xml_source=\"io_rules.xml\"/>")).getNumberOfRules());
	}

	@Test
	public void pmmlTreeLoaderSavesInTheTreeFolderAndTreeLoaderReadsIt() throws Exception {
		ZENRIMEXObject tree = run("<PMML_TREE_LOADER xml_dest=\"io_tree.xml\" pmml_source=\"" + pmml("io_tree.pmml") + "\"/>");
		File saved = new File(ZENRIMEXObjectType.PMML_CLASSIFICATION_MODEL.getRepositoryPath() + "io_tree.xml");
		// Absolute files are compared so that relative and absolute forms of the path match.
		assertEquals(saved.getAbsoluteFile(), tree.getPhysicalObject().getAbsoluteFile());
		// The saved text keeps the tree's predicate on sky.
		assertTrue(text(saved).indexOf("<SimplePredicate field=\"sky\" operator=\"equal\" value=\"rain\"/>") >= 0);
		ZENRIMEXObject loaded = run("<TREE_LOADER xml_source=\"io_tree.xml\"/>");
		assertEquals(ZENRIMEXObjectType.PMML_CLASSIFICATION_MODEL, loaded.getType());
	}

	@Test
	public void treeLoaderReadsASavedSetPredicateBack() throws Exception {
		// io_set_tree.pmml: sky isIn {sun, sun&rain} gives yes, sky isNotIn {sun} gives no
		run("<PMML_TREE_LOADER xml_dest=\"io_set_tree.xml\" pmml_source=\"" + pmml("io_set_tree.pmml") + "\"/>");
		TreeModel tree = (TreeModel) run("<TREE_LOADER xml_source=\"io_set_tree.xml\"/>");
		// Rows built in memory: sun is in {sun, sun&rain}, so it gets yes, and rain is not in
		// {sun}, so it gets no.
		Instances rows = new Instances(new StringReader("@relation w\n@attribute sky {sun,rain}\n@attribute wind {low,high}\n"
				+ "@attribute play {yes,no}\n@data\nsun,low,yes\nrain,low,no\n"));
		assertEquals("yes", tree.classify(rows.instance(0)));
		assertEquals("no", tree.classify(rows.instance(1)));
	}

	@Test
	public void pmmlClusterLoaderSavesTheClustersAndClusterLoaderReadsThem() throws Exception {
		run("<PMML_CLUSTER_LOADER xml_dest=\"io_clusters.xml\" pmml_source=\"" + pmml("io_clusters.pmml") + "\"/>");
		assertEquals(2, ((ClusteringModel) run("<CLUSTER_LOADER xml_source=\"io_clusters.xml\"/>")).getNumberOfClusters());
	}

	@Test
	public void pmmlSequenceLoaderSavesTheSequencesAndSequenceLoaderReadsThem() throws Exception {
		run("<PMML_SEQUENCE_LOADER xml_dest=\"io_seqs.xml\" pmml_sequence_source=\"" + pmml("io_seqs.pmml") + "\"/>");
		assertEquals(5, ((SequenceModel) run("<SEQUENCE_LOADER xml_source=\"io_seqs.xml\"/>")).getNumberOfSequences());
	}

	/** Writes the text in the test home as the named PMML document and returns its path */
	private static String pmmlFile(String name, String text) throws Exception {
		// A relative name, so the file goes to the working directory.
		File f = new File(name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f.getAbsolutePath();
	}

	@Test
	public void pmmlClusterLoaderReadsTheStandardGaussSimFunction() throws Exception {
		// Adds a gaussSim compare function with a scale to field x.
		String doc = text(new File(pmml("io_clusters.pmml"))).replace("<ClusteringField field=\"x\"/>",
				"<ClusteringField field=\"x\" compareFunction=\"gaussSim\" similarityScale=\"2.0\"/>");
		// The edited copy is loaded and saved like the plain resource.
		run("<PMML_CLUSTER_LOADER xml_dest=\"io_gauss.xml\" pmml_source=\"" + pmmlFile("io_gauss.pmml", doc) + "\"/>");
		assertEquals(2, ((ClusteringModel) run("<CLUSTER_LOADER xml_source=\"io_gauss.xml\"/>")).getNumberOfClusters());
	}

	@Test
	public void pmmlSequenceLoaderReadsARuleWithTimesInItsSequences() throws Exception {
		// <home>(A)<cart> -> <pay>: one Time of the antecedent, one of the rule
		String rule = "<SequenceRule id=\"1\" numberOfSets=\"3\" occurrence=\"1\" support=\"0.5\" confidence=\"1.0\">"
				+ "<AntecedentSequence><SequenceReference seqId=\"4\"/><Time min=\"1\" max=\"2\"/></AntecedentSequence>"
				+ "<Delimiter delimiter=\"acrossTimeWindows\" gap=\"unknown\"/><Time min=\"3\" max=\"4\"/>"
				+ "<ConsequentSequence><SequenceReference seqId=\"3\"/></ConsequentSequence></SequenceRule></SequenceModel>";
		// The rule text ends with the closing tag it replaces, so the document stays well formed.
		String doc = text(new File(pmml("io_seqs.pmml"))).replace("</SequenceModel>", rule);
		run("<PMML_SEQUENCE_LOADER xml_dest=\"io_seq_times.xml\" pmml_sequence_source=\"" + pmmlFile("io_seq_times.pmml", doc) + "\"/>");
		SequenceModel m = (SequenceModel) run("<SEQUENCE_LOADER xml_source=\"io_seq_times.xml\"/>");
		assertEquals(1, m.getNumberOfRules());
		// getTimes gives only the rule's own Time, 3 to 4, and not the antecedent's 1 to 2.
		Iterator times = ((SequenceRuleManager) m.getSequenceRules().next()).getTimes();
		assertEquals("(3.0-4.0)", times.next().toString());
		assertTrue(!times.hasNext());
	}

	@Test
	public void arffWriterWritesTheTableAndCountsItsRows() throws Exception {
		File out = new File("io_out.arff");
		// Deletes any earlier output so the read below sees this run's file; delete returns false
		// when there is none.
		out.delete();
		ZENRIMEXObject rows = run("<ARFF_WRITER xml_dest=\"io_rows.xml\" arff_dest=\"io_out.arff\">"
				+ QueryRunner.arff("io/io_people") + "</ARFF_WRITER>");
		// The result is the row count, as a double.
		assertEquals("3.0", rows.toString());
		// Reads the written file back through the Weka ARFF parser.
		Instances written = new Instances(new FileReader(out));
		assertEquals(3, written.numInstances());
		assertEquals("cid", written.instance(2).stringValue(0));
		assertTrue(written.instance(2).isMissing(1));
		// io_people.xml was saved by the ARFF_LOADER nested above; a folder that does not exist
		// makes the write fail.
		QueryRunner.assertFails("<ARFF_WRITER xml_dest=\"io_rows.xml\" arff_dest=\"no_folder/io_out.arff\"><TABLE_LOADER xml_source=\"io_people.xml\"/></ARFF_WRITER>",
				ExecutionException.class, "Can't write the arff file");
	}

	@Test
	public void readersRejectWhatTheyCheck() throws Exception {
		// The file name must end in .arff.
		QueryRunner.assertFails("<ARFF_LOADER xml_dest=\"io_x.xml\" arff_file_path=\"" + dir() + "\" arff_file_name=\"io_people.csv\"/>",
				InvalidZENRIMEXQueryException.class, "must refere a .arff file");
		// A missing file is found before the query runs.
		QueryRunner.assertFails("<ARFF_LOADER xml_dest=\"io_x.xml\" arff_file_path=\"" + dir() + "\" arff_file_name=\"io_none.arff\"/>",
				InvalidZENRIMEXQueryException.class, "not found");
		// A destination that climbs out of the repository is refused.
		QueryRunner.assertFails("<ARFF_LOADER xml_dest=\"../io_x.xml\" arff_file_path=\"" + dir() + "\" arff_file_name=\"io_people.arff\"/>",
				ExecutionException.class, "inside the repository");
		// The PMML loaders check their destination too.
		QueryRunner.assertFails("<PMML_CLUSTER_LOADER xml_dest=\"../../io_x.xml\" pmml_source=\"" + pmml("io_clusters.pmml") + "\"/>",
				ExecutionException.class, "inside the repository");
		// A tree document is not accepted as association rules.
		QueryRunner.assertFails("<PMML_RDA_LOADER xml_dest=\"io_x.xml\" pmml_source=\"" + pmml("io_tree.pmml") + "\"/>",
				ExecutionException.class, "no contains a PMML association model");
		// TABLE_LOADER needs the name to be saved already.
		QueryRunner.assertFails("<TABLE_LOADER xml_source=\"io_none.xml\"/>", ExecutionException.class, "do not exist in the repository");
	}
}
