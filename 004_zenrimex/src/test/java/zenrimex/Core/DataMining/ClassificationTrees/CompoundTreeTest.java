/*
 * Checks classification trees read from PMML resources. load converts each resource into a
 * repository model under repository/models/trees with an h3_ prefix. Hand-built weather rows are
 * then classified against expected labels. The last test saves two of these trees, reads them back
 * by their physical objects, and expects the same answers.
 */
package zenrimex.Core.DataMining.ClassificationTrees;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

public class CompoundTreeTest {

	/** reads a PMML file of src/test/resources/trees as PMML_TREE_LOADER does */
	private static TreeModel load(String name) throws Exception {
		// The resource is resolved through the class loader and then turned into a file system
		// path for the factory.
		String pmml = new File(CompoundTreeTest.class.getResource("/trees/" + name).toURI()).getPath();
		// The converted model is written under the working directory's repository, not under the
		// test resources.
		File dest = new File(System.getProperty("user.dir"), "repository/models/trees/h3_" + name);
		PMMLClassificationFactory factory = new PMMLClassificationFactory(dest, pmml);
		factory.setOverwrite(true);
		return (TreeModel)factory.newInstance();
	}

	/** weather rows: outlook, humidity, windy; null is missing */
	private static final Instances DATA;
	static {
		// Value order fixes the nominal indices: sunny is 0 and rainy is 1.
		FastVector outlook = new FastVector();
		outlook.addElement("sunny");
		outlook.addElement("rainy");
		FastVector windy = new FastVector();
		windy.addElement("true");
		windy.addElement("false");
		FastVector atts = new FastVector();
		atts.addElement(new Attribute("outlook", outlook));
		// An attribute with no value list is numeric.
		atts.addElement(new Attribute("humidity"));
		atts.addElement(new Attribute("windy", windy));
		// A header with no rows; rows are only bound to it through setDataset and never added.
		DATA = new Instances("weather", atts, 0);
	}

	private static Instance row(String outlook, Double humidity, String windy) {
		// setDataset is required before the string setValue calls, because Weka maps each label to
		// its nominal index through the dataset.
		Instance inst = new Instance(3);
		inst.setDataset(DATA);
		inst.setValue(0, outlook);
		if (humidity == null) inst.setMissing(1);
		else inst.setValue(1, humidity.doubleValue());
		inst.setValue(2, windy);
		return inst;
	}

	@Test
	public void compoundPredicateDecidesTheBranch() throws Exception {
		// no: outlook=sunny and (humidity>75, or windy=true when humidity is missing)
		TreeModel tree = load("compound_predicate.xml");
		// Sunny with humidity 85 is above 75, so the answer is no.
		assertEquals("no", tree.classify(row("sunny", new Double(85), "false")));
		// Humidity 70 is known and at most 75, so windy=true is not consulted and the answer is
		// yes.
		assertEquals("yes", tree.classify(row("sunny", new Double(70), "true")));
		// Humidity is missing, so windy=true decides, and the answer is no.
		assertEquals("no", tree.classify(row("sunny", null, "true")));
		// Rainy fails the outlook test, so humidity and windy do not matter.
		assertEquals("yes", tree.classify(row("rainy", null, "true")));
	}

	@Test
	public void votingTreesCombineTheSubTreeAnswers() throws Exception {
		// three stumps answer no for outlook=sunny, humidity>75, windy=true
		TreeModel committee = load("committee.xml");
		// The stumps vote no, no, yes here; in each case of this test, the answer is the side
		// given by two stumps.
		assertEquals("no", committee.classify(row("sunny", new Double(85), "false")));
		// The votes are yes (rainy), no (85), no (windy), so the answer is no.
		assertEquals("no", committee.classify(row("rainy", new Double(85), "true")));
		// The votes are yes, yes, no, so the answer is yes.
		assertEquals("yes", committee.classify(row("rainy", new Double(70), "true")));

		// and of the outlook and humidity stumps, "yes" standing for true
		TreeModel and = load("boolean_and.xml");
		// Both stumps say yes (rainy, humidity 70), so the and is yes.
		assertEquals("yes", and.classify(row("rainy", new Double(70), "true")));
		// The humidity stump says no at 85, so the and is no.
		assertEquals("no", and.classify(row("rainy", new Double(85), "false")));
		// The outlook stump says no for sunny, so the and is no.
		assertEquals("no", and.classify(row("sunny", new Double(70), "false")));

		// saved to the repository and read back, the trees answer the same
		committee.saveToRepository();
		and.saveToRepository();
		// The copies are rebuilt from the saved files alone, so matching answers show that both
		// voting and the and survive a save and reload.
		TreeModel c2 = (TreeModel)new ClassificationRepositoryFactory(committee.getPhysicalObject()).newInstance();
		TreeModel a2 = (TreeModel)new ClassificationRepositoryFactory(and.getPhysicalObject()).newInstance();
		assertEquals("no", c2.classify(row("rainy", new Double(85), "true")));
		assertEquals("yes", c2.classify(row("rainy", new Double(70), "true")));
		assertEquals("yes", a2.classify(row("rainy", new Double(70), "true")));
		assertEquals("no", a2.classify(row("rainy", new Double(85), "false")));
	}
}
