/*
 * Mines association rules from the basket resources once with dci, then runs each post-processing
 * operator on the saved model and compares rule lists or row ids. The class setup saves
 * post_rules.xml, which the tests load by name; some tests save further models and load them later
 * in the same test, so the order of queries inside a test matters. Rules are compared as sorted
 * text and tables by the first value of each row. MISCLASSIFIED is tested on its own prediction
 * table.
 */
package zenrimex.Operators.Postprocessing;

import static org.junit.Assert.assertEquals;

import java.util.Iterator;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import weka.core.Instances;

import zenrimex.Core.DataMining.AssociationRules.AssociationModel;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Interpreter.QueryRunner;

/**
 * The association-rule post-processing operators and MISCLASSIFIED, run by the interpreter on
 * rules that RDA_MINER (dci) finds in the baskets of src/test/resources/post.
 */
public class RdaPostprocessingTest {

	/**
	 * Builds an RDA_MINER query with dci and the given thresholds; support and confidence go in as
	 * text.
	 */
	static String mine(String dest, String table, String support, String confidence) throws Exception {
		return "<RDA_MINER xml_dest=\"" + dest + "\">" + table + "<ALGORITHM algorithm_name=\"dci\"><PARAM name=\"min_support\" value=\""
				+ support + "\"/><PARAM name=\"min_confidence\" value=\"" + confidence + "\"/></ALGORITHM></RDA_MINER>";
	}

	/** The rules of the model as "antecedent-->consequent", in alphabetical order */
	private static String rules(String query) throws Exception {
		AssociationModel model = (AssociationModel) QueryRunner.run(query).getResult();
		// A sorted set gives a fixed order and drops duplicate texts.
		TreeSet s = new TreeSet();
		for (Iterator i = model.getAssociationRules(); i.hasNext();) {
			String r = i.next().toString();
			// Keeps the text before the first "(supp" and strips commas and spaces, so each rule
			// reads as antecedent-->consequent.
			s.add(r.substring(0, r.indexOf("(supp")).replaceAll("[, ]", ""));
		}
		// Set toString gives the "[a, b]" form that the tests compare.
		return s.toString();
	}

	private static String filter(String condition) {
		return "<RDA_FILTER xml_dest=\"post_filtered.xml\"><RDA_LOADER xml_source=\"post_rules.xml\"/><CONDITION>" + condition
				+ "</CONDITION></RDA_FILTER>";
	}

	/** The transaction ids (or first values) of the rows of the resulting table, once each */
	static String ids(String query) throws Exception {
		// The query must return an InternalTable.
		Instances rows = (Instances) ((InternalTable) QueryRunner.run(query).getResult()).load(InternalTable.ALL);
		String s = "";
		for (int i = 0; i < rows.numInstances(); i++)
			if (i == 0 || !rows.instance(i).toString(0).equals(rows.instance(i - 1).toString(0)))
				s += rows.instance(i).toString(0) + " ";
		// Drops the trailing space.
		return s.trim();
	}

	@BeforeClass
	public static void mineTheBaskets() throws Exception {
		// bread-->milk and milk-->bread (support 0.625), apple-->eggs and eggs-->apple (0.25)
		assertEquals(4, ((AssociationModel) QueryRunner.run(mine("post_rules.xml", QueryRunner.arff("post/post_baskets"), "0.3", "0.5")).getResult()).getNumberOfRules());
	}

	@Test
	public void rdaFilterKeepsTheRulesAndItemsetsThatMeetItsCondition() throws Exception {
		// Only the two rules with support 0.625 exceed 0.5.
		assertEquals("[bread-->milk, milk-->bread]", rules(filter("<BASE_COND op_type=\"greater\" term1=\"@rda_support\" term2=\"0.5\"/>")));
		// "body" holds the consequent; an itemset row has no rule measures and passes those tests
		AssociationModel m = (AssociationModel) QueryRunner.run(filter("<AND_COND><BASE_COND op_type=\"greater_or_equal\" term1=\"@itemset_support\" term2=\"0.5\"/>"
				+ "<BASE_COND op_type=\"is_in\" term1=\"@body\" term2=\"milk,eggs\"/></AND_COND>")).getResult();
		// The filtered model takes the input model's name plus _rda_filtered.
		assertEquals("post_baskets_rda_filtered", m.getModelName());
		assertEquals(1, m.getNumberOfRules());
		assertEquals(3, m.getNumberOfItemsets());
		// Heads outside bread and milk leave only the apple and eggs pair.
		assertEquals("[apple-->eggs, eggs-->apple]", rules(filter("<BASE_COND op_type=\"is_not_in\" term1=\"@head\" term2=\"bread,milk\"/>")));
	}

	@Test
	public void rdaFilterRejectsTermsItsConditionDoesNotAllow() throws Exception {
		// Confidence terms must lie in [0,1].
		QueryRunner.assertFails(filter("<BASE_COND op_type=\"greater\" term1=\"@rda_confidence\" term2=\"1.5\"/>"), "must be a real in [0,1]");
		// Cardinality terms need a positive integer.
		QueryRunner.assertFails(filter("<BASE_COND op_type=\"greater\" term1=\"@body_cardinality\" term2=\"0.5\"/>"), "must be positive integer");
		// @head cannot be used with greater.
		QueryRunner.assertFails(filter("<BASE_COND op_type=\"greater\" term1=\"@head\" term2=\"1\"/>"), "the first term must be one of");
	}

	@Test
	public void rdaPreservedKeepsTheRulesThatAMoreGeneralRuleSetHolds() throws Exception {
		String hierarchy = "<TABLE_2_HIERARCHY xml_dest=\"post_tax_h.xml\">" + QueryRunner.arff("post/post_tax") + "</TABLE_2_HIERARCHY>";
		// Rules mined from baskets generalized through the taxonomy.
		String general = mine("post_grules.xml", QueryRunner.arff("post/post_gbaskets"), "0.3", "0.6");
		// bakery-->dairy, dairy-->bakery and fruit-->dairy hold, dairy-->fruit does not
		assertEquals("[apple-->eggs, bread-->milk, milk-->bread]", rules("<RDA_PRESERVED xml_dest=\"post_preserved.xml\">" + hierarchy
				+ "<RDA_LOADER xml_source=\"post_rules.xml\"/>" + general + "</RDA_PRESERVED>"));
		// With the two rule sets swapped, the general rules stand in the leaf-rule place and are
		// refused.
		QueryRunner.assertFails("<RDA_PRESERVED xml_dest=\"post_preserved.xml\"><HIERARCHY_LOADER xml_source=\"post_tax_h.xml\"/><RDA_LOADER xml_source=\"post_grules.xml\"/>"
				+ "<RDA_LOADER xml_source=\"post_rules.xml\"/></RDA_PRESERVED>", "must be extracted at the leaves");
	}

	@Test
	public void rdaSatisfyAndExceptionSplitTheTransactionsOfATable() throws Exception {
		// Keeps the rules whose head is bread and saves them as post_bread.xml, which the
		// exception query then loads.
		String model = "<RDA_FILTER xml_dest=\"post_bread.xml\"><RDA_LOADER xml_source=\"post_rules.xml\"/><CONDITION><BASE_COND op_type=\"is_in\" term1=\"@head\" term2=\"bread\"/></CONDITION></RDA_FILTER>";
		String table = "<TABLE_LOADER xml_source=\"post_baskets.xml\"/>";
		// Rows satisfied by the bread rules; post_baskets.xml was saved by the class setup.
		assertEquals("1 2 3 5 8", ids("<RDA_SATISFY xml_dest=\"post_satisfy.xml\">" + model + table + "</RDA_SATISFY>"));
		// The other transactions: the two lists split the eight ids.
		assertEquals("4 6 7", ids("<RDA_EXCEPTION xml_dest=\"post_exception.xml\"><RDA_LOADER xml_source=\"post_bread.xml\"/>" + table + "</RDA_EXCEPTION>"));
		// a plain table: its rows are transactions of attribute=value items; this model has
		// itemsets only (parent=dairy, parent=fruit, parent=food)
		String tax = "<TABLE_LOADER xml_source=\"post_tax.xml\"/>";
		// Ids here are the first value of each plain-table row.
		assertEquals("milk eggs apple pear bakery dairy fruit", ids("<RDA_SATISFY xml_dest=\"post_satisfy.xml\">" + mine("post_taxrules.xml", QueryRunner.arff("post/post_tax"), "0.3", "0.5") + tax + "</RDA_SATISFY>"));
		// The bread rules use basket items, which do not fit the attribute=value items of a plain
		// table.
		QueryRunner.assertFails("<RDA_SATISFY xml_dest=\"post_satisfy.xml\"><RDA_LOADER xml_source=\"post_bread.xml\"/>" + tax + "</RDA_SATISFY>", "not compatible");
	}

	@Test
	public void misclassifiedKeepsTheRowsWhosePredictionDiffers() throws Exception {
		Instances rows = (Instances) ((InternalTable) QueryRunner.run("<MISCLASSIFIED xml_dest=\"post_misclassified.xml\">" + QueryRunner.arff("post/post_pred") + "</MISCLASSIFIED>")
				.getResult()).load(InternalTable.ALL);
		// Three of the rows have a prediction that differs from the target.
		assertEquals(3, rows.numInstances());
		assertEquals("sunny,no,yes", rows.instance(0).toString());
		// A missing prediction counts as differing.
		assertEquals("sunny,yes,?", rows.instance(2).toString());
		// A table without a predicted target column is refused.
		QueryRunner.assertFails("<MISCLASSIFIED xml_dest=\"post_misclassified.xml\"><TABLE_LOADER xml_source=\"post_baskets.xml\"/></MISCLASSIFIED>", "predicted target attribute");
	}
}
