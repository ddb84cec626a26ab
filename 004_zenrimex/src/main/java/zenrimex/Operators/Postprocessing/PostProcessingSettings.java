package zenrimex.Operators.Postprocessing;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
* It includes/implements the PMML settings for the Post Processing algortimhms.
*/

public abstract class  PostProcessingSettings extends ZENRIMEXOperatorSettings 
{
	/**
	 * Hands the attributes to the base class unchanged, so subclasses can call super.applySettings
	 * before reading their own.
	 */
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException{super.applySettings(attributes);}
}
