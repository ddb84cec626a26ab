package zenrimex.Operators.IO;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * An <code>IOSettings</code> object represents settings of 
 * an input/output operator.
 */
public abstract class IOSettings extends ZENRIMEXOperatorSettings
{
	/**
	 * Constructor.
	 */
	public IOSettings()
	{
		super();
	}
	/**
	 * Applies the settings read from attributes.
	 * @param attributes
	 * @throws ZENRIMEXOperatorException
	 */
	@SuppressWarnings("unchecked")
	public void applySettings(Hashtable attributes)	throws ZENRIMEXOperatorException
	{
		// Adds no attributes at this level, so all parsing here is done by the parent.
		super.applySettings(attributes);
	}
	
}
