package zenrimex.Core.DataMining.AssociationRules;

import java.util.Iterator;

/**
 * Operations allowed on an item of a transaction, implemented by Item. Equality is loose: names
 * match ignoring case and spaces, and values are compared only when both items have one, so
 * "bacon" equals "bacon=yes". CompareItems returns 0 for equal items, so a sorted set of items
 * keeps only the first of each such group.
 */
public interface ItemManager {
	
	
	/**
	 * Add new feature to item.
	 * 
	 * @param feature A feature of the item as a list of 
	 * attributes of ItemFeature class
	 * 
	 * @return True if the item feature has been added; 
	 * false otherwise.
	 */
	public boolean addNewFeature(ItemFeatureManager feature);
	
	/**
	 *  Item objects are equal if their names coincide and, when both
	 *  have a value, their values coincide too
	 */
	public boolean equals(Object item);
	
	/**
	 * Gets a feaure specifying its name
	 * 
	 * @param name The name of the feature
	 * 
	 * @return The ItemFeatureManager object with the specified name
	 */
	public ItemFeatureManager getFeature(String name);
	
	/**
	 * Gets the features of the item
	 * 
	 * @return An iterator over the ItemFeatureManager objects 
	 */
	public Iterator getFeatures();
	
	/**
	 * Gets the mapped name of an item
	 * 
	 * @return The mapped name of an item; null if no name has been mapped.
	 */
	public String getMappedValue();
	
	/**
	 * Gets the name of an item
	 * 
	 * @return The name of an item
	 */
	public String getName();
	
	/**
	 * Gets the value of an item
	 * 
	 * @return The value of an item
	 */
	public String getValue();
	
	/**
	 * Gets the weight of an item
	 * 
	 * @return The weight of an item
	 */
	public Double getWeight();

	/**
	 * Checks if an item has features
	 *  
	 * @return True of the item has features; false otherwise.
	 */
	public boolean hasFeatures();
	
	/**
	 * Checks whether the item has to be treated like a boolean feature 
	 *  
	 * @return True if the item is a boolean; false otherwise.
	 */
	public boolean isBoolean();
	
	/**
	 * Checks if the named feature is missing for the item
	 * 
	 * @param name Name of the feature
	 * 
	 * @return True if the feature is absent or missing for the item; false otherwise
	 */
	public boolean isMissingFeature(String name);
		
	/**
	 * Sets the mapped name of an item
	 * 
	 * @param mappedValue
	 */
	public void setMappedValue(String mappedValue);

	/**
	 * Modifies the weight of an item.
	 * 
	 * @param weight The weight of an item
	 */
	public void setWeight(double weight);

	


	



}
