/*
 * Reads a comma-separated data file line by line and turns runs of consecutive rows into data
 * sequences for sequential pattern mining. Rows sharing a sequence id form one DataSequence.
 * Within it, rows sharing a timestamp form one TimestampedTransaction, whose items come from the
 * event column. Both load methods share one reader, the lookahead row in inst and the read
 * counter, so calls of either kind continue from the same position, and hasNextDataSequence tells
 * callers when to stop. The featured loader also attaches to each item the values of the Weka
 * attributes chosen by initFeatures, and picks all of them on first use if none were chosen.
 */
package zenrimex.Core.DataSources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.ItemFeature;
import zenrimex.Core.DataMining.SequentialPatterns.DataSequence;
import zenrimex.Core.DataMining.SequentialPatterns.DataSequenceManager;
import zenrimex.Core.DataMining.SequentialPatterns.TimestampedTransaction;
import zenrimex.Core.ZENRIMEXCoreException;

import weka.core.Attribute;
import weka.core.Instances;

/**
 *  Transactional internal table whose rows also carry a timestamp attribute.
 *  Rows are grouped into data sequences (by transaction id) made of
 *  timestamped transactions (by timestamp).
 */
public class TimestampInternalTable extends TransactionalInternalTable implements TimestampInternalTableManager {

    /**
     * Zero-based column of the event value in each comma-separated row. It is a separate field
     * from the superclass's private one, set to the same value.
     */
    protected int event_pos;

    /**
     * Zero-based column of the sequence id, counted the same way as the other positions.
     */
    protected int transaction_pos;

    /**
     * Weka attributes whose values loadNextFeaturedDataSequence attaches to every item. It is null
     * until initFeatures runs, and each call of initFeatures replaces it with a new Vector.
     */
    protected Vector item_features;
    /**
     * Lookahead row: the first row not yet placed in a sequence, kept between calls so the next
     * call starts with it. It is null before the first read and after the end of the file.
     */
    private String inst;
    public static final String TIMESTAMP_ATTRIBUTE = "timestamp";
    /**
     * Starts at 1 and grows by one on every readLine call, including the last one that returns
     * null. hasNextDataSequence compares it with the instance count plus one: with 3 instances it
     * is 4 while the third row still waits in inst, and 5, with no further sequence, once the
     * read past the end has returned null.
     */
    private int transaction_pointer;
    /**
     * This class's own reader on the data file, opened by the constructor and closed by a load
     * method once a read returns null.
     */
    private BufferedReader reader;

    /**
     * Zero-based column of the timestamp.
     */
    protected int timestamp_pos;

    protected TimestampInternalTable(File physical_path, DataStatistics stat, int attribute_transaction_pos, int attribute_event_pos, int attribute_timestamp_pos) {
        super(physical_path, stat, attribute_transaction_pos, attribute_event_pos);
        this.transaction_pos = attribute_transaction_pos;

        this.timestamp_pos = attribute_timestamp_pos;
        this.event_pos = attribute_event_pos;
        this.transaction_pointer = 1;
        FileReader inputFile = null;
        try {
            // A missing data file becomes an unchecked IllegalArgumentException, so the
            // constructor needs no throws clause.
            inputFile = new FileReader(object_data_path.getAbsolutePath());
        } catch (FileNotFoundException fnf) {
            throw new IllegalArgumentException("Data file not found: " + object_data_path.getAbsolutePath(), fnf);
        }
        this.reader = new BufferedReader(inputFile);
        item_features = null;
    }

    //returns the value at the given column of a comma separated instance
    private String getAttribute(String instance, int attribute_position) throws InternalTableException {
        // Commas are the only delimiters, and StringTokenizer drops empty fields. With "1,,a",
        // position 1 gives "a", so positions count non-empty fields only.
        StringTokenizer st = new StringTokenizer(instance,",");

        // Having no more tokens than the position means the column is absent. For example, "1,10"
        // has 2 tokens, so position 2 throws here instead of running off the end.
        if (st.countTokens()<=attribute_position)
            throw new InternalTableException("Instance (" + instance + ") does not contains attribute {" + attribute_position + "}","",InternalTableException.NULL_ARGUMENT);
        for (int i=0;i<attribute_position;i++) {
            st.nextToken();
        }
        return st.nextToken();
    }

    /**
     * Returns null until initFeatures has run, so callers must check before enumerating.
     */
    public Enumeration getInitedFeatures() {
        if (item_features==null) return null;
        return item_features.elements();
    }

    private String getItem(String instance) throws InternalTableException {
        return getAttribute(instance,event_pos);
    }

    private String getSequenceId(String instance) throws InternalTableException {
        return getAttribute(instance,transaction_pos);
    }
    private String getTimestamp(String instance) throws InternalTableException {
        return getAttribute(instance,timestamp_pos);
    }

    public int getTimestampPosition() {
        return timestamp_pos;
    }
    //checks whether lines are left to read: the pointer passes the number of instances plus one only after the read past the end
    public boolean hasNextDataSequence() {
        return transaction_pointer <= statistic.getNumInstances()+1;
    }
    //initialize the list of features
    public void initAllFeatures() throws ZENRIMEXCoreException {
        this.initFeatures(null,TimestampInternalTable.ALL_FEATURES);
    }

    public void initFeatures(java.lang.String[] names, int feature_type) throws ZENRIMEXCoreException {
        // The result of load(0L) is cast to Instances and used only for its attribute list, so the
        // selection follows that object's attribute order and indexes.
        Instances schema = (Instances) load(0L);

        // The list is replaced, not cleared: a new call discards the earlier selection, and an
        // invalid type leaves whatever was added before the throw.
        item_features = new Vector();
        Enumeration attributes = schema.enumerateAttributes();
        while (attributes.hasMoreElements()) {
            Attribute attribute  = (Attribute) attributes.nextElement();
            // The transaction, timestamp and event columns are matched by name, ignoring case, and
            // never become features, since they already define sequence, transaction and item.
            if (!attribute.name().equalsIgnoreCase(TRANSACTION_ATTRIBUTE) &&
                    !attribute.name().equalsIgnoreCase(TIMESTAMP_ATTRIBUTE) &&
                    !attribute.name().equalsIgnoreCase(EVENT_ATTRIBUTE)) {
                boolean names_check = true;
                // With names null, every remaining attribute passes. Otherwise only names equal to
                // an entry, ignoring case, pass: {"Price"} keeps "price" and drops "color".
                if (names != null) {
                    names_check = false;
                    for (int i=0;i<names.length;i++)
                        if (names[i].equalsIgnoreCase(attribute.name())) {
                            names_check = true;
                            break;
                        }
                }
                if (names_check)
                    switch (feature_type) {
                        case ALL_FEATURES:
                            item_features.add(attribute);
                            break;
                        case NUMERIC_FEATURES:
                            if (attribute.isNumeric()) item_features.add(attribute);
                            break;
                        case STRING_FEATURES:
                            if (!attribute.isNumeric()) item_features.add(attribute);
                            break;
                        default:
                            // This is reached only for an attribute that passed the name checks,
                            // so an unknown type goes unreported when no attribute qualifies.
                            throw new ZENRIMEXCoreException("Invalid feature type <" + feature_type + ">",null,ZENRIMEXCoreException.IO_ERROR);
                    }
            }
        }
    }
    //initialize the list of numeric features
    public void initNumericFeatures() throws ZENRIMEXCoreException {
        this.initFeatures(null,TimestampInternalTable.NUMERIC_FEATURES);
    }

    public boolean isTimestampTable() {
        return true;
    }

    public DataSequenceManager loadNextDataSequence() throws InternalTableException {
        try {
            // Check for integrity.
            if (!object_path.exists() || !object_data_path.exists())
                throw new ZENRIMEXCoreException("Can't import transactions: save object in the repository before loading.",null,ZENRIMEXCoreException.IO_ERROR);

            // Returns null once the counter shows the read past the last row has happened.
            if (!hasNextDataSequence()) return null;  //no more data to load;

            // The very first call has no lookahead yet. Later calls reuse the row left in inst by
            // the previous call, which is the first row of the new sequence.
            if (inst==null) inst = readNextLine(); // init step

            String current_sequence_id = getSequenceId(inst);
            String first_sequence_id = current_sequence_id;
            Vector datasequence_transactions = new Vector();

            // Example with rows (id,ts,event) 1,10,a 1,10,b 1,20,c 2,5,d: the inner loop collects
            // a and b and stops at 1,20,c because the timestamp changed. The next pass collects c
            // and stops at 2,5,d. The outer loop then ends on the new id, returning two
            // transactions and leaving 2,5,d in inst. Ids and timestamps are compared as strings,
            // and only adjacent rows are grouped.
            while (current_sequence_id.equals(first_sequence_id) && (inst!=null)) { //loop over TID
                Vector transaction_items = new Vector(); // a transaction
                Item item = null;
                String item_value = null;
                String current_timestamp = getTimestamp(inst);
                String first_timestamp = current_timestamp;
                // When inst becomes null, the id and timestamp keep their last values, so only the
                // null check ends the loop at the end of the file.
                while ( current_sequence_id.equals(first_sequence_id) &&
                        current_timestamp.equals(first_timestamp) &&
                        (inst!=null) ) { //loop over items
                    item_value = getItem(inst);
                    item = new Item(item_value);
                    transaction_items.add(item);
                    // Reading ahead here leaves the first row of the next transaction or sequence
                    // in inst.
                    inst = readNextLine();
                    if (inst!=null) {
                        current_sequence_id = getSequenceId(inst);
                        current_timestamp = getTimestamp(inst);
                    }
                }
                Item[] items = (Item[]) transaction_items.toArray(new Item[]{});
                TimestampedTransaction transaction = new TimestampedTransaction(items,first_timestamp);

                datasequence_transactions.add(transaction);
            }
            // The reader is closed only when the file is exhausted; while a lookahead row is held,
            // it stays open for the next call.
            if (inst==null) reader.close();
            TimestampedTransaction[] transactions = (TimestampedTransaction[]) datasequence_transactions.toArray(new TimestampedTransaction[] {});
            return new DataSequence(transactions);
        }
        catch (Exception e) {
            // Any exception, including the integrity check, a missing column or a read error, is
            // rewrapped as an InternalTableException carrying the cause's text.
            throw new InternalTableException("IO Error!",e.toString(),InternalTableException.IO_ERROR);
        }
    }

    public DataSequenceManager loadNextFeaturedDataSequence() throws InternalTableException {
        try {
            // Check for integrity.
            if (!object_path.exists() || !object_data_path.exists())
                throw new ZENRIMEXCoreException("Can't import transactions: save object in the repository before loading.",null,ZENRIMEXCoreException.IO_ERROR);

            // Features are picked lazily, all of them, unless initFeatures or initNumericFeatures
            // ran earlier.
            if (item_features==null) initAllFeatures();

            if (!hasNextDataSequence()) return null;  //no more data to load;

            if (inst==null) inst = readNextLine(); // init step

            String current_sequence_id = getSequenceId(inst);
            String first_sequence_id = current_sequence_id;
            Vector datasequence_transactions = new Vector();
            while (current_sequence_id.equals(first_sequence_id) && (inst!=null)) { //loop over TID
                Vector transaction_items = new Vector(); // a transaction
                Item item = null;
                String item_value = null;
                String[] features_value = null;
                String current_timestamp = getTimestamp(inst);
                String first_timestamp = current_timestamp;
                while (current_sequence_id.equals(first_sequence_id) &&
                        current_timestamp.equals(first_timestamp) &&
                        (inst!=null)) { // loop over items
                    item_value = getItem(inst);
                    item = new Item(item_value);
                    // The whole row is split once so each feature is looked up by its Weka
                    // attribute index. That index matches the token only when no field is empty,
                    // since StringTokenizer skips empty fields.
                    features_value = split_instance(inst);

                    Enumeration features = item_features.elements();
                    while (features.hasMoreElements()) {
                        Attribute attribute = (Attribute) features.nextElement();
                        ItemFeature ifeat = new ItemFeature(attribute.name(),attribute.isNumeric());
                        String ifeat_value = features_value[attribute.index()];
                        // A "?" field leaves the ItemFeature without a value, but it is still
                        // added to the item. Numeric fields go through Double.parseDouble, so a
                        // non-number such as "abc" throws and the catch below rewraps it.
                        if (!ifeat_value.equals("?")) {
                            if (attribute.isNumeric())
                                ifeat.setValue(Double.parseDouble(ifeat_value));
                            else
                                ifeat.setValue(ifeat_value);
                        }
                        item.addNewFeature(ifeat);
                    }
                    transaction_items.add(item);

                    inst = readNextLine();

                    if (inst!=null){
                        current_sequence_id = getSequenceId(inst);

                        current_timestamp = getTimestamp(inst);
                    }
                }
                Item[] items = (Item[]) transaction_items.toArray(new Item[] {});
                TimestampedTransaction transaction = new TimestampedTransaction(items,first_timestamp);
                datasequence_transactions.add(transaction);
            }
            if (inst==null) reader.close();
            TimestampedTransaction[] transactions = (TimestampedTransaction[]) datasequence_transactions.toArray(new TimestampedTransaction[] {});
            return new DataSequence(transactions);
        }
        catch (Exception e) {
            throw new InternalTableException("IO Error!",e.toString(),InternalTableException.IO_ERROR);
        }
    }

    //times featured and non-featured loading of data sequences
    public static void main(java.lang.String[] args) {
        String arff = "C:/arff/80M_1feat.arff";
        File f = new File("C:/arff/80M_1feat.xml");
        ARFFFactory fact = null;

        int x = 0;
        int j = 0;
        int i = 0;
        try {
            // Runs once, with x equal to 1. The table is read first with features, then a fresh
            // table from the same descriptor is read without them, each between two printed times.
            for (x=1;x<2;x++) {
                if (x==0) arff = "C:/arff/80M_1feat.arff";
                if (x==1) arff = "C:/arff/24M_4feat.arff";
                f = new File(arff + ".xml");
                for (j=1;j<2;j++) {
                    // A new table is needed for each pass because each table's reader only moves
                    // forward and is closed at the end of the file.
                    InternalTable t = (InternalTable) (new InternalTableRepositoryFactory(f)).newInstance();
                    TimestampInternalTable table = (TimestampInternalTable) t;
                    System.out.println("Featured " + f);
                    i=0;
                    System.out.println(new Date(System.currentTimeMillis()));
                    table.initFeatures(null,TimestampInternalTableManager.ALL_FEATURES);
                    while (table.hasNextDataSequence()) {
                        table.loadNextFeaturedDataSequence();
                        i++;
                    }
                    System.out.println(new Date(System.currentTimeMillis()));

                    t = (InternalTable) (new InternalTableRepositoryFactory(f)).newInstance();
                    table = (TimestampInternalTable) t;
                    System.out.println("Non-Featured " + f);
                    i=0;
                    System.out.println(new Date(System.currentTimeMillis()));
                    while (table.hasNextDataSequence()) {
                        table.loadNextDataSequence();
                        i++;
                    }
                    System.out.println(new Date(System.currentTimeMillis()));
                }
            }

        }
        catch (ZENRIMEXCoreException ex) {
            // Prints the loop counters and the number of sequences read before the failure.
            System.out.println(x + " " + j + " " + i);
            System.out.println(ex.getDetailErrorMessage());
        }
    }

    private String readNextLine() throws IOException {
        String s = reader.readLine();
        // Every read goes through this method, so the counter stays in step with the lines
        // consumed.
        transaction_pointer++;
        return s;
    }

    private String[] split_instance(String instance) throws InternalTableException {
        StringTokenizer st = new StringTokenizer(instance,",");
        // The array is sized by countTokens before tokenizing, so its length equals the number of
        // non-empty fields.
        String[] attributes = new String[st.countTokens()];
        int i=0;
        while (st.hasMoreTokens()) {
            attributes[i] = st.nextToken();
            i++;
        }
        return attributes;
    }

}
