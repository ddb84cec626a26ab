package zenrimex.Interpreter;

/**
 * Switches for console printing, saving results to the repository, and writing the log file.
 */
public interface InterpreterController {

	/**
	 * Switches the interpreter between verbal and muted execution
	 * mode.
	 *
	 * @param flag Boolean to set muted execution
	 *
	 */
	void enablePrinting(boolean flag);

	/**
	 * Switches the interpreter to save the results in the repository.
	 *
	 * @param flag Boolean to set saving properties
	 *
	 */
	void enableSaving(boolean flag);

	/**
	 * Disable verbal log file writing.
	 *
	 * @param flag Boolean to set muted execution
	 *
	 */
	void disableLogFileWriting(boolean flag);

}
