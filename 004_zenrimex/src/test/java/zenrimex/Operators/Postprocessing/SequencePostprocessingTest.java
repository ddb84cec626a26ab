/*
 * Mines the sequences of a test table once, saves them as post_seq.xml, and then runs each
 * sequence post-processing operator over that saved model through the interpreter. Each test
 * checks the number of sequences or rules that result, or the message of a refused query. Every
 * query that uses MODEL reads post_seq.xml, so mineTheSequences has to run before any test.
 * Several operators write fixed destination files that later queries read back, so the order of
 * steps inside a test matters.
 */
package zenrimex.Operators.Postprocessing;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import zenrimex.Core.DataMining.SequentialPatterns.SequenceModel;
import zenrimex.Interpreter.QueryRunner;

/**
 * The sequence post-processing operators, run by the interpreter on the sequences that
 * SEQUENCE_MINER (prefix_span) finds in the timestamp table of src/test/resources/post.
 */
public class SequencePostprocessingTest {

	/**
	 * Reads the model saved by mineTheSequences; it is pasted as the input of most queries below.
	 */
	private static final String MODEL = "<SEQUENCE_LOADER xml_source=\"post_seq.xml\"/>";

	/**
	 * Runs the query and casts its result, so a query whose result is not a sequence model fails
	 * with a ClassCastException rather than an assertion.
	 */
	private static SequenceModel model(String query) throws Exception {
		return (SequenceModel) QueryRunner.run(query).getResult();
	}

	/**
	 * Builds a SEQUENCE_FILTER over MODEL with one base condition. term1 gets an "@" so that it
	 * names an attribute, and term2 is passed as written. Each call writes post_seq_filtered.xml,
	 * replacing the last one, so callers that need another source or destination rewrite the
	 * string with replace.
	 */
	private static String filter(String op, String term1, String term2) {
		return "<SEQUENCE_FILTER xml_dest=\"post_seq_filtered.xml\">" + MODEL + "<CONDITION><BASE_COND op_type=\"" + op + "\" term1=\"@" + term1
				+ "\" term2=\"" + term2 + "\"/></CONDITION></SEQUENCE_FILTER>";
	}

	/**
	 * A min_support of 0.3 is what keeps the two sequences of support 0.33 among the six.
	 */
	@BeforeClass
	public static void mineTheSequences() throws Exception {
		// <a> and <b> (support 0.66), <c>, <a b> (0.5), <a c> and <b c> (0.33)
		assertEquals(6, model("<SEQUENCE_MINER xml_dest=\"post_seq.xml\">" + QueryRunner.arff("post/post_seqs")
				+ "<ALGORITHM algorithm_name=\"prefix_span\"><PARAM name=\"min_support\" value=\"0.3\"/></ALGORITHM></SEQUENCE_MINER>").getNumberOfSequences());
	}

	@Test
	public void sequenceFilterKeepsTheSequencesThatMeetEachOperation() throws Exception {
		// Each row holds the operator, the attribute, the constant and the expected count. For
		// example, equal cardinality 2 keeps <a b>, <a c> and <b c> (3), support greater than 0.6
		// keeps <a> and <b> (2), support at least 0.5 adds <c> and <a b> (4), and is_in a keeps
		// <a>, <a b> and <a c> (3).
		String[][] cases = { { "equal", "sequence_cardinality", "2", "3" }, { "not_equal", "sequence_cardinality", "2", "3" },
				{ "greater", "sequence_support", "0.6", "2" }, { "greater_or_equal", "sequence_support", "0.5", "4" },
				{ "less", "sequence_distinct_items_cardinality", "2", "3" }, { "less_or_equal", "max_number_of_items_per_set", "1", "6" },
				{ "is_in", "sequence", "a", "3" }, { "is_in_all", "sequence", "a", "1" }, { "is_not_in", "sequence", "a", "5" },
				{ "is_not_in_all", "sequence", "a", "3" }, { "subsequence", "sequence", "a;c", "1" } };
		// The operator name is the assertion message, so a failing row names its case.
		for (int i = 0; i < cases.length; i++)
			assertEquals(cases[i][0], Integer.parseInt(cases[i][3]), model(filter(cases[i][0], cases[i][1], cases[i][2])).getNumberOfSequences());
		// The filtered model is named after the source table with a suffix added.
		assertEquals("post_seqs_sequence_filtered", model(filter("is_in", "sequence", "b")).getModelName());
		// The refusals are a non-sequence attribute for a comparison, a numeric attribute for a
		// set operator, a non-numeric constant and an unknown operator.
		QueryRunner.assertFails(filter("greater", "sequence", "1"), "the first term must be one of");
		QueryRunner.assertFails(filter("is_in", "sequence_support", "a"), "must refere the @sequence attribute");
		QueryRunner.assertFails(filter("greater", "sequence_support", "high"), "must be a numeric constant");
		QueryRunner.assertFails(filter("contains", "sequence", "a"), "Unsupported condition operator: contains");
	}

	@Test
	public void sequenceMaximalFilterKeepsTheSequencesNoOtherContains() throws Exception {
		SequenceModel m = model("<SEQUENCE_MAXIMAL_FILTER xml_dest=\"post_seq_maximal.xml\">" + MODEL + "</SEQUENCE_MAXIMAL_FILTER>");
		// Of the six mined sequences, only <a b>, <a c> and <b c> are held in no other sequence.
		assertEquals(3, m.getNumberOfSequences());
		// Reloads the saved maximal model in place of MODEL and keeps the cardinality-2 sequences,
		// which still gives all three.
		assertEquals(3, model(filter("equal", "sequence_cardinality", "2").replace(MODEL, "<SEQUENCE_LOADER xml_source=\"post_seq_maximal.xml\"/>")).getNumberOfSequences());
	}

	@Test
	public void sequenceRuleSplitsTheSequencesUpToTheGivenNumberOfRules() throws Exception {
		// The tag is left open so that further attributes can be appended before the closing ">".
		String rule = "<SEQUENCE_RULE xml_dest=\"post_seq_rules.xml\" min_confidence=\"0.5\"";
		// <a>-><b> (confidence 0.76), <a>-><c> and <b>-><c> (0.5)
		assertEquals(3, model(rule + ">" + MODEL + "</SEQUENCE_RULE>").getNumberOfRules());
		// Of the three rules that reach confidence 0.5, only two are kept.
		assertEquals(2, model(rule + " max_number_of_rules=\"2\">" + MODEL + "</SEQUENCE_RULE>").getNumberOfRules());
		QueryRunner.assertFails(rule + " max_number_of_rules=\"0\">" + MODEL + "</SEQUENCE_RULE>", "must be a integer value greater than 0");
		// The highest confidence is 0.76, so a threshold of 0.8 leaves no rule and the query is
		// refused.
		QueryRunner.assertFails(rule.replace("0.5", "0.8") + ">" + MODEL + "</SEQUENCE_RULE>", "No rules generated");
	}

	@Test
	public void sequenceFilterDropsEveryRuleOfARemovedSequence() throws Exception {
		// Only the saved file post_seq_rules_all.xml is needed, so the result is dropped.
		model("<SEQUENCE_RULE xml_dest=\"post_seq_rules_all.xml\" min_confidence=\"0.5\">" + MODEL + "</SEQUENCE_RULE>");
		// <a> goes, and with it both <a>-><b> and <a>-><c>
		String filter = filter("is_not_in", "sequence", "a").replace(MODEL, "<SEQUENCE_LOADER xml_source=\"post_seq_rules_all.xml\"/>");
		// The destination is renamed so that the filtered rules do not overwrite
		// post_seq_filtered.xml. Only <b>-><c> remains.
		assertEquals(1, model(filter.replace("post_seq_filtered.xml", "post_seq_rules_filtered.xml")).getNumberOfRules());
	}

	@Test
	public void sequenceSatisfyAndExceptionSplitTheDataSequencesOfATable() throws Exception {
		String table = "<TABLE_LOADER xml_source=\"post_seqs.xml\"/>";
		// The inner filter keeps <a c> and writes post_seq_filtered.xml, and SATISFY returns the
		// data sequences of the table that hold it.
		assertEquals("1 3", RdaPostprocessingTest.ids("<SEQUENCE_SATISFY xml_dest=\"post_seq_satisfy.xml\">" + filter("subsequence", "sequence", "a;c") + table + "</SEQUENCE_SATISFY>"));
		// Reads the file just written by the filter above, so it must run after it, and returns
		// the complement of the rows found by SATISFY.
		assertEquals("2 4 5 6", RdaPostprocessingTest.ids("<SEQUENCE_EXCEPTION xml_dest=\"post_seq_exception.xml\"><SEQUENCE_LOADER xml_source=\"post_seq_filtered.xml\"/>"
				+ table + "</SEQUENCE_EXCEPTION>"));
		// A table of another kind than the one mined is refused.
		QueryRunner.assertFails("<SEQUENCE_SATISFY xml_dest=\"post_seq_satisfy.xml\">" + MODEL + QueryRunner.arff("post/post_pred") + "</SEQUENCE_SATISFY>",
				"not compatible");
	}
}
