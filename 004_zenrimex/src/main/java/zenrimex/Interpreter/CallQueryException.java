/*
 * Interpreter exception that passes a short message and optional detail to its base.
 */
package zenrimex.Interpreter;

public class CallQueryException extends ZENRIMEXInterpreterException {

	public CallQueryException( String msg1, String msg2 ) {
		super( msg1, msg2 );
	}
}
