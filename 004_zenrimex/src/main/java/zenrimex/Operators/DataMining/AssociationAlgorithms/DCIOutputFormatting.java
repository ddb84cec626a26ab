package zenrimex.Operators.DataMining.AssociationAlgorithms;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TreeSet;

import zenrimex.Core.DataMining.AssociationRules.AssociationModel;
import zenrimex.Core.DataMining.AssociationRules.CompareItemSets;
import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.Itemset;
import zenrimex.Operators.ZENRIMEXOperatorException;

/** DCIOutputFormatting is used by the system for image of the DCI association algorithm output.
 * 
 *
 */
final class DCIOutputFormatting {
	private int num_max_of_itemset;
	private TreeSet itemsets;
	private int num_transactions;
	private String output_file;

	/** Constructor
	 * 
	 * @param num_trans number of transactions/tuples in the input dataset
	 * @param num_max_itemset maximum number of itemsets reported in the association model
	 * @param output_file output file produced by DCI
	 */
	public DCIOutputFormatting(int num_trans, int num_max_itemset, String output_file) {
		// The number of itemsets kept is capped at AssociationModel.MAX_NUMBER_OF_ITEMSETS.
		if(num_max_itemset < AssociationModel.MAX_NUMBER_OF_ITEMSETS)
			this.num_max_of_itemset = num_max_itemset;
		else 
			this.num_max_of_itemset = AssociationModel.MAX_NUMBER_OF_ITEMSETS;
		this.num_transactions = num_trans;
		CompareItemSets comparator = new CompareItemSets();
		this.itemsets = new TreeSet(comparator);
		this.output_file = DCI_RESOLVER.DCI_EXE_DIR+output_file;
	}

	/** Build the itemsets representing the final model.
	 *
	 * @param ht mapping between the numeric item IDs and their symbolic representation
	 * @return the itemsets read from the DCI output
	 * @throws ZENRIMEXOperatorException
	 */
	public TreeSet buildItemsets(Hashtable ht) throws ZENRIMEXOperatorException {
		int i = 1;
		FileReader reader = null;
		try {
			reader = new FileReader(output_file);
			BufferedReader in = new BufferedReader(reader);
			String inputLine = in.readLine();
			while(inputLine != null) {
				i++;
				// A line starting with "(" is skipped, and the line after it is parsed
				// unconditionally. If the file ends there, the itemsets collected so far are
				// returned.
				if (inputLine.startsWith("(")) {
					inputLine = in.readLine();
					if(inputLine == null) {
						in.close();
						return itemsets;
					}
				}
				// Splitting on both parentheses yields the ID list first and the count second.
				StringTokenizer t1 = new StringTokenizer(inputLine, "()");
				StringTokenizer t2 = new StringTokenizer(t1.nextToken()," ");
				t2.countTokens();
				Itemset item_set = new Itemset();
				while(t2.hasMoreTokens()) {
					String id_item = t2.nextToken();
					String value = (String) ht.get(id_item);
					item_set.addItem(new Item(value));
				}
				String support = t1.nextToken().trim();
				double supp = new Double(support).doubleValue();
				double supp2 = supp/this.num_transactions;
				item_set.setSupport(supp2);
				// Once the cap is reached, the new itemset is added and whichever itemset sorts
				// last under CompareItemSets is dropped. This keeps the size at the cap.
				if(itemsets.size() == this.num_max_of_itemset) {
					itemsets.add(item_set);
					itemsets.remove(itemsets.last());
				} else itemsets.add(item_set);
				inputLine = in.readLine();
			}
			in.close();
		} catch (Exception e) {
			String msg1 = "I/O Error calling DCI postprocessing.";
			String msg2 = e.toString();
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ce) {
				}
			}
			File f = new File(output_file);
			f.delete();
			throw new ZENRIMEXOperatorException(msg1,msg2,ZENRIMEXOperatorException.IO_ERROR);
		}
		return itemsets;
	}
}
