/*
 * Holds the settings of the type-change operator: the attribute to convert and the target type as
 * a byte code, read from a table of ZENRIMEXScalarManager values or set directly through the
 * public setters.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class PP_CHANGE_TYPE_SETTINGS extends PreprocessingSettings
{

private String attribute;
private byte   new_type;
/**
 * Codes used by the resolver's switch; new_type starts at 0, which is STRING, until it is set.
 */
public static final byte STRING  = 0;
public static final byte NUMERIC = 1;
public static final byte NOMINAL = 2;
		
public PP_CHANGE_TYPE_SETTINGS() throws ZENRIMEXOperatorException {}

/**
 * After the inherited settings are applied, both keys are read with error_if_not_found set to
 * true.
 */
public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
{
     super.applySettings(attributes);
     setAttributeName(attributes,"attribute_name",true); 
     setType(attributes,"new_type",true);
}

public String getAttributeName()
{
	return attribute;
}

public byte getNewType()
{
	return new_type;
}

/**
 * Text form used in the log and the description; a code outside the three constants gives an empty
 * string.
 */
public String getNewTypeAsString()
{
	switch (new_type)
	{
	  case STRING  : return "string";
	  case NUMERIC : return "numeric";
      case NOMINAL : return "nominal";
	  default      : return "";
	}
}

public void setAttributeName(String name)
{
	attribute=name;
}

/**
 * A value that is not a String ends in the catch and is reported as INVALID_SETTINGS.
 */
protected void setAttributeName(Hashtable attributes,String attribute_name,boolean error_if_not_found) throws ZENRIMEXOperatorException
{
  if (existAttribute(attributes,attribute_name,error_if_not_found))
  {
    try
 	{
    	ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
    	attribute = (String) s.getExprValue();
 	}
 	catch (Exception e)
 	{
       throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a string.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
 	}
  }
}

public void setNewTypeAsNominal()
{
	new_type=NOMINAL;
}

public void setNewTypeAsNumeric()
{
	new_type=NUMERIC;
}

public void setNewTypeAsString()
{
	new_type=STRING;
}

protected void setType(Hashtable attributes,String attribute_name,boolean error_if_not_found) throws ZENRIMEXOperatorException
{
	if (existAttribute(attributes,attribute_name,error_if_not_found))
	{
		String str=null;
		try
		{
			ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
			// The text is lower-cased here and compared ignoring case below, so "Numeric" and
			// "NOMINAL" are both accepted.
			str = ((String) s.getExprValue()).toLowerCase();
		}
		catch (Exception e)
		{
	       throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a string.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
		
		if (str.equalsIgnoreCase("string"))
		{
			new_type=STRING;
			return;
		}
		if (str.equalsIgnoreCase("numeric"))
		{
			new_type=NUMERIC;
			return;
		}
		if (str.equalsIgnoreCase("nominal"))
		{
			new_type=NOMINAL;
			return;
		}
		// Any other word, such as "integer", is rejected rather than left at the default type.
		throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a string with  'string', 'numeric' or 'nominal' value.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
	}
}
}
