package zenrimex.Core.DataMining.AssociationRules;

/**
 * An attribute of an item in a transaction.
 * 
 *
 */
public interface ItemFeatureManager{
	
	/**
	 * Checks if two ItemFeature are equal
	 * 
	 * @return True if the two ItemFeature are equal; 
	 * false otherwise.
	 */
	public boolean equals(ItemFeature other);
	
	/**
	 * Checks wether the item is missing
	 * 
	 * @return True if the item is missing; false otherwise
	 */
	public boolean isMissing();

	/**
	 * Checks wether the feature is numeric
	 * 
	 * @return True if the feature is numeric; false otherwise
	 */
	public boolean isNumeric();

	/**
	 * Gets the name of the feature
	 * 
	 * @return The name of the feature
	 */
	public String name();
	
	/**
	 * Sets the value of the feature.
	 * 
	 * @param value The value of the feature.
	 * @throws IllegalArgumentException When the feature is numeric
	 */
	public void setValue(String value) throws IllegalArgumentException;
	
	
	/**
	 * Sets the value of the feature.
	 * 
	 * @param value The value of the feature.
	 * @throws IllegalArgumentException When the feature is not numeric
	 */
	public void setValue(double value) throws IllegalArgumentException;
	
	/**
	 * Gets the value of the feature (String version).
	 * 
	 * @return The value of the feature
	 * 
	 * @throws IllegalArgumentException if the feature is numeric
	 */	
	
	public String stringValue() throws IllegalArgumentException;

	/**
	 * Gets the value of the feature (double version).
	 * 
	 * @return The value of the feature
	 * 
	 * @throws IllegalArgumentException if the feature is not numeric
	 */	
	
	public double value() throws IllegalArgumentException;
	

}
