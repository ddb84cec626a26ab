/*
 * Converts an internal table into the text file the DCI association miner reads: one line per
 * transaction, holding numeric item IDs in ascending order separated by spaces. execute drives the
 * work. It builds the data dictionary and mining schema from the table statistics, opens the
 * output file, then streams either relational instances or ready-made transactions. In relational
 * instances each non-numeric, non-missing attribute becomes an item named attribute=value.
 * inserisci_TabHash gives each distinct item name a sequential ID and gathers the current row's
 * IDs for writeRow. The returned ID-to-name table and the counts gathered along the way feed
 * postprocessing.
 */
package zenrimex.Operators.DataMining.AssociationAlgorithms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.TransactionManager;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.DataField;
import zenrimex.Core.DataMining.MiningField;
import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataSources.ARFFFactory;
import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatistics;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.DataSources.NominalStatistic;
import zenrimex.Core.DataSources.TransactionalInternalTable;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;

import weka.core.Instance;
import weka.core.Instances;

/** DCIInputFormatting is used by the system for image of the DCI association algorithm input.
 * 
 *
 */
final class DCIInputFormatting {

	// attributes
	private int max_items, num_items;
	/**
	 * Average number of items per row; the relational path adds it up chunk by chunk.
	 */
	private double avg_items;
	/**
	 * In relational mode this is the table's total instance count; in transactional mode one is
	 * added per transaction read.
	 */
	private int num_trans;
	private String nome_item;
	private String value;
	private MiningSchema mining_schema;
	private DataDictionary data_dictionary;
	/**
	 * Maps a string ID ("0", "1", ...) to its item name; this table is what execute returns.
	 */
	private Hashtable items_mapped;
	private String input_file;
	private InternalTableManager input;
	private boolean is_vertical;
	private String model_name;
	private DataStatistics statistic;

	/**
	 * IDs of the row being built, stored as Long so the set orders them numerically.
	 */
	private TreeSet ordinaItems;
	/**
	 * These fields are static, so every instance shares one stream and writer, and each execute
	 * call replaces them.
	 */
	private static OutputStream file;
	private static PrintWriter pw;

	/** Constructor
	 * 
	 * @param i input dataset represented by an InternalTableManager
	 * @param output_file name of the file where the DCI input is written
	 */
	protected DCIInputFormatting(InternalTableManager i, String output_file) {
		this.is_vertical = i.isTransactionalTable();
		this.statistic = (DataStatistics) i.getStatistic();
		this.model_name = statistic.getRelationName();
		this.max_items = 0;
		this.avg_items = 0;
		this.num_items = 0;
		this.num_trans = 0;
		this.mining_schema = new MiningSchema();
		this.data_dictionary = new DataDictionary();
		this.items_mapped = new Hashtable();
		this.input = i;
		// The DCI directory is prefixed as is, with no separator added between it and output_file.
		this.input_file = DCI_RESOLVER.DCI_EXE_DIR+output_file;
	}

	/** Convert the metadata information
	 * 
	 */
	protected void buildMetadataInformation() {
		// Every attribute enters the data dictionary; only its mining role depends on its type,
		// the table mode and its name. In vertical mode "transaction" (any case) is ACTIVE and,
		// for non-numeric fields, "event" is PREDICTED. In relational mode non-numeric fields are
		// ACTIVE and numeric ones SUPPLEMENTARY, matching printInstances, which skips numeric
		// attributes.
		for (int j = 0; j < statistic.getNumAttributes(); j++) {
			AttributeStatisticManager attr = statistic.getStatistics()[j];
			String name = attr.getName();

			// Numeric attribute
			if (attr.getType().equals(AttributeType.NUMERIC)) {

				data_dictionary.addField(new DataField(name, DataField.CONTINUOUS));

				if(is_vertical && name.equalsIgnoreCase("transaction"))
					mining_schema.addField(new MiningField(name, MiningField.ACTIVE));
				else mining_schema.addField(new MiningField(name, MiningField.SUPPLEMENTARY));
			} 

			// Categorical attribute
			else if (attr.getType().equals(AttributeType.NOMINAL)) {
				DataField mf = new DataField(name, DataField.CATEGORICAL);
				Enumeration values =  ((NominalStatistic) attr).getValues(); 
				while(values.hasMoreElements()) {
					// A MiningModelException here is ignored, and the loop goes on with the next
					// value.
					try {
						mf.addEnumeratedValue((String)values.nextElement());
					} catch (MiningModelException ex) {
						// it really can not happen this exception 
					}
				}
				data_dictionary.addField(mf);

				if(is_vertical)
				{
					if(name.equalsIgnoreCase("event"))
						mining_schema.addField(new MiningField(name, MiningField.PREDICTED));
					else if(name.equalsIgnoreCase("transaction"))
						mining_schema.addField(new MiningField(name, MiningField.ACTIVE));
					else mining_schema.addField(new MiningField(name, MiningField.SUPPLEMENTARY));
				}
				else mining_schema.addField(new MiningField(name, MiningField.ACTIVE));
			} else {
				// Attributes that are neither numeric nor nominal, such as strings, get a field
				// with no explicit type but follow the nominal role rules.
				data_dictionary.addField(new DataField(name));

				if(is_vertical)
				{
					if(name.equalsIgnoreCase("event"))
						mining_schema.addField(new MiningField(name, MiningField.PREDICTED));
					else if(name.equalsIgnoreCase("transaction"))
						mining_schema.addField(new MiningField(name, MiningField.ACTIVE));
					else mining_schema.addField(new MiningField(name, MiningField.SUPPLEMENTARY));

				}
				else mining_schema.addField(new MiningField(name, MiningField.ACTIVE));
			}
		}
	}
	/** Execute the conversion of input model into the DCI format 
	 * 
	 * @return the Hashtable containing the mapping between the numeric ID for the items of the transactions and their symbolic representation.
	 * @throws ZENRIMEXOperatorException
	 * @throws ZENRIMEXCoreException
	 */
	protected Hashtable execute() throws ZENRIMEXOperatorException,ZENRIMEXCoreException {
		// Only nominal and string attributes yield items, so a relational table needs at least two
		// of them; transactional tables skip this check.
		int s = statistic.getNumberOfNominalAttributes() + statistic.getNumberOfStringAttributes(); 
		if(!is_vertical && s < 2)
			throw new ZENRIMEXOperatorException("Error in DCI: the input table <"+model_name+"> must contain al least two non numeric attributes."
					,null,ZENRIMEXOperatorException.INVALID_SETTINGS);

		System.out.println("Preprocessing DCI...");
		// metadata
		buildMetadataInformation();

		try {
			// The stream goes into the shared static fields, so printInstances, printTransaction
			// and writeRow all write through pw.
			file = new FileOutputStream(input_file);
			pw = new PrintWriter(file, true);
		} catch (IOException e) {
			String msg1 = "I/O Error calling DCI preprocessing.";
			String msg2 = e.toString();
			throw new ZENRIMEXOperatorException(msg1,msg2,ZENRIMEXOperatorException.IO_ERROR);
		}
		boolean done = false;
		try {
		int num_tuple = input.getNumOfInstances();
		int num_attributi = input.getNumOfAttributes();
		// optimization phase
		long opt = input.optimize();
		System.out.println("OPT: "+opt);
		if (!is_vertical) {//modality of relational table
			Instances istanze;
			System.out.println("Relational Table");
			while(input.hasNext()) {
				// Each load returns the next chunk sized by the optimize() result. num_trans is
				// the table-wide count, not the chunk size, so the per-chunk averages add up to
				// the overall average.
				istanze = (Instances)input.load(opt);
				num_trans = this.statistic.getNumInstances();
				printInstances(istanze);	
			}
		}		
		else { //modality of transactional table
			System.out.println("Transactional Table");
			long total = 0;
			while (((TransactionalInternalTable)input).hasNextTransaction()) {
				TransactionManager t = ((TransactionalInternalTable)input).loadNextTransaction();
				printTransaction(t);
				num_trans ++;
				if (t.getNumberOfItems() > max_items)
					max_items = t.getNumberOfItems();
				total += t.getNumberOfItems();
			}
			// With zero transactions this is 0.0/0, which gives NaN.
			avg_items = ((double) total) / num_trans;
		}
		// end modality of transactional table
		System.out.println("Number of Attributes parsed: "+num_attributi);
		System.out.println("Number of Instances parsed: "+num_tuple);
		System.out.println("Number of Transactions: "+num_trans);
		System.out.println("Number of Items: "+num_items);		
		System.out.println("Number of Max Items per Transaction: "+max_items);
		System.out.println("Number of Avg Items per Transaction: "+avg_items);	
		System.out.println("Preprocessing output written in: "+input_file);
		System.out.println("-----------------------------");
		done = true;
		} finally {
			// If the block above throws, the writer is closed before the exception propagates. On
			// success the writer stays open, and the raw stream is flushed and closed below.
			if (!done)
				pw.close();
		}

		// closing of outputstream
		try {
			file.flush();
			file.close();
		} catch (IOException e) {
			// A failed flush or close deletes the partly written file before IO_ERROR is reported.
			File f = new File(input_file);
			f.delete();

			String msg1 = "I/O Error calling DCI preprocessing.";
			String msg2 = "I/O Error calling DCI preprocessing: " + e.toString();
			throw new ZENRIMEXOperatorException(msg1,msg2,ZENRIMEXOperatorException.IO_ERROR);
		}

		return items_mapped;
	}
	/** Return attribute representing the average number of items per transaction, used for the postprocessing of the output model.
	 * 
	 */
	protected double getAvgNumberOfItemsPerTransaction(){
		return this.avg_items;
	}
	/** Return the data dictionary.
	 * 
	 */
	protected DataDictionary getDataDictionary(){
		// Stays empty until execute has called buildMetadataInformation; the other getters
		// likewise hold their final values only after execute.
		return this.data_dictionary;
	}
	/** Return attribute representing the max number of items per transaction, used for the postprocessing of the output model.
	 * 
	 */
	protected int getMaxNumberOfItemsPerTransaction(){
		return this.max_items;
	}
	/** Return the mining schema.
	 * 
	 */
	protected MiningSchema getMiningSchema() {
		return this.mining_schema;
	}
	/** Return the model name.
	 * 
	 */
	protected String getModelName(){
		return this.model_name;
	}
	/** Return number of transactions.
	 * 
	 */
	protected int getNumberTransactions() {
		return this.num_trans;
	}
	/**
	 * Finds an existing item name by a linear scan of the keys and adds that ID to the current
	 * row; a new name gets the next ID, so num_items counts distinct items. For example, rows
	 * {color=red, size=L} and {color=red, size=M} give IDs 0 1 and 0 2. ordinaItems must already
	 * exist, so callers create it for each row first.
	 */
	protected void inserisci_TabHash(String nome_item) {
		if (items_mapped.containsValue(nome_item)) {
			Enumeration keys = items_mapped.keys();
			String current_key;
			boolean trovato = false;
			while(keys.hasMoreElements() && !trovato) {
				current_key = (String) keys.nextElement();
				if(items_mapped.get(current_key).equals(nome_item)) {
					trovato = true;
					// A name repeated within one row adds the same Long again, and the set keeps
					// it once.
					ordinaItems.add(new Long(current_key));
				}
			}
		} else {
			String chiave = Integer.toString(num_items);
			num_items++;
			items_mapped.put(chiave, nome_item);
			// Stored as a Long so that ID 10 sorts after 9, which string order would not do.
			ordinaItems.add(new Long(chiave));
		}
	}

	/**
	 * main method to implement the system unit test.
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {

		// Console check: loads an ARFF file into an internal table, saves it to the repository,
		// converts it and prints the ID-to-item table.
		File f = new File("C:/zenrimex/pippo.xml");
		try {

			ARFFFactory fact = new ARFFFactory(f,"C:/zenrimex/Repository/Data/ARFF/coop_transactional.arff");

			fact.setOverwrite(true);
			InternalTable t = (InternalTable)fact.newInstance();
			t.saveToRepository();

			DCIInputFormatting dci = new DCIInputFormatting(t,"ppp");

			System.out.println(dci.execute().toString());

		} catch (ZENRIMEXCoreException ex) {
			System.out.println(ex.getDetailErrorMessage());
		} catch (ZENRIMEXOperatorException ex2) {
			System.out.println(ex2.getDetailErrorMessage());
		}
	}

	/**
	 * Writes one line per instance in the chunk, and each row's item count feeds max_items and
	 * avg_items. For example, rows with 3, 2, 3 and 2 items and num_trans 8 add 10/8 = 1.25 to
	 * avg_items. Any failure, including one already raised by writeRow, closes the writer, deletes
	 * the file and is reported again as IO_ERROR.
	 */
	private void printInstances(Instances istanze) throws ZENRIMEXOperatorException{
		String attr = "";
		Instance istanza = null;
		try {
			int max = 0;
			int total = 0;
			for (int j = 0;j < istanze.numInstances();j++) {
				istanza = istanze.instance(j);
				// A fresh set for each instance keeps IDs from carrying over into the next row.
				ordinaItems = new TreeSet();
				max = 0;
				for(int k = 0; k < istanze.numAttributes(); k++) {
					if(!istanze.attribute(k).isNumeric()) {
						attr = istanze.attribute(k).name();
						if(! istanza.isMissing(istanze.attribute(k))) {
							value = istanza.stringValue(k);
							// For example, attribute color with value red gives the item
							// color=red, which maps to the same ID in every row.
							nome_item = attr + "=" + value;
							inserisci_TabHash(nome_item);
							max ++;
						}
					}
				}
				if(max > max_items)
					max_items = max;
				total += max;
				writeRow();
			}
			avg_items += ((double) total) / num_trans;
		} catch (Exception e) {
			pw.close();
			File f = new File(input_file);
			f.delete();

			String msg1 = "I/O Error calling DCI preprocessing.";
			String msg2 = "I/O Error calling DCI preprocessing: " + e.toString();
			throw new ZENRIMEXOperatorException(msg1,msg2,ZENRIMEXOperatorException.IO_ERROR);
		}
	}
	/**
	 * Items are named by their toString text, and each transaction gives one line, which is blank
	 * when the transaction has no items.
	 */
	private void printTransaction(TransactionManager trans) throws ZENRIMEXOperatorException {
		ordinaItems = new TreeSet();
		int total = 1;
		Iterator iter = trans.getItems();
		while(iter.hasNext()) {
			Item i = (Item) iter.next();
			this.inserisci_TabHash(i.toString());
		}
		writeRow();
		ordinaItems.clear();
	}
	/**
	 * Prints the current row's IDs in ascending order, with single spaces between them and no
	 * trailing space, then ends the line. PrintWriter swallows IOExceptions, so checkError is the
	 * only way a failed write shows; it leads to closing the writer, deleting the file and
	 * IO_ERROR.
	 */
	private void writeRow() throws ZENRIMEXOperatorException {
		Iterator iter = ordinaItems.iterator();
		int c=0;
		try {
			while(iter.hasNext()) {
				Long itemLong = (Long) iter.next();
				String itemStringa= String.valueOf(itemLong.longValue());
				pw.print(itemStringa);
				c++;
				if(c < ordinaItems.size())
					pw.print(" ");
			}
		} catch (Exception e) {
			pw.close();
			File f = new File(input_file);
			f.delete();

			String msg1 = "I/O Error calling DCI preprocessing.";
			String msg2 = "I/O Error calling DCI preprocessing: " + e.toString();
			throw new ZENRIMEXOperatorException(msg1,msg2,ZENRIMEXOperatorException.IO_ERROR);
		}
		pw.println();
		if (pw.checkError()) {
			pw.close();
			new File(input_file).delete();
			throw new ZENRIMEXOperatorException("I/O Error calling DCI preprocessing.",
					"I/O Error calling DCI preprocessing: write error",ZENRIMEXOperatorException.IO_ERROR);
		}
	}
}
