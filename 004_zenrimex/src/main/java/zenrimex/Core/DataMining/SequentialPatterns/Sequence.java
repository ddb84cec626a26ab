/*
 * Holds a time-ordered pattern as one flat list that alternates item-set elements and the
 * delimiters between them, and works out whether it contains another pattern or is supported by a
 * data sequence of timestamped transactions. Most methods walk that list with a single iterator
 * and call next() a second time after each element to step over its delimiter, so the alternating
 * layout must be kept by every method that changes the list. The class also converts to and from a
 * bracketed text form such as "<a,b>(+A)<c>", and to and from a five-attribute Weka Instance.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.ItemManager;

import weka.core.Instance;
import weka.core.Instances;

/**
 * This class implements the SequenceManager interface
 * @see SequenceManager SequenceManager
 */
public class Sequence implements SequenceManager {
    /**
     * Element i sits at index 2i and the delimiter before it at index 2i-1, so n elements take
     * 2n-1 entries; getNumberOfElements, getPrecedingDelimiter and subSequence all rely on this
     * layout.
     */
    protected ArrayList elements;
    /**
     * Both stay null until their setters are called; toString then prints "(supp=n/a)" and leaves
     * out the occurrence.
     */
    protected Integer occurrence;
    protected Double support;

    /**
     * Copies the given list into a new ArrayList, so a subList view passed by subSequence is not
     * kept as a view of this sequence's list.
     */
    private Sequence(List elements) {
        this.elements =
                new ArrayList(elements);
    }

    /**
     * Takes the other sequence's entries in pairs, casting them alternately; a ClassCastException
     * is thrown if that sequence does not alternate element and delimiter. The entry objects
     * themselves are shared, not rebuilt.
     */
    public Sequence(SequenceManager sm) {
        elements =
                new ArrayList();
        Iterator iterator = sm.getElements();
        while (iterator.hasNext()) {
            elements.add((SequenceElementManager) iterator.next());
            if (iterator.hasNext()) {
                elements.add((DelimiterManager) iterator.next());
            }
        }
    }

    public Sequence(SequenceElementManager element) {
        elements =
                new ArrayList();
        elements.add(element);
    }

    /**
     * Add a new element to the sequence. The element must
     * follow the last element of the sequence (assuming
     * that this is time ordered)
     * Return true if adding is successful, false otherwise
     * @param d new delimiter
     * @param el new element
     * @return boolean
     */
    public boolean addElement(DelimiterManager d, SequenceElementManager el) {
        // ArrayList.add returns true, so this returns true; the delimiter must go first to keep
        // the element at an even index.
        return (elements.add(d) && elements.add(el));
    }

    /**
     * The given delimiter joins this sequence's last element to the other's first; the other's
     * remaining pairs keep their own delimiters. Example: {a} appended with x to {b}d{c} gives
     * {a}x{b}d{c}. An empty other sequence adds nothing.
     */
    public void append(DelimiterManager delimiter, SequenceManager sequence) {
        Iterator iterator = sequence.getElements();
        if (iterator.hasNext()) {
            addElement(delimiter, (SequenceElementManager) iterator.next());
        }
        while (iterator.hasNext()) {
            addElement((DelimiterManager) iterator.next(),
                    (SequenceElementManager) iterator.next());
        }
    }

    /**
     * True as soon as one element's items include all of the given element's items; delimiters are
     * skipped.
     */
    public boolean contains(SequenceElementManager element) {
        Iterator iterator = getElements();
        while (iterator.hasNext()) {
            SequenceElementManager s = (SequenceElementManager) iterator.next();
            if (s.contain(element)) {
                return true;
            }
            if (iterator.hasNext()) {
                iterator.next(); // Skip delimiter
            }
        }
        return false;
    }

    /**
     * Check if the sequence contains another one
     * (this && sm == sm)
     * @param sm Another sequence
     * @return boolean
     */
    public boolean contains(SequenceManager sm) {
        // Elements of sm are matched greedily and in order: each one consumes elements of this
        // until one contains it, so later sm elements can only match later elements of this; sm's
        // delimiters are ignored. Example: this {a}{b,c}{d}, sm {b}{d}: b fails on {a}, matches
        // {b,c}, d matches {d}, both iterators end and the result is true.
        if (equals(sm)) {
            return true;
        }

        Iterator sequence_iterator = sm.getElements();
        Iterator this_iterator = getElements();

        boolean isContained = false;

        SequenceElementManager seq_element;
        SequenceElementManager this_element;

        while (sequence_iterator.hasNext()) {
            seq_element = (SequenceElementManager) sequence_iterator.next();
            isContained = false;

            while ((isContained == false) && (this_iterator.hasNext())) {
                this_element = (SequenceElementManager) this_iterator.next();
                if (this_element.contain(seq_element)) {
                    isContained = true;
                }
                if (this_iterator.hasNext()) {
                    this_iterator.next(); // Skip delimiter
                }
            }
            // This sequence is used up while sm still has elements to place, so they cannot all be
            // matched.
            if (!this_iterator.hasNext() && (sequence_iterator.hasNext())) {
                return false;
            }

            if (sequence_iterator.hasNext()) {
                sequence_iterator.next(); // Skip delimiter
            }
        }

        // When both are used up, the last inner loop may have stopped only because this ran out,
        // so the last match flag decides. If this still has elements, the inner loop ended on a
        // match, so every element of sm was placed.
        if ((!sequence_iterator.hasNext()) && (!this_iterator.hasNext())) {
            return isContained;
        }

        return true;

    }

    /**
     * Same in-order walk as isSupported, but for every matched element it records a new
     * TimestampedTransaction holding the transaction items that matched, with that transaction's
     * timestamp. A transaction is consumed once it is read, so no two elements share one. Null is
     * returned when there are more elements than transactions or the walk fails.
     */
    public TimestampedTransactionManager[] coveringTransactions(DataSequenceManager dseq) {
        if (getNumberOfElements() <= dseq.getNumberOfTransactions()) {

            TimestampedTransactionManager cover_set[] =
                    new TimestampedTransactionManager[getNumberOfElements()];
            int index = 0;

            Iterator elements_iterator = getElements();
            Iterator transactions_iterator = dseq.getTransactions();

            SequenceElementManager element;
            TimestampedTransactionManager transaction;
            ItemManager items[];

            boolean transactions_ended = false;
            boolean transaction_supported = false;

            while (elements_iterator.hasNext() && !transactions_ended) {
                element = (SequenceElementManager) elements_iterator.next();
                if (elements_iterator.hasNext()) {
                    elements_iterator.next();
                }

                transaction_supported = false;
                while (transactions_iterator.hasNext() && !transaction_supported) {
                    transaction = (TimestampedTransactionManager) transactions_iterator.next();
                    items = element.coveringItems(transaction);

                    if (items != null) {
                        Item items_t[] = new Item[items.length];

                        for (int cc = 0; cc < items.length; cc++) {
                            items_t[cc] = (Item) items[cc];
                        }

                        cover_set[index++] = new TimestampedTransaction(
                                items_t,
                                transaction.getTimestamp());

                        transaction_supported = true;
                    }

                }

                // Set even when the element matched the very last transaction, which is why the
                // success check below also looks at transaction_supported.
                if (!transactions_iterator.hasNext()) {
                    transactions_ended = true;
                }
            }

            boolean supported = false;
            if (!transactions_ended) {
                supported = true;
            }
            // Accepts the case where the final element matched on the final transaction; if
            // elements remain, the sequence is not covered.
            if (!elements_iterator.hasNext() && transaction_supported) {
                supported = true;
            }

            if (supported) {
                return cover_set;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Reverses encodeItem. "&amp" must be replaced last: "&amplt" (the encoding of a literal
     * "&lt") then becomes "&lt" and not "<".
     */
    private static String decodeItem(String item) {
        String eItem = new String(item);
        eItem = eItem.replaceAll("&lt", "<");
        eItem = eItem.replaceAll("&gt", ">");
        eItem = eItem.replaceAll("&comma", ",");
        eItem = eItem.replaceAll("&amp", "&");
        return eItem;
    }

    /**
     * Escapes the characters the internal format uses as syntax. Commas would split an item in
     * toSet, and '<' and '>' would break the bracket search in fromInternalFormat. Example: "a<b"
     * becomes "a&ltb".
     */
    private static String encodeItem(String item) {
        String eItem = new String(item);
        //order is important
        eItem = eItem.replaceAll("&", "&amp");
        // Ampersands are escaped first so the ampersands added by the next three replacements are
        // not escaped again.
        eItem = eItem.replaceAll("<", "&lt");
        eItem = eItem.replaceAll(">", "&gt");
        eItem = eItem.replaceAll(",", "&comma");
        return eItem;
    }

    /**
     * Delimiters are skipped, so sequences that differ only in delimiters are equal. Anything
     * that is not a sequence is unequal.
     */
    public boolean equals(Object sequence) {
        if (!(sequence instanceof SequenceManager)) {
            return false;
        }
        SequenceManager sm = (SequenceManager) sequence;

        // Equal counts mean both lists have the same length, so the paired walk below visits every
        // element of each.
        if (this.getNumberOfElements() != sm.getNumberOfElements()) {
            return false;
        }

        Iterator iter = sm.getElements();
        Iterator iter2 = this.getElements();
        SequenceElementManager e, e1;

        while (iter.hasNext() && iter2.hasNext()) {
            e = (SequenceElementManager) iter.next();
            e1 = (SequenceElementManager) iter2.next();
            if (!e.equals(e1)) {
                return false;
            }
            if (iter.hasNext() && iter2.hasNext()) {
                iter.next();
                iter2.next();
            }
        }

        return true;
    }

    /**
     * Parses the text written by toInternalFormat, optionally wrapped in single quotes as a Weka
     * string value may be. An empty string makes charAt(0) throw.
     */
    public static SequenceManager fromInternalFormat(String internal) {
        if (internal.charAt(0) == '\'') {
            internal = internal.substring(1);
        }
        if (internal.charAt(internal.length() - 1) == '\'') {
            internal = internal.substring(0, internal.length() - 1);
        }

        int start_index = internal.indexOf('<');
        int end_index = internal.indexOf('>', start_index);

        // The substring keeps the angle brackets; toSet strips them again.
        String set = internal.substring(start_index, end_index + 1);

        SequenceManager seq = new Sequence(toSet(set));
        String del;

        while (internal.length() > (end_index + 1)) {
            // The delimiter is assumed to be exactly the four characters after '>', such as
            // "(+A)", which toDelimiter then reads.
            del = internal.substring(end_index + 1, end_index + 5);
            start_index = internal.indexOf('<', end_index);
            end_index = internal.indexOf('>', start_index);

            set = internal.substring(start_index, end_index + 1);

            seq.addElement(toDelimiter(del), toSet(set));
        }

        return seq;

    }

    /**
     * Return the elements contained into the sequence.
     * @return Iterator
     */
    public Iterator getElements() {
        // This iterator runs over the raw list, delimiters included, and its remove() changes this
        // sequence directly, as the loop at the end of main does.
        return elements.iterator();
    }

    /**
     * Get the number of elements contained into the sequence.
     * @return int
     */
    public int getNumberOfElements() {
        // With 2n-1 entries this gives n; for example 7 entries give (6/2)+1 = 4.
        return ((elements.size() - 1) / 2) + 1;
    }

    /**
     * Get the number of items contained into the sequence
     * @return int
     */
    public int getNumberOfItems() {
        int num_items = 0;
        SequenceElementManager e;
        Iterator i = getElements();
        while (i.hasNext()) {
            e = (SequenceElementManager) i.next();
            num_items += e.getNumberOfItems();
            if (i.hasNext()) {
                i.next();
            }
        }
        return num_items;
    }

    public Integer getOccurrence() {
        return occurrence;
    }

    /**
     * Element index i is zero-based, so its delimiter is at 2i-1; index 0 gives -1 and get throws
     * IndexOutOfBoundsException. The stored delimiter is passed to a new Delimiter rather than
     * returned.
     */
    public DelimiterManager getPrecedingDelimiter(int index) {
        DelimiterManager d = (DelimiterManager) elements.get(index * 2 - 1);
        return new Delimiter(d);
    }

    /**
     * Yields only elements: next() also consumes the following delimiter and notes that in
     * skipped, so remove() can take out the element together with one adjacent delimiter and keep
     * the list alternating.
     */
    public Iterator getSequenceElements() {
        Iterator i = new Iterator() {
            ListIterator it =
                    elements.listIterator();
            boolean skipped = false;

            public boolean hasNext() {
                return it.hasNext();
            }

            public Object next() {
                Object o = it.next();
                skipped = false;
                if (it.hasNext()) {
                    it.next(); // skip delimiter
                    skipped = true;
                }
                return o;
            }

            public void remove() {
                // After a skip the cursor is past the delimiter: the delimiter is removed,
                // previous() steps back to the element and that is removed. Example: [a,d1,b]
                // becomes [b]. Otherwise the element was the last one, and it goes with the
                // delimiter before it: [a,d1,b] becomes [a].
                if (skipped) {
                    it.remove(); // the delimiter that followed the element
                    it.previous();
                    it.remove();
                } else {
                    it.remove();
                    if (it.hasPrevious()) {
                        it.previous();
                        it.remove(); // the delimiter before the last element
                    }
                }
                skipped = false;
            }
        };
        return i;
    }

    public Double getSupport() {
        return support;
    }

    /**
     * Sums the string hashes of the elements and skips delimiters, the same entries equals
     * compares. The cast throws for element implementations other than SequenceElement.
     */
    public int hashCode() {
        int hcode = 0;
        Iterator iter = this.elements.iterator();
        SequenceElementManager set;
        while (iter.hasNext()) {
            set = (SequenceElementManager) iter.next();
            hcode += ((SequenceElement) set).toString().hashCode();
            if (iter.hasNext()) {
                iter.next();
            }
        }

        return hcode;
    }

    /**
     * Attribute 0 is read as the internal-format string and attribute 1 as the support; a missing
     * support leaves it null.
     */
    public static SequenceManager instance2Sequence(Instance inst) {
        String seq_str = inst.toString(0);
        SequenceManager seq =
                fromInternalFormat(seq_str);
        if (!inst.isMissing(1)) {
            seq.setSupport(new Double(inst.value(1)));
        }
        return seq;
    }

    /**
     * Each element is checked against the following transactions in order until one supports it;
     * every transaction passed over is consumed, and delimiters and timestamps are not consulted.
     * Example: {a}{b} against t1{a}, t2{c}, t3{b} matches t1 and then t3, so it is true; against
     * t1{b}, t2{a}, a uses t2, nothing is left for b, so it is false.
     */
    public boolean isSupported(DataSequenceManager dseq) {
        if (getNumberOfElements() <= dseq.getNumberOfTransactions()) {
            Iterator elements_iterator = getElements();
            Iterator transactions_iterator = dseq.getTransactions();

            SequenceElementManager element;
            TimestampedTransactionManager transaction = null;
            boolean transactions_ended = false;
            boolean transaction_supported = false;

            while (elements_iterator.hasNext() && !transactions_ended) {
                element = (SequenceElementManager) elements_iterator.next();
                if (elements_iterator.hasNext()) {
                    elements_iterator.next(); // Skip delimiter
                }

                transaction_supported = false;
                while (transactions_iterator.hasNext() && !transaction_supported) {
                    transaction = (TimestampedTransactionManager) transactions_iterator.next();
                    transaction_supported = element.isSupported(transaction);
                }

                if (!transactions_iterator.hasNext()) {
                    transactions_ended = true;
                }
            }

            // Transactions still remain, so the inner loop stopped on a match and every element
            // before it also matched.
            if (!transactions_ended) {
                return true;
            }
            if (!elements_iterator.hasNext() && transaction_supported) {
                return true;
            }
        }
        return false;
    }// isSupported

    /**
     * Builds a four-element sequence, splits it before element 2, rejoins the parts with the
     * original delimiter and prints the comparisons; the last loop empties s through the raw
     * iterator.
     */
    public static void main(String[] args) {
        ElementItemSet i = new ElementItemSet();
        i.addItem(new Item("item"));
        ElementItemSet i2 = new ElementItemSet();
        i2.addItem(new Item("item2"));
        ElementItemSet i3 = new ElementItemSet();
        i3.addItem(new Item("item3"));
        ElementItemSet i4 = new ElementItemSet();
        i4.addItem(new Item("item4"));

        Sequence s = new Sequence(i);
        s.addElement(Delimiter.DEFAULT, i2);
        s.addElement(new Delimiter(DelimiterType.SAME_TIME_WINDOW, GapType.TRUE),
                i3);
        s.addElement(Delimiter.DEFAULT, i4);
        System.out.println(s.toString());

        // Elements 0 and 1 become subList(0, 3): two elements and the delimiter between them.
        Sequence sub = (Sequence) s.subSequence(0, 2);
        System.out.println(sub.getNumberOfElements());
        System.out.println(sub.elements.size());
        System.out.println(sub.toString());

        Delimiter d = (Delimiter) s.getPrecedingDelimiter(2);
        Sequence sub2 = (Sequence) s.subSequence(2, s.getNumberOfElements());
        System.out.println(sub2.getNumberOfElements());
        System.out.println(sub2.elements.size());
        System.out.println(sub2.toString());

        Sequence copy = new Sequence(sub);
        copy.append(d, sub2);
        System.out.println(copy.toString());

        System.out.println(s.equals(copy));
        System.out.println(s.equals(s.subSequence(0, s.getNumberOfElements())));

        Iterator it = s.getElements();

        while (it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    public void setOccurrence(Integer occurrence) {
        this.occurrence = occurrence;
    }

    public void setSupport(Double support) {
        this.support = support;
    }

    /**
     * from is inclusive and to exclusive, both counted in elements. Example: (2, 4) on 7 entries
     * is subList(4, 7), elements 2 and 3 with their delimiter. from == to gives subList(2from,
     * 2from-1), which throws IllegalArgumentException.
     */
    public SequenceManager subSequence(int from, int to) {
        List sub_sequence =
                elements.subList(from * 2, to * 2 - 1);
        return new Sequence(sub_sequence);
    }

    /**
     * Reads the four-character form written by toInternalFormat: after the parentheses are
     * dropped, the second character 'A' means across time windows and any other value the same
     * window. The first character gives the gap, '*' unknown and '+' true; any other character,
     * including the '-' that toInternalFormat writes, gives false.
     */
    private static DelimiterManager toDelimiter(String del) {
        String delimiter = del.substring(1, del.length() - 1);
        DelimiterType dtype;
        char window = delimiter.charAt(1);
        if (window == 'A') {
            dtype = DelimiterType.ACROSS_TIME_WINDOWS;
        } else {
            dtype = DelimiterType.SAME_TIME_WINDOW;
        }

        GapType gtype;
        char contiguos = delimiter.charAt(0);
        if (contiguos == '*') {
            gtype = GapType.UNKNOWN;
        } else if (contiguos == '+') {
            gtype = GapType.TRUE;
        } else {
            gtype = GapType.FALSE;
        }
        return new Delimiter(dtype, gtype);
    }

    /**
     * Fills five attributes: the element text, the support or a missing value, the element count,
     * the number of distinct items, and the largest item count of any element. Unlike
     * toInternalFormat, delimiters are written with their own toString.
     */
    public Instance toInstance(Instances dataset) {
        Instance instance =
                new Instance(5);
        String s = new String("");
        SequenceElementManager set;
        ItemManager item;
        DelimiterManager d;
        List distinct_items =
                new ArrayList();
        int max_items_per_ta = 0;

        Iterator iter = this.elements.iterator();
        while (iter.hasNext()) {
            set = (SequenceElementManager) iter.next();

            if (set.getNumberOfItems() > max_items_per_ta) {
                max_items_per_ta = set.getNumberOfItems();
            }

            s += "<";
            Iterator set_iterator = set.getItems();
            while (set_iterator.hasNext()) {
                item = (ItemManager) set_iterator.next();
                // Distinctness is tested with the list's contains, so it follows the items'
                // equals.
                if (!distinct_items.contains(item)) {
                    distinct_items.add(item);
                }

                s += encodeItem(item.toString()) + ",";
            }

            // Removes the comma left after the element's last item.
            if (s.endsWith(",")) {
                s = s.substring(0, s.length() - 1);
            }

            s += ">";

            if (iter.hasNext()) {
                d = (DelimiterManager) iter.next();
                s += d.toString();
            }
        }

        // The dataset must be set before the string value, since Weka looks up that string
        // attribute in the dataset.
        instance.setDataset(dataset);
        instance.setValue(0, s);
        if (getSupport() != null) {
            instance.setValue(1, getSupport().doubleValue());
        } else {
            instance.setMissing(1);
        }
        instance.setValue(2, getNumberOfElements());
        instance.setValue(3, distinct_items.size());
        instance.setValue(4, max_items_per_ta);
        return instance;
    }

    /**
     * Example: elements {a,b} and {c} joined by a delimiter with gap TRUE across time windows give
     * "<a,b>(+A)<c>". Item names are escaped so commas and angle brackets inside them do not break
     * parsing.
     */
    public String toInternalFormat() {
        String s = new String("");
        SequenceElementManager set;
        ItemManager item;
        DelimiterManager d;

        Iterator iter = this.elements.iterator();
        while (iter.hasNext()) {
            set = (SequenceElementManager) iter.next();
            s += "<";
            Iterator set_iterator = set.getItems();
            while (set_iterator.hasNext()) {
                item = (ItemManager) set_iterator.next();
                s += encodeItem(item.toString()) + ",";
            }

            if (s.endsWith(",")) {
                s = s.substring(0, s.length() - 1);
            }

            s += ">";

            if (iter.hasNext()) {
                d = (DelimiterManager) iter.next();
                s += "(";
                if (d.getGAP().equals(GapType.FALSE)) {
                    s += "-";
                } else if (d.getGAP().equals(GapType.TRUE)) {
                    s += "+";
                } else {
                    s += "*";
                }
                if (d.getDELIMITER().equals(DelimiterType.ACROSS_TIME_WINDOWS)) {
                    s += "A";
                } else {
                    s += "S";
                }
                s += ")";
            }
        }
        return s;
    }

    /**
     * Takes "<a,b>" with its brackets, splits the rest on commas and decodes each part; "<>"
     * yields an empty set.
     */
    private static SequenceElementManager toSet(String list_of_items) {
        ElementItemSet set = new ElementItemSet();
        list_of_items = list_of_items.substring(1,
                list_of_items.length() - 1);

        StringTokenizer tokenizer =
                new StringTokenizer(list_of_items, ",");
        String item;
        while (tokenizer.hasMoreTokens()) {
            item = tokenizer.nextToken();
            item = decodeItem(item);
            set.addItem(new Item(item));
        }

        return set;
    }

    /**
     * Example output is one "{...}" per element, each delimiter's own text between them, then the
     * support and, if set, the occurrence.
     */
    public String toString() {
        if (elements.size() == 0) {
            return "Empty Sequence!!!";
        }
        String s = "";
        SequenceElementManager set;

        Iterator iter = elements.iterator();

        while (iter.hasNext()) {
            set = (SequenceElementManager) iter.next();
            s += "{" + set.toString() + "}";
            if (iter.hasNext()) {
                s += iter.next().toString();
            }
        }

        if (support != null) {
            s += "(supp=" + support + ")";
        } else {
            s += "(supp=n/a)";
        }

        if (occurrence != null) {
            s += "(occ=" + occurrence + ")";
        }
        return s;
    }

}
