/*
 * Contract for an ordered set of mining fields that can be added, looked up by name, tested for
 * membership, counted, iterated and compared.
 */
package zenrimex.Core.DataMining;

import java.util.Iterator;

public interface MiningSchemaManager {

    public boolean addField(MiningFieldManager mf);

    public boolean contains(MiningFieldManager m);

    public boolean equals(MiningSchemaManager mining_schema);

    public MiningFieldManager getField(String name);

    public Iterator getFields();

    public int getNumberOfFields();
}
