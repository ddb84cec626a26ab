/*
 * Contract for a schema field identified by name and carrying a usage code.
 */
package zenrimex.Core.DataMining;

public interface MiningFieldManager {

	
	public boolean equals(MiningFieldManager mining_field);	
	
	public String getName();
		
	public byte getType();

}
