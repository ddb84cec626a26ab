// Stand-in for the external frequent-itemset program `dci` that DCI_RESOLVER runs (not part of the
// product). Command line, as DCI_RESOLVER passes it: <input file> <min support count> <output file>.
// Input, as DCIInputFormatting writes it: one transaction per line, item ids separated by spaces
// (an empty line is an empty transaction). Output, as DCIOutputFormatting reads it: every itemset
// contained in at least <min support count> transactions, every subset included, one per line as
// "id id ... (count)". Found depth-first by intersecting the sets of transactions of the items.
package stubs.algorithms;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class FrequentItemsets {

    public static void main(String[] args) throws IOException {
        int min_count = Integer.parseInt(args[1]);

        // item id -> the transactions (line numbers) holding it, in ascending id order
        TreeMap<Integer, BitSet> tids = new TreeMap<Integer, BitSet>();
        try (BufferedReader in = new BufferedReader(new FileReader(args[0]))) {
            String line;
            int row = 0;
            while ((line = in.readLine()) != null) {
                StringTokenizer t = new StringTokenizer(line);
                while (t.hasMoreTokens())
                    tids.computeIfAbsent(Integer.valueOf(t.nextToken()), k -> new BitSet()).set(row);
                row++;
            }
        }

        List<Integer> items = new ArrayList<Integer>();
        List<BitSet> sets = new ArrayList<BitSet>();
        for (Integer item : tids.keySet())
            if (tids.get(item).cardinality() >= min_count) {
                items.add(item);
                sets.add(tids.get(item));
            }

        try (PrintWriter out = new PrintWriter(args[2])) {
            extend("", items, sets, min_count, out);
        }
    }

    /**
     * Writes prefix + each frequent item, then the frequent extensions of that itemset by the
     * items after it.
     */
    private static void extend(String prefix, List<Integer> items, List<BitSet> sets,
                               int min_count, PrintWriter out) {
        for (int i = 0; i < items.size(); i++) {
            String itemset = prefix + items.get(i);
            out.println(itemset + " (" + sets.get(i).cardinality() + ")");
            List<Integer> next_items = new ArrayList<Integer>();
            List<BitSet> next_sets = new ArrayList<BitSet>();
            for (int j = i + 1; j < items.size(); j++) {
                BitSet both = (BitSet) sets.get(i).clone();
                both.and(sets.get(j));
                if (both.cardinality() >= min_count) {
                    next_items.add(items.get(j));
                    next_sets.add(both);
                }
            }
            extend(itemset + " ", next_items, next_sets, min_count, out);
        }
    }
}
