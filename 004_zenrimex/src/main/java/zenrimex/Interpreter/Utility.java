/*
 * Public class with only a no-argument constructor and no behavior.
 */
package zenrimex.Interpreter;

public class Utility {

	public Utility() {
		super();
	}
}
