package zenrimex.Interpreter;

/**
 * Validation step, kept apart from execution in InterpreterRunner.
 */
public interface InterpreterChecker {

	/**
	 * Validates the query.
	 *
	 * @throws ZENRIMEXInterpreterException
	 *             if the query is not valid
	 */
	void validateQuery() throws ZENRIMEXInterpreterException;
}
