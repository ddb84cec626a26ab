package zenrimex.Core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.w3c.dom.Document;

/**
 	The Document root based implementation 
	of a ZENRIMEX Query.
 */
public final class KDDQuery extends ZENRIMEXObject
{
	/** 
	 	XML document containing zero or one query.
	 	The XML file shall contain a schema compliant
	 	XML file with regard to the ZENRIMEX framework.
	 */
	private Document root;
	/** 
	 	Create a ZENRIMEX Query from an already built document.
	 	@param destination Path of the file where the query
	 	is to be saved.
	 	@param query The xml description of the query.
	 */
	public KDDQuery(String destination,Document query)
	{
		// The destination only names the save target; nothing is read from it here.
		super(new File(destination));
		root=query;
	}
	/** 
	 	Create a ZENRIMEX Query which rely on
	 	the ZENRIMEX schema.
	 	@param physical_path File reference
	 	to the location containing the xml description
	 	of the query.
	 */
	public KDDQuery(File physical_path) 
	throws FileNotFoundException,ZENRIMEXCoreException
	{
		super(physical_path);
		DTDResolver resolver=new DTDResolver(ZENRIMEXObjectType.KDD_QUERY);
		// Parsed against the query dtd. A missing file throws FileNotFoundException before any
		// parsing starts.
		root=XMLUtility.parse(new FileInputStream(physical_path.getAbsolutePath()),resolver);
	}
	/**
	 	Return the XML document representation of the query.
	 	@return The XML document representation of the query.
	 */
	public Document getDocumentRoot()
	{
		// Returns the held document itself, so changes made through it are what saveToRepository
		// writes.
		return root;
	}
	/**
	 	Return the object type
	 	@return The object type
	 */
	public ZENRIMEXObjectType getType()
	{
		return ZENRIMEXObjectType.KDD_QUERY;
	}
	/**
	 	Since zenrimex queries are complete Document objects,
	 	this method does nothing and returns always <B>false</B>.
	 	This implies that Queries are not allowed to be empty.
	 	@return Always <B>false</B>
	 */
	public boolean isEmpty()
	{
		return false;
	}
	/** 
	 	Does nothing for queries.
	 */
	public void saveHTML() throws ZENRIMEXCoreException
	{
	}		
	/**
	 	Saves the object into the ZENRIMEX repository in its
	 	physical_path definition file.
	 */
	public void saveToRepository() throws ZENRIMEXCoreException
	{
	 	if(object_path!=null)
			XMLUtility.toFile(object_path.getAbsolutePath(),root);
	}
	/**
	 	String representation of the KDDQuery object as XML.
	 	@return The String representatin of the KDDQuery.
	 */
	public String toString()
	{
		return XMLUtility.toString(root);
	}
}
