package zenrimex.Core.DataSources;

import java.io.File;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

import org.w3c.dom.Element;

/**
 * Opens a preprocessing table that is already in the repository: the XML descriptor, with the data
 * file named by it and the metadata file stored beside it.
 */
public class PPInternalTableRepositoryFactory extends InternalTableRepositoryFactory {

	protected File physical_metadata_file;
	
	public PPInternalTableRepositoryFactory(File object) throws ZENRIMEXCoreException 
	{
		super(object);
		String file_name = physical_file.getName();
		// "t.xml" gives "t.metadata.csv". Construction fails with code 8 if that file does not
		// exist.
		file_name = file_name.substring(0,file_name.length()-4)+".metadata.csv";
		physical_metadata_file = new File(physical_file.getParent() + File.separator + file_name);
		if( !(physical_metadata_file.exists()) )
			throw new ZENRIMEXCoreException("Source file < " + physical_metadata_file.getAbsolutePath() +
					" > do not exist in data repository.",null,ZENRIMEXCoreException.OBJECT_NOT_EXIST_IN_REPOSITORY);
	}


	/**
	 * Create a new preprocessing table from its descriptor: the statistics of the data (SCHEMA)
	 * and of the metadata (PPSCHEMA), and the history (HISTORY).
	 *
	 * @return PPInternalTable The new preprocessing table object created.
	 */
	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException 
	{
		Element schema = (Element) zenrimex_table.getElementsByTagName("SCHEMA").item(0);
		Element ppschema = (Element) zenrimex_table.getElementsByTagName("PPSCHEMA").item(0);
		Element history = (Element) zenrimex_table.getElementsByTagName("HISTORY").item(0);
		
		return new PPInternalTable(physical_file,new DataStatistics(schema),
				new DataStatistics(ppschema),new History(history));
	}

}
