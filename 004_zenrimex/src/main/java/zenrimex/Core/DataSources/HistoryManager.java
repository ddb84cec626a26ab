package zenrimex.Core.DataSources;

/**
 * This interface specifies the important methods associated with
 * the History class.
 * Moreover through it is possible to abstract the methods that use the History object, 
 * by keeping separate the object definition and the method uses.
 */


public interface HistoryManager{
	/**
	 * Register modifications performed by the preprocessing algorithms.
	 * 
	 * @param op The <code>String</code> name of the operation to register.
	 * @param desc The <code>String</code> description of the operation to register.
	 */
	public void addHistory(String op, String desc);

}
