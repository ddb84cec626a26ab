/*
 * Contract for an ordered collection of data fields that can be added to, looked up by name,
 * iterated, counted and compared.
 */
package zenrimex.Core.DataMining;

import java.util.Iterator;

public interface DataDictionaryManager {
	
	public boolean addField(DataFieldManager f);

	public boolean equals(DataDictionaryManager data_dictionary);

	public DataFieldManager getField(String name);

	public Iterator getFields();

	public int getNumberOfFields();	
	
	public boolean contains(DataFieldManager m);	

}
