package zenrimex.Operators.IO.ExternalResourceReader;

import java.io.IOException;
import java.util.Hashtable;

import zenrimex.Core.IOUtil;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * An {@link ARFF_LOADER_SETTINGS} object represents the settings.
 */
public class ARFF_LOADER_SETTINGS extends ExternalResourceReaderSettings
{
	private static final String ARFF_NAME_ATTRIBUTE = "arff_file_name";
	private static final String ARFF_PATH_ATTRIBUTE = "arff_file_path";
	private String arff_name;
	/**
	 * Stays null when the optional path attribute is absent.
	 */
	private String arff_path;
	/**
	 * Full arff source: path and name joined with no separator inserted.
	 */
	private String source;

	/**
	 * The default constructor.
	 */
	public ARFF_LOADER_SETTINGS()
	{
	}
	
	@SuppressWarnings("unchecked")
	public void applySettings (Hashtable attributes) throws ZENRIMEXOperatorException
	{
		// Shared attributes are parsed first; the arff path and name are read after them.
		super.applySettings(attributes);

		// loads from attributes and sets the arff file path
		setARFFPath(attributes, ARFF_PATH_ATTRIBUTE, false);
		
		// loads from attributes and sets the arff file name
		setARFFName(attributes, ARFF_NAME_ATTRIBUTE, true);
		
		// extract the arff source
		if(arff_path != null)
			source = arff_path + arff_name;
		else
			source = ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() + arff_name;
			
		// check if an arff file corresponding to source exists
		try
		{
			// The source is opened only to prove it can be read. Without a path the name is looked
			// up in the internal table repository. For example, path "data/" and name "iris.arff"
			// give "data/iris.arff".
			IOUtil.getReader(source).close();
		}
		catch (IOException ex)
		{
			String msg = "ARFF Source "+source+" not found!!!";
			// A missing or unreadable source is reported with error code 5.
			throw new ZENRIMEXOperatorException(msg, ex.toString(), ZENRIMEXOperatorException.IO_ERROR);
		}
	}
	
	/**
	 * Returns the arff source file name.
	 * @return
	 */
	public String getARFFSource()
	{
		return source;
	}
	
	/**
	 * 
	 * Sets the arff file name from attribute_name.
	 * @param attributes
	 * @param attribute_name
	 * @param error_if_not_found
	 * @throws ZENRIMEXOperatorException
	 */
	protected void setARFFName (Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes, attribute_name, error_if_not_found))
		{				
			try
			{
				// extracts the arff file name from attributes
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
			 	arff_name = (String)s.getExprValue();
			 	// The extension check is case sensitive, so "iris.ARFF" is rejected.
			 	if(!arff_name.endsWith(".arff"))
			 		throw new ZENRIMEXOperatorException("< "+attribute_name+" >" + " must refere a .arff file!", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
			catch (Exception e)
			{
				// Every failure, including a wrong extension or a non-string value, ends here with
				// the same message.
				throw new ZENRIMEXOperatorException("< "+attribute_name+" >" + " must refere a .arff file!", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}
	}
	
	/**
	 * Replaces the full source path directly, bypassing the path and name attributes and the
	 * existence check.
	 */
	public void setARFFPath(String complete_path)
	{
		source = complete_path;	 
	}
	
	/**
	 * 
	 * Sets the arff path from attribute_name.
	 * @param attributes
	 * @param attribute_name
	 * @param error_if_not_found
	 * @throws ZENRIMEXOperatorException
	 */
	protected void setARFFPath (Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if (existAttribute(attributes, attribute_name, error_if_not_found))
		{				
			try
			{
				// extracts the arff path from attributes
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
			 	// Concatenated to the name verbatim, so the path must end with a separator.
			 	arff_path = (String)s.getExprValue();			 	
			}
			catch (Exception e)
			{
				throw new ZENRIMEXOperatorException("< "+attribute_name+" >" + " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
			}
		}
	}
}
