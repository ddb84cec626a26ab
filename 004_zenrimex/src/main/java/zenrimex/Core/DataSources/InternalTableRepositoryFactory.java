/*
 * Loads an internal table from its XML descriptor in the data repository and builds the matching
 * table object. The constructor parses the descriptor and keeps its table element. It then
 * resolves the data file named by the data_file attribute, which sits next to the descriptor.
 * newInstance reads the SCHEMA statistics to choose a plain, transactional or timestamp table.
 * Remove and rename act on both the descriptor, through the base class, and the data file.
 */
package zenrimex.Core.DataSources;

import java.io.File;
import java.io.IOException;

import zenrimex.Core.DTDResolver;
import zenrimex.Core.IOUtil;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectRepositoryFactory;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weka.core.Instances;

public class InternalTableRepositoryFactory extends ZENRIMEXObjectRepositoryFactory {

	/**
	 * The data file comes from the descriptor's data_file attribute and lives in the descriptor's
	 * directory; renameObject replaces it after a successful rename.
	 */
	protected File physical_data_file;
	/**
	 * First child of the descriptor's root element; newInstance reads the SCHEMA element from it.
	 */
	protected Element zenrimex_table;
	
	public InternalTableRepositoryFactory(File object) throws ZENRIMEXCoreException 
	{
		super(object);
		Document doc = null;
		try
		{
			// Parsing uses a DTDResolver for the internal-table object type; an IOException is
			// rethrown as an InternalTableException with IO_ERROR.
			doc = XMLUtility.parse(IOUtil.getInputStream(physical_file.getAbsolutePath()), 
					new DTDResolver(ZENRIMEXObjectType.INTERNAL_TABLE) );
		}
		catch (IOException ex)
		{
			throw new InternalTableException(
					"I/O Error on file: " + physical_file.toString(),
					null,
					InternalTableException.IO_ERROR);
		}
		Element zenrimex_object = doc.getDocumentElement();
		zenrimex_table = (Element) XMLUtility.getFirstChild(zenrimex_object);
		
		String data_file_name = zenrimex_table.getAttribute("data_file");
		physical_data_file = new File(physical_file.getParent() + File.separator + data_file_name);
		// A readable descriptor is not enough: if the data file is missing, construction fails
		// with OBJECT_NOT_EXIST_IN_REPOSITORY.
		if( !(physical_data_file.exists()) )
			throw new ZENRIMEXCoreException("Source file < " + physical_data_file.getAbsolutePath() +
					" > do not exist in data repository.",null,ZENRIMEXCoreException.OBJECT_NOT_EXIST_IN_REPOSITORY);
		
	}
	
	
	/**
	 * Manual check that opens a descriptor at a fixed path and reads it in chunks with load(100)
	 * until hasNext is false, printing the count for each iteration and the total.
	 */
	public static void main(String[] args) 
	{
		try
		{
			File f = new File(
			"C:/zenrimex/Repository/DataSources/ZENRIMEXTable/weather.xml");
			InternalTableRepositoryFactory rep = new InternalTableRepositoryFactory(f);
			InternalTable t = (InternalTable)rep.newInstance();
			Instances inst= null;
			int i = 0;
			while(t.hasNext())
			{
				inst = (Instances)t.load(100);
				i++;
				System.out.println("Iteration " + i + ". Imported: " + inst.numInstances() + " instances");
			}
			System.out.println("Total iterations: " + i);
			System.out.println("Total instances: " + t.getNumOfInstances());
		}
		catch(ZENRIMEXCoreException e)
		{
			System.out.println(e.getDetailErrorMessage());
		}
	}


	/**
	 * Create a new internal data object from an internal data object descriptor.
	 *
	 * @return InternalTable The new internal table object created.
	 */
	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException 
	{
		// Statistics are built by DataStatistics from the stored SCHEMA element, not from the data
		// file.
		Element schema = 
			(Element) zenrimex_table.getElementsByTagName(
					"SCHEMA").item(0);
		
		DataStatistics stat = new DataStatistics(schema);
		

		// An index of -1 is treated as absent; both transaction and event must be present for a
		// transactional table, otherwise a plain InternalTable is returned.
		int id_trans = stat.getAttributeIndex("transaction");
		int item = stat.getAttributeIndex("event");

		//internal normale
		if (id_trans == -1 || item == -1)
			return new InternalTable(physical_file,stat);
		
		int id_timestamp = stat.getAttributeIndex("timestamp");
		
		//controllo presenza di valori missing relativamente a transaction elements
		AttributeStatisticManager a_trans = stat.getStatistic("transaction");
		// A missing transaction or event value rejects the table with INVALID_SETTINGS rather than
		// falling back to a plain table.
		if (a_trans.getMissingCount() > 0)
			throw new InternalTableException(
					"Transactional table do not admit missing values for transaction attribute!",
					null,
					InternalTableException.INVALID_SETTINGS);

		AttributeStatisticManager a_event = stat.getStatistic("event");
		if (a_event.getMissingCount() > 0)
			throw new InternalTableException(
					"Transactional table do not admit missing values for event attribute!",
					null,
					InternalTableException.INVALID_SETTINGS);
		
		//check su timestamp(se esiste)
		if(id_timestamp != -1)
		{
			// A timestamp attribute makes this a timestamp table, which also forbids missing
			// timestamp values.
			AttributeStatisticManager a_timestamp = stat.getStatistic("timestamp");
			if (a_timestamp.getMissingCount() > 0)
				throw new InternalTableException(
						"Timestamp table do not admit missing values for timestamp attribute!",
						null,
						InternalTableException.INVALID_SETTINGS);

			return new TimestampInternalTable(physical_file,stat, id_trans, 
					item,id_timestamp);
			
		}	
		//caso table transazionale
		return new TransactionalInternalTable(physical_file,stat, id_trans, item);
		
	}

	/**
	 * Clears descriptors through the base class, then deletes each file that CSVFileFilter
	 * accepts; a null listing, such as for a path that is not a directory, ends the method without
	 * deleting anything.
	 */
	public static void removeAll(File repository_dir) 
	{
		ZENRIMEXObjectRepositoryFactory.removeAll(repository_dir);
		
		File[] list = repository_dir.listFiles(new CSVFileFilter());
		if(list==null) return;
		for(int i=0; i<list.length; i++)
			list[i].delete();
	}

	
	public boolean removeObject() 
	{
		// Only the deletion of the data file decides the return value.
		super.removeObject();
		return physical_data_file.delete();
	}
	
	
	public boolean renameObject(String new_name) 
	{
		boolean b = super.renameObject(new_name);
		if(!b)
			return false;
		else
		{
			// The data file is renamed to new_name plus .csv in its current directory, so new_name
			// sales gives sales.csv; the field changes only when the rename succeeds.
			File new_data_file = new File(physical_data_file.getParent() + File.separator + new_name + ".csv");
			boolean b2 = physical_data_file.renameTo(new_data_file);
			if(b2)
			{
				physical_data_file = new_data_file;
			}
			return b2;
		}
	}


}
