/*
 * Creates a scalar from the configured value: the expression result is turned into text with
 * toString and stored in a ZENRIMEXScalar bound to a file under the scalar repository path plus
 * the XML destination. The arguments Vector is not read.
 */
package zenrimex.Operators.Unclassified;

import java.io.File;
import java.util.Vector;

import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ZENRIMEXScalar;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorResolver;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

public class SCALAR_RESOLVER extends ZENRIMEXOperatorResolver
{

	public int estimatedRAMUsage()
	{
		return 0;
	}

	
	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments)
			throws ZENRIMEXOperatorException
	{
		String obj = ((SCALAR_SETTINGS) settings).getValue().getExprValue().toString();
		String xml_dest = ZENRIMEXObjectType.ZENRIMEX_SCALAR.getRepositoryPath()
					+ ((SCALAR_SETTINGS) settings).getXMLDestination();
		ZENRIMEXScalar result = new ZENRIMEXScalar(new File(xml_dest), obj);

		return result;
	}

public ZENRIMEXObjectType getParamType(int i)	{
		return null;
	}
}
