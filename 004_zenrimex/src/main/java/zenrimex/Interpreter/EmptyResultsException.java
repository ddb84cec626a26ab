/*
 * Builds the message "Empty output results for operator < name >" with no detail.
 */
package zenrimex.Interpreter;

public class EmptyResultsException extends ZENRIMEXInterpreterException {

	public EmptyResultsException( String operator_name ) {
		super( "Empty output results for operator < " +
			operator_name + " >", null );
	}
}
