package zenrimex.Interpreter;

import zenrimex.Core.ZENRIMEXObject;

/**
 * Runs a query; read getResult and getMessageResult after resolve returns.
 */
public interface InterpreterRunner {

	/**
	 * Executes the query.
	 *
	 * @throws ZENRIMEXInterpreterException if the query could not be answered
	 */
	void resolve() throws ZENRIMEXInterpreterException;

	/**
	 * Returns the result of the execution.
	 *
	 * @return the object resulting from the execution
	 */
	ZENRIMEXObject getResult();

	/**
	 * Returns a message describing the result of the execution.
	 *
	 * @return the result message
	 */
	String getMessageResult();
}
