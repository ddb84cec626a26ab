/*
 * Abstract base for the external writer resolvers, adding nothing to IOResolver beyond a
 * constructor.
 */
package zenrimex.Operators.IO.ExternalResourceWriter;

import zenrimex.Operators.IO.IOResolver;

public abstract class ExternalResourceWriterResolver extends IOResolver
{

	public ExternalResourceWriterResolver()
	{	}
	
}
