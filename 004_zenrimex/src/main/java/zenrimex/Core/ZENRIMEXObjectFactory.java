package zenrimex.Core;

import java.io.File;

/**
 	A factory which implements the Factory Method of
 	the physical KDD act of instatiating and parsing
 	the ZENRIMEX objects. It shall be used in order to submit
 	the phisical composition of the ZENRIMEX repositories to
 	future developments and support requests.
 */
public abstract class ZENRIMEXObjectFactory  
{
	/**
	 	The reference to the ZENRIMEX object
	 	source file.
	 */
	protected File physical_file;
	/**
	 	Builds a new ZENRIMEXObjectFactory 
	 	checking for the extension of the 
	 	<B>f</B> source file.	
	 	@param f The source File containtning
	 	the description of the encapsulated
	 	ZENRIMEX object.
		@throws ZENRIMEXCoreException Thrown by the 
		constructor when the source file given
		as argument does not refer to an xml file.
	 */
	public ZENRIMEXObjectFactory(File f) throws ZENRIMEXCoreException
	{
		// A null file is accepted and skips the check. The match is case sensitive on the absolute
		// path, so "a.XML" is rejected while "a.xml" passes.
		if(f!=null&&!f.getAbsolutePath().endsWith(".xml"))
			throw new ZENRIMEXCoreException
	  			("Input file < "+f.getAbsolutePath()+" > do not refere an XML file.",null,ZENRIMEXCoreErrorCodes.INVALID_SETTINGS);
		physical_file=f;
	}
	/**
	 	Create a new instance of the ZENRIMEXObject
	 	associated with the given ZENRIMEXObjectFactory.
	 	@return The new instantiated object
		@throws ZENRIMEXCoreException The Error related to
		ZENRIMEX documents occuring during their instantiation.
	 */
	public abstract ZENRIMEXObject newInstance() throws ZENRIMEXCoreException;
}
