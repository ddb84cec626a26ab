/*
 * Connection operator settings that add nothing beyond the base class's attribute handling.
 */
package zenrimex.Operators.Unclassified;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

public class JDM_CONNECTION_SETTINGS extends ZENRIMEXOperatorSettings {
	
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException {
		super.applySettings(attributes);
	}

}
