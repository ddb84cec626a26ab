/*
 * Represents a table kept as an XML descriptor in the repository with a sibling CSV data file, and
 * lets callers read it whole, by row indexes or in successive chunks. A one-based pointer records
 * the next line to load: load advances it, increasePointer and reset move it, and hasNext compares
 * it with the instance count taken from the statistics. Statistics also supply the schema written
 * by saveToRepository and the counts that optimize uses to size chunks. saveToRepository or
 * saveTable must create both files before load works, and addInstances appends data without
 * rewriting the descriptor.
 */
package zenrimex.Core.DataSources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Arrays;

import zenrimex.Core.DTDResolver;
import zenrimex.Core.IOUtil;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;
import zenrimex.Core.XSLResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weka.core.Instances;

public class InternalTable extends ZENRIMEXObject implements InternalTableManager {
	/** Reading flag for the full consumption of the data source */
	public static final int ALL = -1;
	/* Path of the object data
	 */
	protected File object_data_path;
	/* the pointer value indicates the next data to be imported. Data are numbered from 1 to number of instances*/
	protected long pointer;
	
	/* Statistics of the table */
	protected DataStatistics statistic;
	
	/**
	 * Class constructor.
	 */
	protected InternalTable(File physical_path, DataStatistics stat) {
		// The data file sits beside the descriptor, with the name's last four characters (".xml")
		// replaced by ".csv".
		super(physical_path);
		pointer=1;
		String file_name = physical_path.getName();
		file_name = file_name.substring(0,file_name.length()-4)+".csv";
		object_data_path = new File(physical_path.getParent()+File.separator+file_name);
		statistic = stat;
	}
	
	/* Updates the statistics and appends the instances to the data file */
	public void addInstances(Object inst) throws InternalTableException {
		
		// Statistics are updated before the rows are appended. Passing null metadata and null
		// statistics makes saveTable append only the CSV rows and leave the XML descriptor
		// untouched.
		statistic.updateStatistic((Instances)inst);
		IOUtility.saveTable(object_path.getAbsolutePath(),(Instances)inst,null,null);
	}
	
	/**
	 * Integer division truncates, so 2500 bytes reports 2.
	 */
	public int getDimension(){
		// returns the size of the CSV file amount 1Kbyte
		return (int)(object_data_path.length()/1000);
	}
	
	public int getNumOfAttributes(){
		return statistic.getNumAttributes();
	}
	
	public int getNumOfInstances(){
		return statistic.getNumInstances();
	}
	
	public DataStatisticsManager getStatistic() {
		return statistic;
	}
	
	public ZENRIMEXObjectType getType() { return ZENRIMEXObjectType.INTERNAL_TABLE; }
	
	/** True while there are instances left to load */
	public boolean hasNext(){
		// With 10 instances, the pointer reaches 11 after the last chunk, and this returns false.
		return pointer <= statistic.getNumInstances();
	}
	
	/** Increases the data reading pointer */
	public void increasePointer(int step) {
		pointer += step;
	}
	
	public boolean isEmpty(){
		return statistic.getNumInstances()==0;
	}
	public boolean isTimestampTable() {
		return false;
	}
	
	public boolean isTransactionalTable() {
		return false;
	}
	
	/*
	 * Loads the next num_instances instances, or the whole table with ALL.
	 */
	public Object load(long num_instances) throws ZENRIMEXCoreException {
		// Both the descriptor and the CSV file must exist.
		if(!object_path.exists() || !object_data_path.exists())
			throw new ZENRIMEXCoreException("Can't import instances: save object in the repository before loading.",null,ZENRIMEXCoreException.IO_ERROR);
		else {
			// ALL moves the pointer past the last instance so that hasNext becomes false, then
			// reads the whole file.
			if(num_instances==ALL) {
				pointer = statistic.getNumInstances()+1;
				return (Object) IOUtility.loadTable(object_path, object_data_path,null,null);
			}
			else {
				long begin = pointer;
				long end = Math.min(pointer+num_instances-1,statistic.getNumInstances());
				pointer = end+1;
				
				return (Object)IOUtility.loadTable(object_path,object_data_path,new Long(begin),new Long(end));
			}
		}
	}

	/**
	 * Arrays.sort reorders the caller's array in place. Indexes are zero-based and must lie in
	 * 0..numInstances-1, unlike the one-based pointer.
	 */
	public Object loadInstances(int[] indexes) throws ZENRIMEXCoreException {
		Arrays.sort(indexes);
		if(indexes[indexes.length-1] <= this.getNumOfInstances()-1 && indexes[0]>=0) {
			return (Object) IOUtility.loadTable(object_path, object_data_path,indexes);
		}
		else
			throw new ZENRIMEXCoreException("Can't import instances: instances index out of range.",null,ZENRIMEXCoreException.IO_ERROR);
			
	}
	
	/**
	 * Chooses a chunk size from instances × attributes. Below 100000 it returns -1, which equals
	 * ALL, so the whole table is loaded. Above 500000 it gives 500000/attributes, and in between
	 * 100000/attributes. For example, 20000 × 10 = 200000 gives chunks of 10000 rows.
	 */
	public long optimize() {
		int MAX = 500000;
		int MIN = 100000;
		
		long weight =  (long)statistic.getNumInstances() * statistic.getNumAttributes();
		
		if(weight < MIN)
			return -1;
		else if(weight > MAX)
			return (MAX/statistic.getNumAttributes());
		else
			return (MIN/statistic.getNumAttributes());
	}
	
	public void reset() {
		pointer=1;
	}
	
	public void saveHTML() throws ZENRIMEXCoreException{
		
		XSLResolver resolver = new XSLResolver(ZENRIMEXObjectType.INTERNAL_TABLE);
		String objectPath = getPhysicalObject().getAbsolutePath();
		String xslPath = resolver.getXSLPath();
		String htmlPath = objectPath+".html";
		Document doc;
		try {
			// An I/O failure while parsing is reported as IO_ERROR, because this call sits outside
			// the try block that maps errors to HTML_TRANSFORMATION_ERROR.
			doc = XMLUtility.parse(IOUtil.getInputStream(getPhysicalObject().getAbsolutePath()), new DTDResolver(ZENRIMEXObjectType.INTERNAL_TABLE));
		}
		catch (IOException e) {throw new InternalTableException("I/O Error on file: "+ getPhysicalObject().toString(),null,InternalTableException.IO_ERROR);}
		
		Element zenrimex_table = (Element)doc.getDocumentElement().getElementsByTagName("ZENRIMEX_TABLE").item(0);
		String data_file_name = zenrimex_table.getAttribute("data_file");
		Element schema = (Element)zenrimex_table.getElementsByTagName("SCHEMA").item(0);				
		
		DataStatistics stat = new DataStatistics(schema);
		try {
			String data_ref = getPhysicalObject().getParent()+File.separator+data_file_name;
			String[] p1=  {"file_xml","data_file"};
			String[] p2 = {getPhysicalObject().getName(),data_file_name+".html"};
			
			// Renders the descriptor through the XSL file into "<descriptor>.html", passing the
			// descriptor's name and the data page's name as stylesheet parameters.
			XMLUtility.formatting(objectPath,xslPath, htmlPath, p1,p2);
			
			String html = data_ref+".html";
			// When writeHTMLInstances returns false, a placeholder page that points to the CSV
			// file is written in place of the data table.
			if(!HTMLUtility.writeHTMLInstances(html,data_ref,stat)) {
				OutputStream os = new FileOutputStream(html);
				PrintWriter pw = new PrintWriter(os,true);
				
				HTMLUtility.openHTMLDataTable(pw);
				pw.print("No HTML visualization is available: too many instances or attributes.\n");
				pw.print("Please open the .csv file");
				HTMLUtility.closeHTMLDataTable(pw);
				pw.close();
			}
		}
		catch(Exception e) {
			String msg1 = "Exception found during the HTML code generation:\n";
			String msg2 = msg1+e.getMessage();
			
			throw new InternalTableException(msg1,msg2,InternalTableException.HTML_TRANSFORMATION_ERROR);
		}
	}
	

	public void saveToRepository() throws  ZENRIMEXCoreException {
		// With null statistics nothing is written, and the descriptor on disk is left as it was.
		if(statistic != null) {
			// la lista delle statstiche non e' nulla!
			Document zenrimex_object = XMLUtility.initializeDocument("ZENRIMEX_OBJECT");
			Element table_el = XMLUtility.doc.createElement("ZENRIMEX_TABLE");
			// Stores only the CSV file name, which readers resolve against the descriptor's own
			// directory.
			XMLUtility.setAttribute(table_el, "data_file",object_data_path.getName());
			
			Element root = zenrimex_object.getDocumentElement();
			root.appendChild(table_el);
			
			Element schema = statistic.toXML(true);
			table_el.appendChild(schema);
			
			XMLUtility.toFile(object_path.getAbsolutePath(),zenrimex_object);
		}
		
	}
	
	public String toString() {
		String text = "Data Source: "+object_path.toString()+"\n";
		text = text+"----------------------------------\n";
		text = text+"Number of Instances: "+statistic.getNumInstances()+"\n";
		text = text+"Number of Attributes: "+statistic.getNumAttributes()+"\n";
		return text;
	}
	
}
