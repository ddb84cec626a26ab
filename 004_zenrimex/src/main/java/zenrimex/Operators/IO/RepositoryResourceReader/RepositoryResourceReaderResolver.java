/*
 * Shared base for the repository loaders. Its final execute takes the name from the settings and
 * passes it to importObject, which each subclass implements for its own repository. These loaders
 * take no arguments, and saveXMLOutput returns false.
 */
package zenrimex.Operators.IO.RepositoryResourceReader;

import java.util.Vector;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.IO.IOResolver;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

public abstract class RepositoryResourceReaderResolver extends IOResolver 
{

	public RepositoryResourceReaderResolver()
	{	}
	
	
	
	/**
	 * Final, so every loader gets its name only from RepositoryResourceReaderSettings.
	 */
	public final ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		String xml_source = ((RepositoryResourceReaderSettings) settings).getXMLSource();		
		
		return importObject(xml_source);	
	}
	
	public abstract ZENRIMEXObject importObject(String xml_source) throws ZENRIMEXOperatorException, ZENRIMEXCoreException;
	
	
	
	/**
	 * Returns null for every index, since these loaders take no arguments.
	 */
	public final ZENRIMEXObjectType getParamType(int i)
	{
		return null;		
	}
	
	public boolean saveXMLOutput()
	{
		return false;
	}
	
	
}
