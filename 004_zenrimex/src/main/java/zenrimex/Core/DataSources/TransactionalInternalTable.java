/*
 * Reads a comma-separated data file line by line and groups runs of consecutive rows with the same
 * transaction id into Transaction objects whose items come from the event column.
 * loadNextTransaction keeps one row of lookahead in inst between calls and closes the reader once
 * a read returns null. readNextLine counts every read so hasNextTransaction can tell when the end
 * has been passed. The constructor opens the file, and the reader only moves forward.
 */
package zenrimex.Core.DataSources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.Transaction;
import zenrimex.Core.DataMining.AssociationRules.TransactionManager;
import zenrimex.Core.ZENRIMEXCoreException;

/**
 * Internal table in vertical (transactional) format: each row holds a
 * transaction id and an event; consecutive rows with the same transaction id
 * form one transaction.
 */
public class TransactionalInternalTable extends InternalTable implements TransactionalInternalTableManager {

    /**
     * Lookahead row: the first row of the next transaction, carried between calls. It is null
     * before the first read and after the end.
     */
    private String inst;

    public static final String EVENT_ATTRIBUTE = "event";
    public static final String TRANSACTION_ATTRIBUTE = "transaction";

    private int event_pos;
    private int transaction_pos;
    /**
     * Starts at 1 and is raised by every readLine, including the final one that returns null.
     */
    private int transaction_pointer;
    private BufferedReader reader;

    //Constructor
    protected TransactionalInternalTable(File physical_path, DataStatistics stat, int attribute_transaction_pos, int attribute_event_pos) {
        super(physical_path, stat);

        this.transaction_pos = attribute_transaction_pos;
        this.event_pos = attribute_event_pos;
        this.transaction_pointer = 1;
        FileReader inputFile = null;
        try {
            inputFile = new FileReader(object_data_path.getAbsolutePath());
        } catch (FileNotFoundException fnf) {
            throw new IllegalArgumentException("Data file not found: " + object_data_path.getAbsolutePath(), fnf);
        }
        this.reader = new BufferedReader(inputFile);
    }

    public int getEventPosition() {
        return event_pos;
    }

    /**
     * No column check here: a row with too few fields makes nextToken throw, and
     * loadNextTransaction rewraps that as an InternalTableException.
     */
    private String getItem(String instance) {
        StringTokenizer st = new StringTokenizer(instance,",");
        for (int i=0;i<event_pos;i++)
            st.nextToken();
        return st.nextToken();
    }


    private String getTransactionId(String instance) {
        StringTokenizer st = new StringTokenizer(instance,",");
        for (int i=0;i<transaction_pos;i++)
            st.nextToken();
        return st.nextToken();
    }

    public int getTransactionPosition() {
        return transaction_pos;
    }
    //checks whether lines are left to read: the pointer passes the number of instances plus one only after the read past the end
    public boolean hasNextTransaction() {
        return transaction_pointer <= statistic.getNumInstances()+1;
    }

    public boolean isTransactionalTable() {
        return true;
    }

    public TransactionManager loadNextTransaction() throws InternalTableException {
        try {
            // Check for integrity.
            if (!object_path.exists() || !object_data_path.exists())
                throw new ZENRIMEXCoreException("Can't import transactions: save object in the repository before loading.",null,ZENRIMEXCoreException.IO_ERROR);

            // Uses the inherited hasNext, not hasNextTransaction, to decide whether to read
            // further.
            if (hasNext()) { // check if has a first data stream
                if (inst == null) inst = readNextLine(); // init step

                String first_transaction_id = getTransactionId(inst);
                String current_transaction_id = first_transaction_id;

                Vector transactionItems = new Vector();

                String item = "";
                // Example: rows 1,a 1,b 2,c give {a,b} on the first call with 2,c left in inst,
                // then {c} on the second, after which the null read closes the reader. Ids are
                // compared as strings, and only adjacent rows are grouped.
                while (current_transaction_id.equals(first_transaction_id) && (inst != null)) { // loop over trans ID

                    item = getItem(inst);
                    // A "?" event is a missing value and is left out, so a transaction whose
                    // events are all missing comes back with no items.
                    if (!item.equals("?")) transactionItems.add(item);

                    inst = readNextLine(); //move to the nextLine
                    if (inst!=null)
                        current_transaction_id = getTransactionId(inst);// get the next TRANSACTION_ID

                }
                if (inst==null) reader.close();

                // Create a new transaction with current items
                Item[] itemArray = new Item[transactionItems.size()];
                // Items are built only after the loop, each from its stored string.
                for (int i=0;i<itemArray.length;i++) itemArray[i] = new Item((String) transactionItems.get(i));
                return new Transaction(itemArray);
            }
            else return null;
        }
        catch (Exception e) {
            throw new InternalTableException("IO Error!",e.toString(),InternalTableException.IO_ERROR);
        }
    }


    //loads a sample ARFF file and counts its transactions
    public static void main(java.lang.String[] args) {
        File f = new File("C:/zenrimex/pippo.xml");
        String arff = "C:/zenrimex/Repository/Data/ARFF/coop_transactional.arff";
        ARFFFactory fact = null;
        try {
            fact = new ARFFFactory(f,arff);
            fact.setOverwrite(true);
            InternalTable t = (InternalTable) fact.newInstance();
            t.saveToRepository();
            System.out.println(t.isTransactionalTable());
            int i = 0;
            // Counts transactions by calling loadNextTransaction until hasNext reports no more.
            while (t.hasNext()) {
                ((TransactionalInternalTable) t).loadNextTransaction();
                i++;
            }
            System.out.println("Number of transactions: " + i);
        }
        catch (ZENRIMEXCoreException ex) {
            System.out.println(ex.getDetailErrorMessage());
        }
    }


    // read the next line in the data file
    private String readNextLine() throws IOException {
        String s = reader.readLine();
        transaction_pointer++;
        return s;
    }

}
