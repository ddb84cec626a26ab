package zenrimex.Operators.IO;

import zenrimex.Operators.ZENRIMEXOperatorResolver;

/**
 * An <code>IOResolver</code> object is a solver 
 * which implements input/output operators.
 */
public abstract class IOResolver extends ZENRIMEXOperatorResolver 
{
	/**
	 * Constructor.
	 */
	public IOResolver()
	{
		// Holds no state of its own; every input/output operator gets its behaviour from
		// subclasses.
		super();
	}
}
