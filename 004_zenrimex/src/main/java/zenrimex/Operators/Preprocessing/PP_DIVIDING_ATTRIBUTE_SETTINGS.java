/*
 * Holds the settings of the splitting operator: the source attribute, two destination names, the
 * regular expression, whether to remove the source, and the mark written for rows with no match.
 * applySettings reads these values from a table of ZENRIMEXScalarManager values after the
 * inherited settings; public setters can also set them directly. Each reader stores a value only
 * when existAttribute reports the key, and turns a non-String value into an INVALID_SETTINGS
 * error.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class PP_DIVIDING_ATTRIBUTE_SETTINGS extends PreprocessingSettings
{
	/**
	 * mark_exception is assigned only in the constructor, so getMarkException returns this value.
	 */
	private static final String DEFAULT_EXCEPTION = "no_RE_match";
	private String source_attribute_name = null, destination1_attribute_name, destination2_attribute_name;
	private String regular_expression, mark_exception;
	private boolean remove_source;
	
	/**
	 * Starts with no names and no expression, the default mark, and the source kept.
	 */
	public PP_DIVIDING_ATTRIBUTE_SETTINGS() throws ZENRIMEXOperatorException
	{
		destination1_attribute_name = null;
		destination2_attribute_name = null;
		regular_expression = null;
		
		mark_exception = DEFAULT_EXCEPTION;
		remove_source = false;
	}
	
	
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException 
	{
		super.applySettings(attributes);

		// The source, both destinations and the expression are read with error_if_not_found set to
		// true. remove_source_attribute is read with false, so when existAttribute reports it
		// absent, the constructor's false remains.
		setSource(attributes,"source_attribute_name",true);
		
		setDestination_1(attributes,"destination_attribute_name_1",true);
		
		setDestination_2(attributes,"destination_attribute_name_2",true);
		
		setRegularExpression(attributes,"regular_expression",true);
		
		setRemoveSourceAttribute(attributes, "remove_source_attribute", false);
	}
	
	
	public String getDestinationAttribute1() 
	{  
		return destination1_attribute_name; 
	}
	
	
	public String getDestinationAttribute2() 
	{  
		return destination2_attribute_name; 
	}
	
	
	public String getMarkException()
	{
		return mark_exception;
	}
	
	
	public String getRegularExpression()
	{
		return regular_expression;
	}
	
	
	public String getSourceAttributeName()
	{
		return source_attribute_name;
	}
	
	
	public boolean isAttributeSourceRemoved()
	{
		return remove_source;
	}
	
	
	/**
	 * Sets both destination names at once, without the checks done by the Hashtable readers.
	 */
	public void setDestinationAttributeName(String attr1,String attr2)
	{  
		destination1_attribute_name = attr1;
		destination2_attribute_name = attr2; 
	}
	
	
	/**
	 * Reader for the first destination; setDestination_2 works the same way for the second.
	 */
	protected void setDestination_1(Hashtable attributes, String attribute_name,boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes,attribute_name,error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
				destination1_attribute_name = (String) s.getExprValue();
			}
			catch (Exception e)
			{
		       throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a string.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
		}
	}
	
	
	protected void setDestination_2(Hashtable attributes, String attribute_name,boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes,attribute_name,error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
				destination2_attribute_name = (String) s.getExprValue();
			}
			catch (Exception e)
			{
		       throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a string.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
		}
	}
	
	
	public void setRegularExpression(String regular_expression)
	{
		this.regular_expression = regular_expression;
	}
	
	
	/**
	 * Stores the expression text as given; the resolver compiles it later for each row, so an
	 * invalid pattern is not detected here.
	 */
	protected void setRegularExpression(Hashtable attributes, String attribute_name,boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes,attribute_name,error_if_not_found))
		{
			 try
		 	 {
		    	ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
		    	regular_expression = (String) s.getExprValue();
		 	 }
		 	 catch (Exception e)
		 	 {
		       throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a string.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		 	}
		 }
	}
	
	
	public void setRemoveSourceAttribute(boolean b)
	{
		remove_source = b;
	}
	
	
	/**
	 * Only "true", in any case, sets the flag; any other text, such as "yes" or "1", clears it,
	 * and a null or non-String value is reported as INVALID_SETTINGS.
	 */
	protected void setRemoveSourceAttribute(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes,attribute_name,error_if_not_found))
		{
			try
			{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
				String str = (String) s.getExprValue();
				
				if (str.equalsIgnoreCase("true"))
				{
					remove_source = true;
				}
				else
				{
					remove_source = false;
				}
			}
			catch (Exception e)
			{
		       throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a string.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
		}
	}
	
	
	/**
	 * Reads the source name; the resolver later checks that it exists in the input.
	 */
	protected void setSource(Hashtable attributes, String attribute_name,boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes,attribute_name,error_if_not_found))
		{
		 	 try
		 	 {
		    	ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
		    	source_attribute_name = (String) s.getExprValue();
		 	 }
		 	 catch (Exception e)
		 	 {
		       throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a string.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		 	 }	
		}
	}
	
	
	public void setSourceAttributeName(String name)
	{
		source_attribute_name=name;
	}
}
