package zenrimex.Core;

import java.io.File;

/**
 	This class implements an abstract Factory for 
	the creation of ZENRIMEX objects in the local/remote filesystem.
	<br>
	Inherited by ZENRIMEXModelFactory, ZENRIMEXDataFactory and
	ZENRIMEXQueryFactory, it enable the creation of data intensive
	zenrimex objects, which gets stored in the ZENRIMEX Repository.
 */
public abstract class ZENRIMEXObjectRepositoryFactory extends ZENRIMEXObjectFactory
{
	/**
		Creates a new ZENRIMEX Object with its physical
		model description.
		@param f The source File containing the description of the encapsulated
		ZENRIMEX object.
		@throws ZENRIMEXCoreException Throws by the ZENRIMEXObjectFactory
		constructor when the source file given as argument do not exist or do 
		not refer to an xml file.
		@see File.exists()
	 */
	public ZENRIMEXObjectRepositoryFactory(File f) throws ZENRIMEXCoreException
	{
		super(f);
		// Repository objects must already exist on disk, unlike resource objects. The file
		// reaching this point has already passed the .xml check.
		if(!physical_file.exists())
			throw new ZENRIMEXCoreException
			("Source file < "+physical_file.getAbsolutePath()+" > do not exist in the repository!",null,ZENRIMEXCoreErrorCodes.OBJECT_NOT_EXIST_IN_REPOSITORY);
	}
	/**
	 	Return an array of Files, which identifies the
	 	zenrimex objects stored in the related repository path.
	 	@param repository_dir The physical path containing the objects definitions.
	 	@return The ZENRIMEX object array.
	 */
	public static File[] getObjectFiles(File repository_dir)
	{
		// Only entries accepted by XMLFileFilter are listed. File.listFiles returns null when the
		// path is not a readable directory.
		return repository_dir.listFiles(new XMLFileFilter());
	} 		
	/**
	 	Returns a string array of object names in the related
	 	repository path.
	 	@param repository_dir The physical path containing the objects definitions.
	 	@return The ZENRIMEX object names array.
	 */
	public static String[] getObjectNames(File repository_dir)
	{
		return repository_dir.list(new XMLFileFilter());
	}
	/**
	 	Removes all the zenrimex object files from a given repository path.
	 	This means clearing all the repository files, if those files refer
	 	to an existing zenrimex object. This method is used mainly for initializing
	 	the repositories.
	 	@param repository_dir The repository physical path
	 */
	public static void removeAll(File repository_dir)
	{
		// Results of delete are ignored, so files that cannot be removed stay without notice.
		File list[]=repository_dir.listFiles(new XMLFileFilter());
		if(list==null) return;
		for(int i=0;i<list.length;i++)
			list[i].delete();
	}	
	/**
		Removes the corresponding file.
		@return <B>True</B> if the object is removed
		from the repository, <B>false</B> otherwise.
	 */
	public boolean removeObject()
	{
		return physical_file.delete();
	}	
	/**
	 	Rename the repository resource.
	 	@param new_name The new name of the resource.
	 */
	public boolean renameObject(String new_name)
	{
	 	//check for extension matching
	 	if(new_name.length()>=4)
	 	{
	 		// Adds ".xml" unless the name already ends with it in any case: "rules" becomes
	 		// "rules.xml" and "rules.XML" stays. Names shorter than four characters always
	 		// get the extension.
	 		String extension=new_name.substring(new_name.length()-4,new_name.length());
			if(!extension.equalsIgnoreCase(".xml"))
				new_name+=".xml";	 		
	 	}
	 	else
	 		new_name+=".xml";
		// The file stays in its current directory; only the name changes.
		File new_file=new File(physical_file.getParent()+File.separator+new_name);
		boolean b=physical_file.renameTo(new_file);
		// The reference moves only on success, so a failed rename leaves the factory pointing at
		// the old file.
		if(b) physical_file=new_file;
		return b;
	}	
}
