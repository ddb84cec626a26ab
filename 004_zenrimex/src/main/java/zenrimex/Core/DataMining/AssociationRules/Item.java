package zenrimex.Core.DataMining.AssociationRules;

import java.util.HashSet;
import java.util.Iterator;

/**
 * An item of a transaction, parsed from the form "name" or "name=value". Items with no value are
 * treated as boolean.
 */
public class Item implements ItemManager{
		
	/**
	 * A set of ItemFeature.
	 */
	protected HashSet features;
	
	/**
	 * The name of the Item
	 */
	protected String name;
		
	/**
	 * Annotated id defined in the weigthed items section of the 
	 * PMML model 
	 */
	protected String mapped_value;
	
	/**
	 * The value of the Item
	 */
	protected String value;
	
	/**
	 * Real valued feature that aggregates the features of each
	 * Item. Used to handle PMML "weighted items". 
	 * 
	 */
	protected Double weight;
	
	/**
	 * Boolean value used for check whether an item has 
	 * multiple names (e.g. bacon and bacon=yes)
	 */
	
	protected boolean is_boolean;
	
	
	/**
	 * Builds an item from its representation
	 * @param item The string representation of an item for example bacon=yes
	 */
	public Item(String item){
		
		// At most one quote is stripped from each end, and each end is handled independently. For
		// example, "'bacon=yes'" becomes "bacon=yes".
		if (item.startsWith("'"))
			item = (String)item.subSequence(1, item.length()); 	
		
		if (item.endsWith("'"))
			item = (String)item.subSequence(0, item.length()-1);
		
		// The text is split at the first '='. For example, "a=b=c" gives name "a" and value "b=c".
		int index = item.indexOf("=");
		if (index==-1){
			this.name = item;
			this.value = null;
			this.mapped_value = null;
			this.weight = null;
			this.is_boolean = true;
		} else {
			this.name = item.substring(0,index);
			this.value = item.substring(index+1,item.length());
			this.mapped_value = null;
			this.weight = null;
			this.is_boolean = false;
		}			
		features = new HashSet();
		
	}
	
	/**
	 * Add new feature to item.
	 * @param feature A feature of the item as a list of 
	 * attributes of ItemFeature class
	 * 
	 * @return True if the item feature has been added; 
	 * false othrwise.
	 */
	public boolean addNewFeature(ItemFeatureManager feature){
		return features.add(feature);
	}
	
	/**
	 * Two items are equal if their names match, ignoring case and spaces,
	 * and, when both have a value, their values match too.
	 */
	public boolean equals(Object item){
	
		String v1;
		String v2;
		// When either item has no value, only names are compared, so "bacon" equals both
		// "bacon=yes" and "bacon=no". Spaces anywhere are removed and case is ignored, so "Ba con"
		// equals "bacon".
		if (((Item)item).value==null || this.value==null){
			 v1 = this.name.replaceAll(" ", "");			
			 v2 = ((Item)item).name.replaceAll(" ", "");
			
			return v1.equalsIgnoreCase(v2);
		}
		else {
		 v1 = this.name.replaceAll(" ", "");			
		 v2 = ((Item)item).name.replaceAll(" ", "");
		
		
		String v3 = this.value.replaceAll(" ", "");
		String v4 = (((Item)item).value).replaceAll(" ", "");
		 return v1.equalsIgnoreCase(v2) & v3.equalsIgnoreCase(v4); 
		}
	}
	
	/**
	 * Gets a feaure specifying its name
	 * 
	 * @param name The name of the feature
	 * 
	 * @return The ItemFeatureManager object with the specified name
	 */
	public ItemFeatureManager getFeature(String name){
		// Names match ignoring case. The first match in HashSet iteration order is returned, or
		// null when there is none.
		Iterator i = this.getFeatures();
		while(i.hasNext()){
			ItemFeature feature = (ItemFeature)i.next();
			if(feature.name().equalsIgnoreCase(name))
				return feature;
		}
		return null;
	}
	
	/**
	 * Gets the features of the item
	 * 
	 * @return An iterator over the ItemFeatureManager objects 
	 */
	public Iterator getFeatures(){
		return this.features.iterator();
	}
	
	/**
	 * Gets the mapped name of an item
	 * 
	 * @return The mapped name of an item; null if no name has been mapped.
	 */
	public String getMappedValue() {
		return this.mapped_value;
	}

	/**
	 * Gets the name of an item
	 * 
	 * @return The name of an item
	 */
	public String getName() {
		return this.name;
	}	
	
	/**
	 * Gets the value of an item
	 * 
	 * @return The value of an item
	 */
	public String getValue() {
		return this.value;
	}	
	
	/**
	 * Gets the weight of an item
	 * 
	 * @return The weight of an item
	 */
	public Double getWeight(){
		return this.weight;
	}
	
	/**
	 * Checks if an item has features
	 *  
	 * @return True of the item has features; false otherwise.
	 */
	public boolean hasFeatures(){
		return !this.features.isEmpty();
	}
	
	/**
	 * Computes the hashCode for the item object.
	 *
     * @return item hash code.
	 */
	public int hashCode(){
		// Only the name is hashed, without spaces and ignoring case, to agree with equals.
		String n = this.name.replaceAll(" ", "");
		int h = 0;
		for (int i = 0; i < n.length(); i++)
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(n.charAt(i)));
		return h;
	}
	
	/**
	 * Checks whether the item has to be treated like a boolean feature 
	 *  
	 * @return True if the item is a boolean; false otherwise.
	 */
	public boolean isBoolean(){
		return this.is_boolean;
	}
	
	/**
	 * Checks if the named feature is missing for the item
	 * 
	 * @param name Name of the feature
	 * 
	 * @return True if the feature is absent or missing for the item; false otherwise
	 */
	public boolean isMissingFeature(String name){
		
		// A feature the item does not have counts as missing.
		ItemFeatureManager feature = this.getFeature(name);
		if (feature == null )
			return true;
		else
		return feature.isMissing();
	}

	
	/**
	 * Sets the mapped name of an item
	 * 
	 * @param mapped_value
	 */
	public void setMappedValue(String mapped_value) {
		this.mapped_value = mapped_value;
	}

	/**
	 * Modifies the weight of an item.
	 * 
	 * @param weight The weight of an item
	 */
	public void setWeight(double weight) {
		this.weight = new Double(weight); 	
	} 
	
	/**
	 * Gets the string representation of the object Item.
     * @return String representation of the Item object
	 */
	public String toString(){
		// This prints the inverse of the constructor's parsing after quote stripping, for example
		// "bacon=yes".
		if (value==null){
			return name;
		}
		else{
		return(name+"="+value);
		}
	}
	
}
