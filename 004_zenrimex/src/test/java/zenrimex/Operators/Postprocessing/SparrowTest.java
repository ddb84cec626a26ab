package zenrimex.Operators.Postprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ZENRIMEXScalar;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.WekaFactory;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorFactory;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * CLUSTER_PARTITION_SPARROW runs Sparrow (001, on the test classpath) in a child JVM.
 */
public class SparrowTest {

	private static InternalTable table(String name, String[] names, double[][] rows) throws Exception {
		FastVector attrs = new FastVector();
		for (int i = 0; i < names.length; i++)
			attrs.addElement(new Attribute(names[i]));
		Instances data = new Instances(name, attrs, 0);
		for (int i = 0; i < rows.length; i++)
			data.add(new Instance(1, rows[i]));
		WekaFactory fact = new WekaFactory(new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() + name + ".xml"), data);
		fact.setOverwrite(true);
		InternalTable t = (InternalTable) fact.newInstance();
		t.saveToRepository();
		return t;
	}

	private static InternalTable run(InternalTable t) throws Exception {
		// the folder (or jar) that holds 001's classes
		String main = SparrowTest.class.getClassLoader().getResource("Main.class").toString();
		System.setProperty(CLUSTER_PARTITION_SPARROW_RESOLVER.CLASSPATH_PROPERTY, main.startsWith("jar:")
				? new File(new java.net.URI(main.substring(4, main.indexOf("!/")))).getPath()
				: new File(new java.net.URI(main)).getParent());
		Hashtable h = new Hashtable();
		h.put("xml_dest", new ZENRIMEXScalar(null, "sparrow_out.xml"));
		h.put("num_iterations", new ZENRIMEXScalar(null, "50"));
		ZENRIMEXOperatorSettings s = ZENRIMEXOperatorFactory.newSettingsInstance("CLUSTER_PARTITION_SPARROW");
		s.applySettings(h);
		Vector args = new Vector();
		args.add(t);
		return (InternalTable) ZENRIMEXOperatorFactory.newResolverInstance("CLUSTER_PARTITION_SPARROW").execute(s, args);
	}

	@Test
	public void sparrowLabelsPointsOfTheXYColumnsAndTheResultIsATable() throws Exception {
		Vector rows = new Vector();
		HashSet cells = new HashSet();
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++) {
				rows.add(new double[] { 7, 2 + i, 2 + j });
				rows.add(new double[] { 7, 20 + i, 20 + j });
				cells.add((2 + i) + "," + (2 + j));
				cells.add((20 + i) + "," + (20 + j));
			}
		InternalTable out = run(table("pts", new String[] { "weight", "x", "y" }, (double[][]) rows.toArray(new double[0][])));
		out.saveToRepository();
		Instances result = (Instances) out.load(InternalTable.ALL);
		assertEquals("pts_sparrow", result.relationName());
		assertEquals("cluster_number", result.attribute(2).name());
		assertTrue(result.numInstances() > 0);
		for (int i = 0; i < result.numInstances(); i++)
			assertTrue(cells.contains((int) result.instance(i).value(0) + "," + (int) result.instance(i).value(1)));
	}

	@Test
	public void aTableWithoutNumericXAndYIsRejected() throws Exception {
		try {
			run(table("no_y", new String[] { "x", "z" }, new double[][] { { 1, 2 } }));
			fail();
		} catch (ZENRIMEXOperatorException e) {
			assertEquals(7, e.getErrorCode());
		}
	}
}
