/*
 * Placeholder operator: execute always throws a ZENRIMEXOperatorException with the message "Not
 * yet supported!", and getParamType declares no parameter type by returning null.
 */
package zenrimex.Operators.Unclassified;

import java.util.Vector;

import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorResolver;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

public class JDM_CONNECTION_RESOLVER extends ZENRIMEXOperatorResolver {
	
	public JDM_CONNECTION_RESOLVER() {
		
	}
	
	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXOperatorException {
		
		throw new ZENRIMEXOperatorException("Not yet supported!", null, 14);
		
	}
	
	public ZENRIMEXObjectType getParamType(int i) {
		return null;
	}

}
