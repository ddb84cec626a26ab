package zenrimex.Core.DataMining.AssociationRules;

/**
 * An attribute of an item in a transaction.
 * 
 *
 */
public class ItemFeature implements ItemFeatureManager{
	
	/**
	 * A static final object for denoting missing value
	 */
	public static final double MISSING_DVALUE = Double.NaN;
	
	/**
	 * A static final object for denoting missing value
	 */
	public static final String MISSING_SVALUE = new String("?");

	/**
	 * The name of the item feature
	 */
	protected String name;
	
	/**
	 * The type of the item feature. It can be either numeric or 
	 * categorical.
	 */
	protected boolean is_numeric;
	
	/**
	 * The value of the item feature: a Double if the feature is 
	 * numeric, a String otherwise.
	 */
	protected Object value;
	
	/**
	 * A bolean for denoting whether the item feature is missing 
	 */
	protected boolean is_missing;
	
	
	/**
	 * Builds an item feature with a specified name and type.
	 * @param name The name of the item feature
	 * @param is_numeric The type of the item feature
	 */
	public ItemFeature(String name, boolean is_numeric){		
		// A new feature starts out missing and stays so until a setValue matching its type is
		// called.
		this.name = name;
		this.is_missing = true;
		this.is_numeric = is_numeric;
		this.value = null;
	}	
	
	/**
	 * Checks if two ItemFeature have the same name, ignoring case.
	 * 
	 * 
	 * @return True if the object is equal to the parameter object; 
	 * false otherwise.
	 */
	public boolean equals(ItemFeature other) {
		return this.name().equalsIgnoreCase(other.name());
	}
	
	/**
	 * Returns the hash code value for this ItemFeature.
	 *  
	 * @return The hash code value for this ItemFeature
	 */
	public int hashCode(){
		return this.name.hashCode();
	}

	/**
	 * Checks wether the item is missing
	 * 
	 * @return True if the item is missing; false otherwise
	 */
	public boolean isMissing(){return this.is_missing;}

	/**
	 * Checks wether the feature is numeric
	 * 
	 * @return True if the feature is numeric; false otherwise
	 */
	public boolean isNumeric(){return this.is_numeric;}

	/**
	 * Gets the name of the feature
	 * 
	 * @return The name of the feature
	 */
	public String name(){return this.name;}	

	/**
	 * Sets the value of the feature.
	 * 
	 * @param value The value of the feature.
	 * @throws IllegalArgumentException When the feature is numeric
	 */
	public void setValue(String value) throws IllegalArgumentException{
		// A string value is allowed only on a categorical feature. Setting it clears the missing
		// flag.
		if (this.is_numeric){
			throw new IllegalArgumentException();
		}
		this.value = value;
		this.is_missing = false;
	}


	/**
	 * Sets the value of the feature.
	 * 
	 * @param value The value of the feature.
	 * @throws IllegalArgumentException When the feature is not numeric
	 */
	public void setValue(double value) throws IllegalArgumentException{
		// A double value is allowed only on a numeric feature. Setting it stores a Double and
		// clears the missing flag.
		if (!this.is_numeric){
			throw new IllegalArgumentException();
		}
		this.value = new Double(value);
		this.is_missing = false;
	}
	
	/**
	 * Gets the value of the feature (String version).
	 * 
	 * @return The value of the feature
	 * 
	 * @throws IllegalArgumentException if the feature is not nominal
	 */	
	public String stringValue() throws IllegalArgumentException{
		if(this.isNumeric()){throw new IllegalArgumentException();}
		// A missing categorical feature reports "?", so a stored value "?" looks the same as a
		// missing one through this method.
		if(this.isMissing()){return ItemFeature.MISSING_SVALUE;}
		else
			return (String)this.value;

	}

	/**
	 * Gets the value of the feature (double version).
	 * 
	 * @return The value of the feature
	 * 
	 * @throws IllegalArgumentException if the feature is not numeric
	 */	
	public double value() throws IllegalArgumentException{
		if(!this.isNumeric()){throw new IllegalArgumentException();}
		// A missing numeric feature reports NaN, the same value as MISSING_DVALUE. Since NaN never
		// equals itself, callers must test it with Double.isNaN.
		if(this.isMissing()){return Double.NaN;}
		else
		return (Double)this.value;
	}	
}
