/*
 * Contract for a named data field with a byte type code, an optional display name and, for
 * categorical fields, a list of allowed values.
 */
package zenrimex.Core.DataMining;

public interface DataFieldManager {

	
	public void addEnumeratedValue(String value) throws MiningModelException;

	public boolean equals(DataFieldManager data_field);	
	
	public String getDisplayedName();

	public String[] getEnumeratedValues();

	public String getName();	
	
	public String getStringType();	
	
	public byte getType();
	
	public void setDisplayedName(String display_name);
	
	public void setType(byte type);

}
