/*
 * Operator that returns its last argument unchanged, accepts any object type for every parameter
 * and reports zero estimated RAM.
 */
package zenrimex.Operators.Unclassified;

import java.util.Vector;

import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorResolver;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

public class PAR_QUERY_RESOLVER extends ZENRIMEXOperatorResolver {

	public int estimatedRAMUsage() {
		return 0;
	}
	
	
	public ZENRIMEXObject execute( ZENRIMEXOperatorSettings settings,
		Vector arguments ) throws ZENRIMEXOperatorException {
		
		// An empty argument Vector makes get(-1) throw ArrayIndexOutOfBoundsException.
		return (ZENRIMEXObject)arguments.get(arguments.size() - 1);
	}
	
	
	public ZENRIMEXObjectType getParamType(int i) {
		return ZENRIMEXObjectType.ANY;
	}

}
