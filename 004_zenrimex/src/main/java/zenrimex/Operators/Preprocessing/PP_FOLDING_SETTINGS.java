/*
 * Holds the two column names the folding operator needs. applySettings reads them from the
 * operator's parameter table after the base settings are applied. Both "source_attribute_name" and
 * "destination_attribute_name" are read with error_if_not_found set to true. PP_FOLDING_RESOLVER
 * reads the pair through the getters, and the public setters assign them directly.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class PP_FOLDING_SETTINGS extends PreprocessingSettings
{

	/**
	 * the destination attribute name
	 */
	private String destination_attribute_name;
	
	/**
	 * the source attribute name
	 */
	private String source_attribute_name = null;
	
	/**
	 * Constructor
	 * @throws ZENRIMEXOperatorException
	 */
	public PP_FOLDING_SETTINGS()throws ZENRIMEXOperatorException
	{
		super();
		destination_attribute_name = null;
	}
	

	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);
		 
		this.setSource(attributes,"source_attribute_name", true); 
		this.setDestination(attributes,"destination_attribute_name", true); 
	}
	
	public String getDestinationAttributeName()	{ return destination_attribute_name; }
	public String getSourceAttributeName()	{ return source_attribute_name; }
	
	protected void setDestination(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		// The name is taken as-is, without trimming; a value that is not a ZENRIMEXScalarManager
		// holding a String becomes INVALID_SETTINGS.
		if(  this.existAttribute(attributes,attribute_name,error_if_not_found) )
			try{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
				destination_attribute_name = (String)(s.getExprValue()) ;
			}catch(Exception e){
				throw new ZENRIMEXOperatorException( "< " + attribute_name +" >" + " must be a string.", null, ZENRIMEXOperatorException.INVALID_SETTINGS ) ;
			}
	}
	
	public void setDestinationAttributeName(String attribute_name)	{ destination_attribute_name = attribute_name; }

	protected void setSource(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		// Follows the same reading rule as setDestination, here for the source column.
		if(  this.existAttribute(attributes,attribute_name,error_if_not_found) )
			try{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
				source_attribute_name = (String)(s.getExprValue()) ;
			}catch(Exception e){
				throw new ZENRIMEXOperatorException( "< " + attribute_name +" >" + " must be a string.", null, ZENRIMEXOperatorException.INVALID_SETTINGS ) ;
			}
	}
	
	public void setSourceAttributeName(String attribute_name)	{ source_attribute_name = attribute_name; }
	
}
