package zenrimex.Operators.Preprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

import zenrimex.Core.XMLUtility;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ZENRIMEXScalar;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.PPInternalTable;
import zenrimex.Core.DataSources.PPWekaFactory;
import zenrimex.Core.ProprietaryElement.Condition.ConditionFactory;
import zenrimex.Operators.AlgorithmFactory;
import zenrimex.Operators.ZENRIMEXOperatorFactory;
import zenrimex.Operators.ZENRIMEXOperatorResolver;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * The row-by-row and whole-table drivers, through the operators built on them.
 */
public class PreprocessingTest {

	/** A saved preprocessing table with a numeric x (NaN for missing) and a nominal color. */
	static PPInternalTable table(String name, double[] x) throws Exception {
		FastVector attrs = new FastVector();
		attrs.addElement(new Attribute("x"));
		FastVector colors = new FastVector();
		colors.addElement("red");
		colors.addElement("blue");
		attrs.addElement(new Attribute("color", colors));
		Instances t = new Instances(name, attrs, 0);
		FastVector mattrs = new FastVector();
		mattrs.addElement(new Attribute("x_metadata", (FastVector) null));
		mattrs.addElement(new Attribute("color_metadata", (FastVector) null));
		Instances m = new Instances(name + "_metadata", mattrs, 0);
		for (int i = 0; i < x.length; i++) {
			Instance r = new Instance(2);
			r.setDataset(t);
			if (Double.isNaN(x[i]))
				r.setMissing(0);
			else
				r.setValue(0, x[i]);
			r.setValue(1, i % 2 == 0 ? "red" : "blue");
			t.add(r);
			Instance mr = new Instance(2);
			mr.setDataset(m);
			mr.setMissing(0);
			mr.setMissing(1);
			m.add(mr);
		}
		PPWekaFactory fact = new PPWekaFactory(new File(ZENRIMEXObjectType.INTERNAL_PPTABLE.getRepositoryPath() + name + ".xml"), t, m);
		fact.setOverwrite(true);
		PPInternalTable table = (PPInternalTable) fact.newInstance();
		table.saveToRepository();
		return table;
	}

	/** Runs an operator as the interpreter does and gives back its saved result, every row. */
	static Instances[] run(String operator, String[] attributes, Vector arguments) throws Exception {
		AlgorithmFactory.initialize();
		Hashtable h = new Hashtable();
		for (int i = 0; i < attributes.length; i += 2)
			h.put(attributes[i], new ZENRIMEXScalar(null, attributes[i + 1]));
		ZENRIMEXOperatorSettings s = ZENRIMEXOperatorFactory.newSettingsInstance(operator);
		s.applySettings(h);
		ZENRIMEXOperatorResolver r = ZENRIMEXOperatorFactory.newResolverInstance(operator);
		PPInternalTable out = (PPInternalTable) r.execute(s, arguments);
		out.saveToRepository();
		assertTrue(out.getHistory().toString().indexOf(operator) >= 0);
		return (Instances[]) out.load(InternalTable.ALL);
	}

	@Test
	public void removeRowsDropsEveryRowThatMeetsTheConditionWithItsMetadata() throws Exception {
		XMLUtility.initializeDocument("ZENRIMEX_OBJECT");
		org.w3c.dom.Element cond = XMLUtility.doc.createElement("BASE_COND");
		cond.setAttribute("op_type", "greater");
		cond.setAttribute("term1", "@x");
		cond.setAttribute("term2", "3");
		Vector args = new Vector();
		args.add(table("pp_rows", new double[] { 1, 5, 2, 6, 3, 4 }));
		args.add(new ConditionFactory(cond, "PP_REMOVE_ROWS_CONDITION").newInstance());

		Instances[] out = run("PP_REMOVE_ROWS", new String[] { "xml_dest", "pp_rows_kept.xml" }, args);
		assertEquals(3, out[0].numInstances());
		assertEquals(3, out[1].numInstances());
		assertEquals(1, out[0].instance(0).value(0), 0);
		assertEquals(2, out[0].instance(1).value(0), 0);
		assertEquals(3, out[0].instance(2).value(0), 0);
		assertEquals("red", out[0].instance(2).stringValue(1));
	}

	@Test
	public void normalizationMapsEveryNumericAttributeOntoTheIntervalAndKeepsMissingValues() throws Exception {
		Vector args = new Vector();
		args.add(table("pp_norm", new double[] { 0, 5, Double.NaN, 10 }));
		Instances[] out = run("PP_NORMALIZATION", new String[] { "xml_dest", "pp_norm_out.xml",
				"algorithm_name", "min_max_normalization", "inf", "0", "sup", "1" }, args);
		assertEquals(0, out[0].instance(0).value(0), 1e-9);
		assertEquals(0.5, out[0].instance(1).value(0), 1e-9);
		assertTrue(out[0].instance(2).isMissing(0));
		assertEquals(1, out[0].instance(3).value(0), 1e-9);
		assertEquals("blue", out[0].instance(3).stringValue(1));
	}

	@Test
	public void discretizationWithLabelsTurnsTheWholeColumnIntoANominalAttribute() throws Exception {
		Vector args = new Vector();
		args.add(table("pp_disc", new double[] { 1, 6, 2, 5, 3, 4 }));
		Instances[] out = run("PP_NUMERIC_DISCRETIZATION", new String[] { "xml_dest", "pp_disc_out.xml",
				"algorithm_name", "natural_binning_discretization", "attribute_name", "x",
				"labeling", "list", "number_of_intervals", "2", "enumerated_label_list", "low,high" }, args);
		assertTrue(out[0].attribute(0).isNominal());
		assertEquals("x", out[0].attribute(0).name());
		String[] expected = { "low", "high", "low", "high", "low", "high" };
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], out[0].instance(i).stringValue(0));
	}
}
