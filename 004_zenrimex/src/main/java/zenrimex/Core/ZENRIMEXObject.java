package zenrimex.Core;

import java.io.File;
import java.io.Serializable;

/**
	The base class for all the zenrimex objects,
	aggregating collections of ZENRIMEX resources.
	Note: a Serializable interface is implemented, in order
	to enable the manipulation of ZENRIMEXObjects from RMI objects. 
*/
public abstract class ZENRIMEXObject implements Serializable,HTMLTranslator
{
	
	/**
	 	The physical file representing the object
	 	definition in the ZENRIMEX runtime system.
	 	If object_path has a <B>null</B> value
	 	then the object has not been saved in the 
	 	local/remote filesystem ZENRIMEX repository.
	 	It shall be created as an XML file following
	 	the ZENRIMEX schema.
	 */
	protected File object_path;
	/**
	 	Builds a ZENRIMEX Object, with its physical
	 	representation. That is a path reference
	 	to the filename containing the object XML
	 	definition in the ZENRIMEX Repository.
	 */
	protected ZENRIMEXObject(File object_path)
	{
		// A null path marks an object not yet saved, and ZENRIMEXScalar and KDDQuery skip writing in
		// that case. Fields of subclasses must be serializable too for the object to travel over
		// RMI.
		this.object_path=object_path;
	}
	/**
	 	Return the object file path containing the
	 	XML definition.
	 	@return The file path containing the object definition.
	 */
	public File getPhysicalObject()
	{
		return object_path;
	}	
	/**
	 	Return the ZENRIMEXObject related type
	 	@return The ZENRIMEXObject related type.
	 */
	public abstract ZENRIMEXObjectType getType();
	/**
	 	Return whether an object is empty or not is empty.
	 	In general, an object is to be considered empty when
	 	it does not contain its functional elements (JEP expressions,
	 	SQL conditions, etc...).
	 	In this sense, since the ZENRIMEX object definition are 
	 	specified via an XML script, an empty object can be easily
	 	identify by accessing its functional XML tags, and
	 	verifying that they hold significant data.
	 */
	public abstract boolean isEmpty();	
	/**
	 	Saves the object into the ZENRIMEX repository.
		@throws ZENRIMEXCoreException A very generic exception trown
	 	when the objetc saving encounters problems.
	 */
	public abstract void saveToRepository() throws ZENRIMEXCoreException;	
}
