package zenrimex.Operators.DataMining;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.Vector;

import weka.core.Instances;

import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Interpreter.QueryRunner;

/**
 * Queries of the data-mining tests, on the data of src/test/resources/dm; every repository file
 * they write is named dm_*.
 */
class DmQuery {

	/** ARFF_LOADER of dm/name.arff into the table dm_name.xml */
	static String table(String name) throws Exception {
		return QueryRunner.arff("dm/" + name, "dm_" + name);
	}

	/** The rows of dm/name.arff, to be predicted or clustered by a model */
	static Instances data(String name) throws Exception {
		return new Instances(new FileReader(new File(DmQuery.class.getResource("/dm/" + name + ".arff").toURI())));
	}

	/** Runs the element as a query; its result, saved with its HTML page when it is not a loader's */
	static ZENRIMEXObject run(String element) throws Exception {
		return QueryRunner.run(element).getResult();
	}

	static void assertPage(ZENRIMEXObject model) {
		assertTrue(new File(model.getPhysicalObject().getPath() + ".html").exists());
	}

	/** Expects the query to fail with a message holding the text */
	static void assertFails(String element, String text) throws Exception {
		QueryRunner.assertFails(element, text);
	}

	/** The texts of what the iterator gives, in its order */
	static Vector strings(Iterator i) {
		Vector v = new Vector();
		while (i.hasNext())
			v.add(i.next().toString());
		return v;
	}
}
