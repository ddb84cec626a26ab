/*
 * Interpreter exception carrying a short message and an optional detail.
 */
package zenrimex.Interpreter;

public class ExecutionException extends ZENRIMEXInterpreterException {

	public ExecutionException( String msg1, String msg2 ) {
		super( msg1, msg2 );
	}
}
