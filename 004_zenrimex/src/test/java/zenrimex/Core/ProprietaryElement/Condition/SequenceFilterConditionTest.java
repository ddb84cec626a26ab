package zenrimex.Core.ProprietaryElement.Condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;
import zenrimex.Core.XMLUtility;
import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.SequentialPatterns.Delimiter;
import zenrimex.Core.DataMining.SequentialPatterns.ElementItemSet;
import zenrimex.Core.DataMining.SequentialPatterns.Sequence;
import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

public class SequenceFilterConditionTest {

	/** a SEQUENCE_FILTER condition, built and checked as the interpreter does */
	private static Condition condition(String op, String term1, String term2) throws Exception {
		String xml = "<CONDITION><BASE_COND op_type='" + op + "' term1='" + term1 + "' term2='" + term2 + "'/></CONDITION>";
		Condition c = (Condition)new ConditionFactory(XMLUtility.parse(xml, false).getDocumentElement(), "SEQUENCE_FILTER").newInstance();
		c.checkConditionValidity();
		return c;
	}

	@Test
	public void everyOperatorCodeReachesItsTest() throws Exception {
		// the row of <{a,b}> <{c}> with support 0.5, as SequenceModel.sequencesToInstances makes it
		String[] numeric = {"sequence_support", "sequence_cardinality", "sequence_distinct_items_cardinality", "max_number_of_items_per_set"};
		FastVector atts = new FastVector();
		atts.addElement(new Attribute("sequence", (FastVector)null));
		for (int i = 0; i < numeric.length; i++)
			atts.addElement(new Attribute(numeric[i]));
		Instances data = new Instances("sequences", atts, 0);
		ElementItemSet ab = new ElementItemSet();
		ab.addItem(new Item("a"));
		ab.addItem(new Item("b"));
		ElementItemSet c = new ElementItemSet();
		c.addItem(new Item("c"));
		Sequence s = new Sequence(ab);
		s.addElement(Delimiter.DEFAULT, c);
		s.setSupport(new Double(0.5));
		Instance row = s.toInstance(data);
		row.setDataset(data);

		String[][] holds = {{"greater", "@sequence_support", "0.4"}, {"less_or_equal", "@max_number_of_items_per_set", "2"},
				{"is_in", "@sequence", "a"}, {"is_not_in", "@sequence", "a"}, {"subsequence", "@sequence", "a;c"}};
		String[][] fails = {{"not_equal", "@sequence_support", "0.5"}, {"is_in_all", "@sequence", "a"},
				{"is_not_in_all", "@sequence", "a"}, {"subsequence", "@sequence", "c;a"}};
		for (int i = 0; i < holds.length; i++)
			assertEquals(holds[i][0], true, condition(holds[i][0], holds[i][1], holds[i][2]).evalCond(row, null));
		for (int i = 0; i < fails.length; i++)
			assertEquals(fails[i][0], false, condition(fails[i][0], fails[i][1], fails[i][2]).evalCond(row, null));
	}

	@Test
	public void invalidTermsAndOperatorsAreRejected() throws Exception {
		String[][] bad = {{"is_in", "sequence", "a"}, {"is_in", "@sequence_support", "a"},
				{"greater", "@sequence", "1"}, {"greater", "@sequence_support", "high"}, {"contains", "@sequence", "a"}};
		int[] codes = {11, 11, 11, 11, 17};
		for (int i = 0; i < bad.length; i++) {
			try {
				condition(bad[i][0], bad[i][1], bad[i][2]);
				fail("accepted: " + bad[i][0] + " " + bad[i][1] + " " + bad[i][2]);
			} catch (XMLSpecialElementException e) {
				assertEquals(codes[i], e.getErrorCode());
			}
		}
	}
}
