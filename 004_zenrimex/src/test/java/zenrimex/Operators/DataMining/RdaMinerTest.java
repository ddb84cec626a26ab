package zenrimex.Operators.DataMining;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

import zenrimex.Core.DataMining.AssociationRules.AssociationModel;
import zenrimex.Core.DataMining.AssociationRules.CompareItems;
import zenrimex.Core.DataMining.AssociationRules.Item;

/**
 * RDA_MINER with dci: the frequent itemsets and the rules above min_confidence, on a
 * transactional table (dm/basket.arff) and on a relational one of nominal attributes
 * (dm/weather.arff), as mined and as read back by RDA_LOADER.
 */
public class RdaMinerTest {

	private static AssociationModel mine(String table, String params) throws Exception {
		AssociationModel mined = (AssociationModel) DmQuery.run("<RDA_MINER xml_dest=\"dm_rda_" + table + ".xml\">"
				+ DmQuery.table(table) + "<ALGORITHM algorithm_name=\"dci\">" + params + "</ALGORITHM></RDA_MINER>");
		DmQuery.assertPage(mined);
		AssociationModel loaded = (AssociationModel) DmQuery.run("<RDA_LOADER xml_source=\"dm_rda_" + table + ".xml\"/>");
		assertEquals(DmQuery.strings(mined.getItemsets()), DmQuery.strings(loaded.getItemsets()));
		assertEquals(DmQuery.strings(mined.getAssociationRules()), DmQuery.strings(loaded.getAssociationRules()));
		return loaded;
	}

	private static String support(String min_support, String min_confidence) {
		return "<PARAM name=\"min_support\" value=\"" + min_support + "\"/><PARAM name=\"min_confidence\" value=\""
				+ min_confidence + "\"/>";
	}

	@Test
	public void dciOnATransactionalTable() throws Exception {
		AssociationModel model = mine("basket", support("0.5", "0.6"));
		// five baskets, the last one of a single row
		assertEquals(5, model.getNumberOfTransactions());
		// min_support is a count of transactions, 0.5 * 5 truncated to 2: the itemsets in 2 of 5 are frequent
		assertEquals(Arrays.asList("bread, (supp=0.8)", "milk, (supp=0.6)", "beer, (supp=0.4)",
				"beer, milk, (supp=0.4)", "bread, milk, (supp=0.4)"), DmQuery.strings(model.getItemsets()));
		// confidence is the support of the itemset over that of the body: bread --> milk (0.5) stays out
		assertEquals(Arrays.asList("beer,  --> milk, (supp=0.4)(conf=1.0)",
				"milk,  --> beer, (supp=0.4)(conf=0.6666666666666667)",
				"milk,  --> bread, (supp=0.4)(conf=0.6666666666666667)"), DmQuery.strings(model.getAssociationRules()));
	}

	@Test
	public void dciOnARelationalTable() throws Exception {
		AssociationModel model = mine("weather", support("0.3", "0.9"));
		assertEquals(14, model.getNumberOfTransactions());
		assertEquals(16, model.getNumberOfItemsets());
		assertEquals(Arrays.asList("outlook=overcast,  --> play=yes, (supp=0.2857142857142857)(conf=1.0)",
				"humidity=normal, windy=no,  --> play=yes, (supp=0.2857142857142857)(conf=1.0)"),
				DmQuery.strings(model.getAssociationRules()));
	}

	@Test
	public void maxNumberOfItemsetsKeepsTheBest() throws Exception {
		AssociationModel model = mine("basket", support("0.5", "0.6") + "<PARAM name=\"max_number_of_itemsets\" value=\"4\"/>");
		assertEquals(Arrays.asList("bread, (supp=0.8)", "milk, (supp=0.6)", "beer, (supp=0.4)", "beer, milk, (supp=0.4)"),
				DmQuery.strings(model.getItemsets()));
	}

	/** the sorted item sets of a model find an item as Item.equals does: case and spaces aside, a name alone matching any value */
	@Test
	public void sortedItemsFindEqualItems() throws Exception {
		TreeSet items = new TreeSet(new CompareItems());
		items.add(new Item("B=x"));
		items.add(new Item("a=x"));
		assertEquals(false, items.add(new Item("A=x")));
		items.add(new Item("bacon=no"));
		items.add(new Item("bacon2=x"));
		items.add(new Item("bacon3=x"));
		assertEquals(true, items.contains(new Item("bacon")));
	}

	@Test
	public void invalidSettingsOrTableAreRejected() throws Exception {
		DmQuery.assertFails("<RDA_MINER xml_dest=\"dm_rda_bad.xml\">" + DmQuery.table("basket")
				+ "<ALGORITHM algorithm_name=\"dci\">" + support("0.5", "1.5") + "</ALGORITHM></RDA_MINER>", "< min_confidence >");
		DmQuery.assertFails("<RDA_MINER xml_dest=\"dm_rda_bad.xml\">" + DmQuery.table("groups")
				+ "<ALGORITHM algorithm_name=\"dci\">" + support("0.5", "0.5") + "</ALGORITHM></RDA_MINER>", "two non numeric attributes");
	}
}
