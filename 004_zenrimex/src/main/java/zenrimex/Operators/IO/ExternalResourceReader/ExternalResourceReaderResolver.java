package zenrimex.Operators.IO.ExternalResourceReader;

import java.util.Vector;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.IO.IOResolver;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * An <code>ExternalResourceReaderResolver</code> object is a solver 
 * which imports objects from external resources.
 */
public abstract class ExternalResourceReaderResolver extends IOResolver 
{
	/**
	 * Constructor.
	 */
	public ExternalResourceReaderResolver()
	{
		super();
	}
	
	/**
	 * Imports the object described by the settings.
	 * @param settings
	 * @param arguments
	 * @return
	 * @throws ZENRIMEXOperatorException
	 * @throws ZENRIMEXCoreException
	 */
	public final ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXOperatorException, ZENRIMEXCoreException 
	{
		// Reader operators take no input objects, so arguments is ignored. The cast requires
		// settings of a reader settings type.
		return importObject((ExternalResourceReaderSettings)settings);
	}
	
	public abstract ZENRIMEXObject importObject(ExternalResourceReaderSettings settings) throws ZENRIMEXOperatorException, ZENRIMEXCoreException;

	/**
	 * Always null for any index, because reader operators declare no typed parameters.
	 */
	public final ZENRIMEXObjectType getParamType(int index)
	{
		return null;
	}

}
