package zenrimex.Operators.Postprocessing;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;

/**
* It includes/implements the PMML settings for the RDA_FILTER algortimhm.
*/

public class RDA_FILTER_SETTINGS extends PostProcessingSettings
{


	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);
	}
}
