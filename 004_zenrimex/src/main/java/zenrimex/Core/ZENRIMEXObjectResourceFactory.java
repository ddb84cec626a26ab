package zenrimex.Core;

import java.io.File;

/**
 	This class implements an abstract Factory 
 	for generic ZENRIMEXObjects whose data are 
	stored in the resource/tmp (memory DBMS),
	or in a user filesystem.
 */
public abstract class ZENRIMEXObjectResourceFactory extends ZENRIMEXObjectFactory 
{
	/**
	 	Whether the resource files shall be overwritten
	 	or not.
	 */
	protected boolean overwrite=false;
	
	/**
		Creates a new ZENRIMEX Object with its physical
		model description.
		@param f The source File containing the description of 
		the encapsulated ZENRIMEX object.
		@throws ZENRIMEXCoreException Throws by the ZENRIMEXObjectFactory
		constructor when the source file given as argument
		does not refer to an xml file.
	 */
	public ZENRIMEXObjectResourceFactory(File f) throws ZENRIMEXCoreException 
	{
		super(f);
		//if f does not exists it is created donwstream on demand
	}
	/**
	 	Checks whether the object to be instantiated
	 	already exists in the repository or not.
	 	@return Whether the object file exists.
	 */
	public boolean existObject()
	{
		// Needs a non-null source file, which the base constructor does not enforce.
		return physical_file.exists();
	}	
	/**
	 	Set whether the object to be instantiated
	 	shall overwrite previous definitions
	 	already exists in the repository or not.
	 */
	public void setOverwrite(boolean overwrite)
	{
		// Only stored here; it stays false until set.
		this.overwrite=overwrite;
	}
}
