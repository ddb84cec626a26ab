package zenrimex.Operators.IO.ExternalResourceReader;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * A {@link PMML_SEQUENCE_LOADER_SETTINGS} object represents settings of an PMML sequence
 * model parsing process.
 *
 */
public class PMML_SEQUENCE_LOADER_SETTINGS extends ExternalResourceReaderSettings
{
	/**
	 * Path of the external pmml file.
	 */
	protected String pmml_path;
	/**
	 * This loader reads "pmml_sequence_source", not the "pmml_source" key used by the other pmml
	 * loaders.
	 */
	private static final String PMML_SOURCE_ATTRIBUTE = "pmml_sequence_source";

	/**
	 * The default constructor.
	 */
	public PMML_SEQUENCE_LOADER_SETTINGS()
	{
		super();
	}
	
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		// The parent applySettings is not called; both attributes are required.
		setXMLDestination(attributes, "xml_dest", true);
		
		// This call fills pmml_path from the pmml_sequence_source attribute.
		setPMMLPath(attributes, PMML_SOURCE_ATTRIBUTE, true);
	}
	
	/**
	 * Returns the path of the PMML file.
	 * @return
	 */
	public String getPMMLPath()
	{
		return pmml_path;
	}
	
	/**
	 * Sets the path of the PMML file.
	 * @param path
	 */
	public void setPMMLPath(String path)
	{
		pmml_path = path;	 
	}
	
	/**
	 * 
	 * Sets the pmml path from attribute_name.
	 * @param attributes
	 * @param attribute_name
	 * @param error_if_not_found
	 * @throws ZENRIMEXOperatorException
	 */
	protected void setPMMLPath (Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes, attribute_name, error_if_not_found))
		{				
			try
			{
				// extracts the pmml path from attributes
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
			 	// A value that is not a string fails the cast and is reported as "must be a
			 	// string".
			 	pmml_path = (String)s.getExprValue();			 	
			}
			catch (Exception e)
			{
				throw new ZENRIMEXOperatorException("< "+attribute_name+" >" + " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}
	}

}
