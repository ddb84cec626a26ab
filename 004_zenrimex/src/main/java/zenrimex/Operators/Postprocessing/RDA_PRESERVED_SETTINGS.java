package zenrimex.Operators.Postprocessing;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;

/**
* It includes/implements the PMML settings for the RDA_PRESERVED algortimhm.
*/

public class RDA_PRESERVED_SETTINGS extends PostProcessingSettings
{


	/**
	 * Reads no attributes of its own; only the base settings apply.
	 */
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);
	}

}
