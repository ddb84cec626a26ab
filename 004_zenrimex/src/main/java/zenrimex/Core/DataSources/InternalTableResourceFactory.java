/*
 * Base for factories that build internal tables from a resource file, with static checks that
 * classify a loaded Instances header by its attribute names.
 */
package zenrimex.Core.DataSources;

import java.io.File;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectResourceFactory;

import weka.core.Attribute;
import weka.core.Instances;

public abstract class InternalTableResourceFactory extends ZENRIMEXObjectResourceFactory 
{
	public InternalTableResourceFactory(File f) throws ZENRIMEXCoreException 
	{
		super(f);
	}
	
	/**
	 * True only for a non-null header that has an attribute named timestamp.
	 */
	protected static boolean hasTimestamAttribute(Instances tuple)
	{
		if(tuple == null)
			return false;

		Attribute timestamp = tuple.attribute("timestamp");
	    if(timestamp == null)
	    	return false;
	    
	    return true;
	}
	
	/**
	 * Vertical means a non-null header with both a transaction and an event attribute.
	 */
	protected static boolean isVertical(Instances tuple)
	{
		
		if(tuple == null)
			return false;
	
		Attribute id_trans = tuple.attribute("transaction");
		Attribute item = tuple.attribute("event");

	    if(id_trans == null || item == null)
	    	return false;
	    
	    return true;
	}
}
