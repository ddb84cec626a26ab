package zenrimex.Operators.Postprocessing;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;

/**
* It includes/implements the PMML settings for the RDA_EXCEPTION algortimhm.
*/

public class RDA_EXCEPTION_SETTINGS extends RDA_SATISFY_SETTINGS
{


	/**
	 * Uses exactly the RDA_SATISFY settings; no attributes of its own are read.
	 */
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);
	}
}
