/*
 * Checks the table types from building to reloading. An ARFF file is loaded in blocks into an
 * internal table, saved to the repository and read back through a repository factory, and the
 * table as built and the table as reloaded must report the same statistics. A preprocessing table
 * is built from a tuple schema and a matching metadata schema, filled by two calls, given a
 * taxonomy and a history entry, saved, and read back in chunks. Failing factories are then checked
 * by their error codes. The helpers metaSchema and rows build the paired schemas and row sets that
 * PPWekaFactory and addInstances take, kept in step row by row.
 */
package zenrimex.Core.DataSources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Hashtable;

import org.junit.Test;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.Taxonomy.HierarchyHashtableFactory;
import zenrimex.Core.DataMining.Taxonomy.HierarchyModel;
import zenrimex.Core.DataMining.Taxonomy.HierarchyModelManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;

/**
 * Tables read from ARFF and preprocessing tables, saved and read back from the repository of the
 * program's home (the working directory of the tests).
 */
public class DataSourcesTest {

	/**
	 * Builds an absolute path from a file under the test resources' datasources folder.
	 * getResource returns null for an absent name, so the path of a missing file has to be formed
	 * by appending to an existing one, as errorPaths does.
	 */
	private static String resource(String name) {
		return new File(DataSourcesTest.class.getResource("/datasources/" + name).getPath()).getAbsolutePath();
	}

	@Test
	public void arffWithMissingValuesAndQuotedNamesIsReadIntoATableAndBack() throws Exception {
		File dest = new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() + "datasources_people.xml");
		ARFFFactory fact = new ARFFFactory(dest, resource("people.arff"));
		// blocks of 2 rows: the statistics add up over 3 blocks
		fact.setMaxNumberOfLoadedInstAtIteration(2);
		// Lets the test run again over the file a previous run left behind; errorPaths shows that
		// a factory without this fails with code 6 when the file exists.
		fact.setOverwrite(true);
		InternalTable t = (InternalTable) fact.newInstance();
		// The file must be saved here because the repository factory on the next line reads dest.
		t.saveToRepository();

		InternalTable back = (InternalTable) new InternalTableRepositoryFactory(dest).newInstance();
		// The same checks run on the table as built and on the table as reloaded, so every
		// statistic has to survive saving.
		for (InternalTable table : new InternalTable[] { t, back }) {
			DataStatisticsManager stat = table.getStatistic();
			assertEquals("people list", stat.getRelationName());
			assertEquals(5, stat.getNumInstances());
			AttributeStatisticManager name = stat.getStatistic("first name");
			assertTrue(name.getType().equals(AttributeType.STRING));
			assertEquals(1, name.getMissingCount());
			NumericalStatisticManager age = (NumericalStatisticManager) stat.getStatistic("age");
			assertTrue(age.getType().equals(AttributeType.NUMERIC));
			assertEquals(1, age.getMissingCount());
			// mean and shares are over the known values
			assertEquals(27.0, age.getMean(), 1e-9);
			NominalStatisticManager color = (NominalStatisticManager) stat.getStatistic("color, shade");
			assertTrue(color.getType().equals(AttributeType.NOMINAL));
			assertEquals(1, color.getMissingCount());
			assertEquals(2, color.getCardinality("dark blue"));
			// The share is counted over known values: 2 dark blue out of the 4 rows whose colour
			// is known (5 rows, 1 missing) gives 0.5, not 2/5.
			assertEquals(0.5, color.getCardinalityPerc("dark blue"), 1e-9);
		}

		// ALL reads every remaining row at once, so hasNext is false afterwards.
		Instances rows = (Instances) back.load(InternalTable.ALL);
		assertEquals(5, rows.numInstances());
		assertEquals("first name", rows.attribute(0).name());
		assertEquals("ann lee", rows.instance(0).stringValue(0));
		// Rows 1, 2 and 3 each miss a different column (age, first name, colour), which matches
		// the missing count of 1 for each statistic above.
		assertTrue(rows.instance(1).isMissing(1));
		assertEquals("dark blue", rows.instance(1).stringValue(2));
		assertTrue(rows.instance(2).isMissing(0));
		assertTrue(rows.instance(3).isMissing(2));
		assertFalse(back.hasNext());
	}

	/**
	 * Declares one string attribute per tuple attribute, named with the _metadata suffix; passing
	 * a null FastVector is how Weka declares a string attribute, which the check of isString
	 * relies on.
	 */
	private static Instances metaSchema(Instances tuple) {
		FastVector attrs = new FastVector();
		for (int i = 0; i < tuple.numAttributes(); i++)
			attrs.addElement(new Attribute(tuple.attribute(i).name() + "_metadata", (FastVector) null));
		return new Instances(tuple.relationName() + "_metadata", attrs, 0);
	}

	/**
	 * Returns a tuple chunk and a metadata chunk of equal length, where index i of each describes
	 * the same row, so ages and marks must have the same length. A NaN age becomes missing, and
	 * colours alternate starting with red. The age metadata is always missing, and a null mark
	 * leaves the colour metadata missing. For example, ages {30, 40} with marks {null, "m1;"} give
	 * (30, red) unmarked and (40, blue) marked "m1;".
	 */
	private static Instances[] rows(Instances tuple, Instances meta, double[] ages, String[] marks) {
		Instances t = new Instances(tuple, 0);
		Instances m = new Instances(meta, 0);
		for (int i = 0; i < ages.length; i++) {
			Instance r = new Instance(2);
			r.setDataset(t);
			if (Double.isNaN(ages[i]))
				r.setMissing(0);
			else
				r.setValue(0, ages[i]);
			r.setValue(1, i % 2 == 0 ? "red" : "blue");
			t.add(r);
			Instance mr = new Instance(2);
			mr.setDataset(m);
			mr.setMissing(0);
			if (marks[i] == null)
				mr.setMissing(1);
			else
				mr.setValue(1, marks[i]);
			m.add(mr);
		}
		return new Instances[] { t, m };
	}

	@Test
	public void ppTableMadeByPPWekaFactoryIsSavedAndLoadedWithMetadataAndHistory() throws Exception {
		FastVector attrs = new FastVector();
		attrs.addElement(new Attribute("age"));
		FastVector colors = new FastVector();
		colors.addElement("red");
		colors.addElement("blue");
		attrs.addElement(new Attribute("color", colors));
		Instances tuple = new Instances("r", attrs, 0);
		Instances meta = metaSchema(tuple);

		File dest = new File(ZENRIMEXObjectType.INTERNAL_PPTABLE.getRepositoryPath() + "datasources_pp.xml");
		PPWekaFactory fact = new PPWekaFactory(dest, tuple, meta);
		fact.setOverwrite(true);
		PPInternalTable t = (PPInternalTable) fact.newInstance();
		Instances[] c1 = rows(tuple, meta, new double[] { 30, 40 }, new String[] { null, "m1;" });
		// The first call adds 2 rows and the second adds 1, for the 3 rows checked after
		// reloading.
		t.addInstances(c1[0], c1[1]);
		Instances[] c2 = rows(tuple, meta, new double[] { Double.NaN }, new String[] { "m1; m2;" });
		t.addInstances(c2[0], c2[1]);
		// a taxonomy bound to an attribute is saved as a reference to its hierarchy file
		Hashtable parents = new Hashtable();
		parents.put("red", "ANY");
		parents.put("blue", "ANY");
		HierarchyHashtableFactory hf = new HierarchyHashtableFactory(
				new File(ZENRIMEXObjectType.PMML_HIERARCHY.getRepositoryPath() + "datasources_colors.xml"), "colors",
				new DataDictionary(), "ANY", parents);
		hf.setOverwrite(true);
		// The hierarchy is saved before the table, so the reference that the table writes to it
		// can be resolved when the table is reloaded.
		HierarchyModel hierarchy = (HierarchyModel) hf.newInstance();
		hierarchy.saveToRepository();
		t.getStatistic().getStatistic("color").setTaxonomy(hierarchy);
		// The history is copied, extended and set back. The checks below expect PP_MARKING to come
		// after the TABLE_2_PPTABLE entry the table already holds.
		HistoryManager h = new History((History) t.getHistory());
		h.addHistory("PP_MARKING", "marked rows");
		t.setHistory(h);
		t.saveToRepository();

		PPInternalTable back = (PPInternalTable) new PPInternalTableRepositoryFactory(dest).newInstance();
		assertEquals(ZENRIMEXObjectType.INTERNAL_PPTABLE, back.getType());
		assertEquals(3, back.getNumOfInstances());
		NumericalStatisticManager age = (NumericalStatisticManager) back.getStatistic().getStatistic("age");
		assertEquals(1, age.getMissingCount());
		// the chunk holding only a missing age leaves the bounds of the known ones
		assertEquals(30.0, age.getMinValue().doubleValue(), 0);
		assertEquals(40.0, age.getMaxValue().doubleValue(), 0);
		HierarchyModelManager tax = back.getStatistic().getStatistic("color").getTaxonomy();
		assertEquals("colors", tax.getTaxonomyName());
		assertEquals("ANY", tax.getNode("red").getParent().getName());
		String hist = back.getHistory().toString();
		assertTrue(hist.indexOf("TABLE_2_PPTABLE") >= 0);
		assertTrue(hist.indexOf("PP_MARKING") > hist.indexOf("TABLE_2_PPTABLE"));
		assertTrue(hist.indexOf("marked rows") >= 0);

		// load(0) gives the two schemas; then chunks of 2 keep tuples and metatuples aligned
		Instances[] schema = (Instances[]) back.load(0);
		assertEquals(0, schema[0].numInstances());
		assertEquals(0, schema[1].numInstances());
		assertEquals("color_metadata", schema[1].attribute(1).name());
		assertTrue(schema[1].attribute(1).isString());
		assertTrue(schema[0].attribute(1).isNominal());
		// load(2) returns the next 2 tuples with their metatuples: ages 30 and 40 here, then the
		// one remaining row in the second chunk.
		Instances[] first = (Instances[]) back.load(2);
		assertEquals(2, first[0].numInstances());
		assertEquals(2, first[1].numInstances());
		assertEquals(40.0, first[0].instance(1).value(0), 0);
		assertTrue(first[1].instance(0).isMissing(1));
		assertEquals("m1;", first[1].instance(1).stringValue(1));
		assertTrue(back.hasNext());
		Instances[] second = (Instances[]) back.load(2);
		assertEquals(1, second[0].numInstances());
		assertTrue(second[0].instance(0).isMissing(0));
		assertEquals("m1; m2;", second[1].instance(0).stringValue(1));
		assertFalse(back.hasNext());
		// After the second chunk the cursor is at the end; this call rewinds it so that ALL
		// returns all 3 rows again.
		back.reset();
		Instances[] all = (Instances[]) back.load(InternalTable.ALL);
		assertEquals(3, all[0].numInstances());
		assertEquals(3, all[1].numInstances());
	}

	@Test
	public void errorPaths() throws Exception {
		// an ARFF file that is not there
		try {
			// The constructor itself rejects the missing ARFF file with code 4, before newInstance
			// is called.
			new ARFFFactory(new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() + "datasources_none.xml"),
					resource("people.arff") + ".missing");
			fail();
		} catch (InternalTableException e) {
			assertEquals(4, e.getErrorCode());
		}
		// a transactional table with a missing event is refused
		ARFFFactory baskets = new ARFFFactory(
				new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() + "datasources_baskets.xml"), resource("baskets.arff"));
		baskets.setOverwrite(true);
		try {
			// This failure, code 9 for a missing event, comes from newInstance, not from the
			// constructor.
			baskets.newInstance();
			fail();
		} catch (InternalTableException e) {
			assertEquals(9, e.getErrorCode());
		}
		// a saved preprocessing table is not overwritten unless asked, and needs its metadata file
		FastVector attrs = new FastVector();
		attrs.addElement(new Attribute("x"));
		Instances tuple = new Instances("s", attrs, 0);
		File dest = new File(ZENRIMEXObjectType.INTERNAL_PPTABLE.getRepositoryPath() + "datasources_small.xml");
		PPWekaFactory fact = new PPWekaFactory(dest, tuple, metaSchema(tuple));
		fact.setOverwrite(true);
		// Saving writes datasources_small.xml together with datasources_small.metadata.csv; the
		// delete check below relies on that file existing.
		fact.newInstance().saveToRepository();
		try {
			// Overwrite is left unset on this second factory, so the file saved above makes it
			// fail with code 6.
			new PPWekaFactory(dest, tuple, metaSchema(tuple)).newInstance();
			fail();
		} catch (InternalTableException e) {
			assertEquals(6, e.getErrorCode());
		}
		assertTrue(new File(ZENRIMEXObjectType.INTERNAL_PPTABLE.getRepositoryPath() + "datasources_small.metadata.csv").delete());
		try {
			// The constructor already checks for the metadata file and throws code 8 without it.
			new PPInternalTableRepositoryFactory(dest);
			fail();
		} catch (ZENRIMEXCoreException e) {
			assertEquals(8, e.getErrorCode());
		}
	}
}
