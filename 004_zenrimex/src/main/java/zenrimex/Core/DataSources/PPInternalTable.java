package zenrimex.Core.DataSources;

import java.io.File;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weka.core.Instances;

/**
 * Preprocessing table: an internal table whose rows each have a metadata row, stored in a second
 * file <code>&lt;name&gt;.metadata.csv</code> beside the <code>&lt;name&gt;.csv</code> data file.
 * The XML header holds the SCHEMA of the data, the PPSCHEMA of the metadata and the HISTORY of
 * the preprocessing tasks. It is loaded in chunks through the same one-based read pointer as
 * InternalTable, and each load gives both parts.
 */
public class PPInternalTable extends InternalTable implements PPInternalTableManager {
	/* Path of the object metadata */
	protected File object_metadata_path;
	
	/* Statistics of the metadata table */
	protected DataStatistics metadata_statistic;
	
	/* History of the preprocessing tasks */
	protected HistoryManager history;
	
	/**
	 * Class constructor.
	 */
	protected PPInternalTable(File physical_path, DataStatistics stat, DataStatistics metadata_stat, HistoryManager hist) {
		super(physical_path, stat);
		String file_name = physical_path.getName();
		// "t.xml" gives "t.metadata.csv", the name IOUtility.saveTable writes the metadata to.
		file_name = file_name.substring(0,file_name.length()-4)+".metadata.csv";
		object_metadata_path = new File(physical_path.getParent()+File.separator+file_name);
		metadata_statistic = metadata_stat;
		history = hist;
	}
	
	/* Updates the statistics and appends the tuples and the metatuples to their data files */
	public void addInstances(Instances tuple, Instances metatuple) throws InternalTableException {
		statistic.updateStatistic(tuple);
		metadata_statistic.updateStatistic(metatuple);
		IOUtility.saveTable(object_path.getAbsolutePath(),tuple,metatuple,null);
	}
	
	public HistoryManager getHistory() {
		return history;
	}
	
	public ZENRIMEXObjectType getType() { return ZENRIMEXObjectType.INTERNAL_PPTABLE; }
	
	/*
	 * Loads the next num_instances tuples with their metatuples, or the whole table with ALL.
	 * The result is an Instances[] {tuple, metatuple}.
	 */
	public Object load(long num_instances) throws ZENRIMEXCoreException {
		if(!object_metadata_path.exists())
			throw new ZENRIMEXCoreException("Can't import instances: save object in the repository before loading.",null,ZENRIMEXCoreException.IO_ERROR);
		long begin = pointer;
		Instances[] ris = new Instances[2];
		ris[0] = (Instances) super.load(num_instances);
		// The metadata lines are those of the tuples just loaded: begin to the new pointer - 1.
		if(num_instances==ALL)
			ris[1] = IOUtility.loadMetaTable(object_path,object_metadata_path,null,null);
		else
			ris[1] = IOUtility.loadMetaTable(object_path,object_metadata_path,new Long(begin),new Long(pointer-1));
		return ris;
	}
	
	public void saveToRepository() throws  ZENRIMEXCoreException {
		// Nothing is written when statistic is null.
		if(statistic != null) {
			Document zenrimex_object = XMLUtility.initializeDocument("ZENRIMEX_OBJECT");
			Element table_el = XMLUtility.doc.createElement("ZENRIMEX_TABLE");
			XMLUtility.setAttribute(table_el, "data_file",object_data_path.getName());
			
			Element root = zenrimex_object.getDocumentElement();
			root.appendChild(table_el);
			
			table_el.appendChild(statistic.toXML(true));
			table_el.appendChild(metadata_statistic.toXML(false));
			table_el.appendChild(((History)history).toXML());
			
			XMLUtility.toFile(object_path.getAbsolutePath(),zenrimex_object);
		}
	}
	
	public void setHistory(HistoryManager hist) {
		history = hist;
	}
	
}
