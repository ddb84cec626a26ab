/*
 * Adds no setting of its own; applySettings only hands the hashtable to PreprocessingSettings.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;

public class PP_REMOVE_ROWS_SETTINGS extends PreprocessingSettings
{
	public PP_REMOVE_ROWS_SETTINGS() throws ZENRIMEXOperatorException
	{
		super();
	}
	
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);
	}
}
