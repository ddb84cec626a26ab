package zenrimex.Core.DataMining.Clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;
import zenrimex.Core.XMLUtility;
import zenrimex.Core.DataMining.CategoryMatrix;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;

public class ComparisonMeasureTest {

	/** an empty model with the measure, as KMEANS_RESOLVER builds one, and the given centres */
	private static ClusteringModel model(ComparisonMeasure measure, ClusterDescription d, double[][] centres) throws Exception {
		File f = new File(System.getProperty("user.dir"), "repository/models/clusters/h3_test.xml");
		ClusteringModel m = (ClusteringModel)new EmptyClusteringFactory(f, new DataDictionary(), new MiningSchema(), measure, d).newInstance();
		for (int i = 0; i < centres.length; i++)
			m.addCluster(new CentroidBasedCluster("c" + i, centres[i]));
		return m;
	}

	private static Instance row(Instances data, Object[] values) {
		Instance inst = new Instance(values.length);
		inst.setDataset(data);
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null) inst.setMissing(i);
			else if (values[i] instanceof String) inst.setValue(i, (String)values[i]);
			else inst.setValue(i, ((Double)values[i]).doubleValue());
		}
		return inst;
	}

	/** a category matrix prints each value whole, its integer part ending at column five where it fits, and keeps the fractions it reads */
	@Test
	public void categoryMatrixPrintsWideValuesAndReadsFractions() throws Exception {
		CategoryMatrix m = new CategoryMatrix(new String[] {"x", "y"});
		m.setValue("x", "x", 1.5);
		m.setValue("x", "y", 12345.5);
		m.setValue("y", "x", -1234.5);
		m.setValue("y", "y", -12345.5);
		assertEquals("    1.5000012345.50000\n-1234.50000-12345.50000\n\n", m.toString());
		m = new CategoryMatrix(XMLUtility.parse("<M><Array n=\"2\">x y</Array><Matrix><Array>1 0.4</Array><Array>0.4 1</Array></Matrix></M>",
				false).getDocumentElement()) {};
		assertEquals(0.4, m.getValue("x", "y"), 0);
	}

	@Test
	public void minkowskiOfOrderPOnKnownPoints() throws Exception {
		// x and y in [0,10], normalized as they are
		ClusterDescription d = new ClusterDescription(true);
		String[] names = {"x", "y"};
		FastVector atts = new FastVector();
		for (int i = 0; i < names.length; i++) {
			ContinuousClusteringField f = new ContinuousClusteringField(names[i], new ABS_DIFF());
			f.addPoint(0, 0);
			f.addPoint(10, 10);
			d.addField(f);
			atts.addElement(new Attribute(names[i]));
		}
		Instances data = new Instances("points", atts, 0);
		Instance p = row(data, new Object[] {new Double(3), new Double(0)});
		double[][] centres = {{0, 0}, {4.6, 1.6}, {0, 4}};

		// from (3,0) to (0,4): differences 3 and 4
		ClusteringModel m1 = model(new MINKOWSKI(d, 1), d, centres);
		ClusteringModel m3 = model(new MINKOWSKI(d, 3), d, centres);
		Cluster far = (Cluster)m1.getCluster(2);
		assertEquals(7.0, ((MINKOWSKI)m1.getComparisonMeasure()).compare(far, p), 1e-9);
		assertEquals(Math.cbrt(91), ((MINKOWSKI)m3.getComparisonMeasure()).compare(far, p), 1e-9);

		// the nearest centre depends on p: city block 3 < 3.2, order 3: 3 > 2.02
		assertSame(m1.getCluster(0), m1.getCluster(p));
		assertSame(m3.getCluster(1), m3.getCluster(p));
	}

	@Test
	public void jaccardCountsOnlyCoordinatesOfKnownValues() throws Exception {
		ClusterDescription d = new ClusterDescription(true);
		String[][] categories = {{"red", "green", "blue"}, {"small", "large"}};
		String[] names = {"color", "size"};
		FastVector atts = new FastVector();
		for (int i = 0; i < names.length; i++) {
			d.addField(new DiscreteClusteringField(names[i], new DELTA(), categories[i]));
			FastVector v = new FastVector();
			for (int j = 0; j < categories[i].length; j++) v.addElement(categories[i][j]);
			atts.addElement(new Attribute(names[i], v));
		}
		Instances data = new Instances("things", atts, 0);
		// centres red/small and blue/large, one coordinate for each category
		ClusteringModel m = model(new JACCARD(d), d, new double[][] {{1, 0, 0, 1, 0}, {0, 0, 1, 0, 1}});
		JACCARD j = (JACCARD)m.getComparisonMeasure();
		Cluster redSmall = (Cluster)m.getCluster(0);

		assertEquals(1.0, j.compare(redSmall, row(data, new Object[] {"red", "small"})), 1e-9);
		// one common 1 (red), one 1 only in the centre (small), one only in the row (large)
		assertEquals(1.0 / 3, j.compare(redSmall, row(data, new Object[] {"red", "large"})), 1e-9);
		// a missing size is not counted
		assertEquals(1.0, j.compare(redSmall, row(data, new Object[] {"red", null})), 1e-9);
		assertEquals(0.0, j.compare(redSmall, row(data, new Object[] {"blue", null})), 1e-9);
		// a similarity: the most similar centre wins
		assertSame(m.getCluster(1), m.getCluster(row(data, new Object[] {"blue", "large"})));

		// numeric attributes are refused
		FastVector num = new FastVector();
		num.addElement(new Attribute("color"));
		try {
			j.compare(redSmall, row(new Instances("n", num, 0), new Object[] {new Double(1)}));
			fail("numeric attribute accepted");
		} catch (ClusteringModelException e) {
			assertEquals(18, e.getErrorCode());
		}
	}
}
