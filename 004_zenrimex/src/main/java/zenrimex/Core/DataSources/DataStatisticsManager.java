package zenrimex.Core.DataSources;

import java.io.Serializable;

/**
 * This interface specifies the methods giving access to the statistics of a
 * described data table.
 * 
 */

public interface DataStatisticsManager extends Serializable {

	/**
	 * The index position of the attribute specified. If the attribute is not
	 * present, or the name is invalid, the method must return
	 * <code>-1</code>.
	 * 
	 * @param attribute_name
	 *            The attribute name to be found.
	 */
	public abstract int getAttributeIndex(String attribute_name);

	/**
	 * Returns the number of attributes associated to the described logical
	 * relation.
	 * 
	 * @return The number of attributes associated to the described logical
	 *         relation.
	 */
	public abstract int getNumAttributes();

	/**
	 * The number of Instances contained in the Data table.
	 * 
	 * @return The number of Instances contained in the Data table.
	 */
	public abstract int getNumInstances();

	/**
	 * Returns the number of nominal attributes.
	 */
	public abstract int getNumberOfNominalAttributes();

	/**
	 * Returns the number of numeric attributes.
	 */
	public abstract int getNumberOfNumericAttributes();

	/**
	 * Returns the number of string attributes.
	 */
	public abstract int getNumberOfStringAttributes();

	/**
	 * Returns the name of the logical relation associated to the described data
	 * file.
	 */
	public abstract String getRelationName();

	/**
	 * Return the <code>AttributeStatisticManager</code> related to the
	 * attribute whose name is <code>attribute_name</code>, or <i>null</i> if
	 * no such attribute exists.
	 */
	public abstract AttributeStatisticManager getStatistic(String attribute_name);

	/**
	 * Returns the array containing all attributes statistics.
	 */
	public abstract AttributeStatisticManager[] getStatistics();

}// end interface DataStatisticsManager.
