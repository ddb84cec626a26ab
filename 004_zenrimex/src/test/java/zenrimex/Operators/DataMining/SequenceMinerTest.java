/*
 * Mines frequent sequences from a timestamp table with prefix_span, then checks the saved model by
 * reading it back. Each query nests a table query inside the SEQUENCE_MINER tag, ahead of the
 * ALGORITHM element, and the model is written under its xml_dest. SEQUENCE_LOADER then reads that
 * name from the repository, so a load must follow the mining run that wrote the file. The cases
 * cover the listed sequences, occurrence counts, a support threshold that falls between whole
 * percents, time limits edited into the saved document, and a table that is not a timestamp table.
 */
package zenrimex.Operators.DataMining;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import zenrimex.Core.DataMining.SequentialPatterns.SequenceModel;
import zenrimex.Interpreter.QueryRunner;

/**
 * SEQUENCE_MINER with prefix_span on the timestamp table dm/clicks.arff (four visitors, the last
 * one of a single row): the frequent sequences, as mined and as read back by SEQUENCE_LOADER.
 */
public class SequenceMinerTest {

	/**
	 * Opening tag only: a table query and PREFIX_SPAN, which closes SEQUENCE_MINER, must follow it
	 * to make a whole query.
	 */
	private static final String MINER = "<SEQUENCE_MINER xml_dest=\"dm_seq_clicks.xml\">";

	/**
	 * The other tests change the threshold by replacing the quoted "0.5" in this text, so that
	 * literal must stay unique here.
	 */
	private static final String PREFIX_SPAN = "<ALGORITHM algorithm_name=\"prefix_span\"><PARAM name=\"min_support\" value=\"0.5\"/></ALGORITHM></SEQUENCE_MINER>";

	@Test
	public void prefixSpanFindsTheFrequentSequences() throws Exception {
		// With min_support 0.5 over four visitors, a sequence needs two visitors: occ 3 gives supp
		// 0.75 and occ 2 gives 0.5.
		SequenceModel mined = (SequenceModel) DmQuery.run(MINER + DmQuery.table("clicks") + PREFIX_SPAN);
		DmQuery.assertPage(mined);
		// Reads the file that the mining run just saved under the same name, not a model held in
		// memory.
		SequenceModel model = (SequenceModel) DmQuery.run("<SEQUENCE_LOADER xml_source=\"dm_seq_clicks.xml\"/>");
		assertEquals(Integer.valueOf(4), model.getNumberOfTransactions());
		assertEquals(Arrays.asList("{cart, (supp=n/a)}(supp=0.75)(occ=3)", "{home, (supp=n/a)}(supp=0.75)(occ=3)",
				"{cart, pay, (supp=n/a)}(supp=0.5)(occ=2)", "{pay, (supp=n/a)}(supp=0.5)(occ=2)",
				"{search, (supp=n/a)}(supp=0.5)(occ=2)", "{home, (supp=n/a)}(*A){cart, (supp=n/a)}(supp=0.5)(occ=2)",
				"{home, (supp=n/a)}(*A){cart, pay, (supp=n/a)}(supp=0.5)(occ=2)",
				"{home, (supp=n/a)}(*A){pay, (supp=n/a)}(supp=0.5)(occ=2)",
				"{search, (supp=n/a)}(*A){cart, (supp=n/a)}(supp=0.5)(occ=2)"), DmQuery.strings(model.getSequences()));
		// Mined and reloaded lists must match in both content and order, so saving and loading
		// keep the sequence order.
		assertEquals(DmQuery.strings(mined.getSequences()), DmQuery.strings(model.getSequences()));
	}

	/** post/post_seqs.arff: six sequences abc, ab, ac, bc, d, ab; a is in four, written as 66% */
	@Test
	public void occurrenceCountsTheSequencesHoldingThePattern() throws Exception {
		// Of six sequences, 0.5 needs three: ab occurs in abc, ab and ab (occ 3), while ac and bc
		// occur twice and d once, so they drop out.
		SequenceModel mined = (SequenceModel) DmQuery.run("<SEQUENCE_MINER xml_dest=\"dm_seq_six.xml\">"
				+ QueryRunner.arff("post/post_seqs", "dm_seq_six") + PREFIX_SPAN);
		assertEquals(Arrays.asList("{a, (supp=n/a)}(supp=0.66)(occ=4)", "{b, (supp=n/a)}(supp=0.66)(occ=4)",
				"{c, (supp=n/a)}(supp=0.5)(occ=3)", "{a, (supp=n/a)}(*A){b, (supp=n/a)}(supp=0.5)(occ=3)"),
				DmQuery.strings(mined.getSequences()));
	}

	/** 62.5% of the four visitors is 2.5, so the sequences of two visitors (50%) stay out */
	@Test
	public void minSupportBetweenWholePercentsKeepsItsValue() throws Exception {
		// Only the two three-visitor sequences remain of the nine found at 0.5.
		SequenceModel mined = (SequenceModel) DmQuery.run(MINER + DmQuery.table("clicks")
				+ PREFIX_SPAN.replace("\"0.5\"", "\"0.625\""));
		assertEquals(Arrays.asList("{cart, (supp=n/a)}(supp=0.75)(occ=3)", "{home, (supp=n/a)}(supp=0.75)(occ=3)"),
				DmQuery.strings(mined.getSequences()));
	}

	@Test
	public void timeLimitsOfAModelAreReadBack() throws Exception {
		// The physical object is the PMML file written under xml_dest.
		File f = DmQuery.run(MINER + DmQuery.table("clicks") + PREFIX_SPAN).getPhysicalObject();
		String pmml = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		// Adds the two time attributes by text replacement on the opening tag, which works only if
		// "<SequenceModel " with its trailing space occurs in the file.
		Files.write(f.toPath(), pmml.replace("<SequenceModel ", "<SequenceModel minimumTime=\"1\" maximumTime=\"5\" ").getBytes("UTF-8"));
		SequenceModel model = (SequenceModel) DmQuery.run("<SEQUENCE_LOADER xml_source=\"dm_seq_clicks.xml\"/>");
		assertEquals(Integer.valueOf(1), model.getMinimumTime());
		assertEquals(Integer.valueOf(5), model.getMaximumTime());
	}

	@Test
	public void tableWithoutTimestampsIsRefused() throws Exception {
		// basket is read as a table without timestamps, so the miner refuses it before mining.
		DmQuery.assertFails("<SEQUENCE_MINER xml_dest=\"dm_seq_bad.xml\">" + DmQuery.table("basket") + PREFIX_SPAN,
				"must be a timestamp table");
	}
}
