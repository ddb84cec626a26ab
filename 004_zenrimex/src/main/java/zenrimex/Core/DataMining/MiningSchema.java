/*
 * Keeps an ordered list of MiningField entries for a model. Entries are looked up by
 * case-insensitive name, deep-copied field by field, compared by name only, and written as a
 * MiningSchema XML element with one MiningField child each.
 */
package zenrimex.Core.DataMining;

import java.util.Iterator;
import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

public class MiningSchema implements MiningSchemaManager {

    protected Vector fields = new Vector();

    public MiningSchema() {
    }

    public boolean addField(MiningFieldManager mf) {
        // Vector.contains uses equals(Object), not the equals(MiningFieldManager) overload, so a
        // second MiningField object with the same name is still added; only the same instance is
        // refused.
        if (fields.contains(mf) == false) {
            fields.add(mf);
            return true;
        }

        return false;
    }

    public Object clone() {
        MiningSchema output = new MiningSchema();
        Iterator iter = getFields();
        while (iter.hasNext() == true)
            output.addField((MiningField) ((MiningField) iter.next()).clone());
        return output;
    }

    public boolean contains(MiningFieldManager m) {
        for (int i = 0; i < fields.size(); i++) {
            MiningField f = (MiningField) fields.get(i);
            if (f.equals(m))
                return true;
        }
        return false;
    }

    /**
     * The cast means the argument must be a MiningSchema. Sizes must match and every name here
     * must occur in the other, ignoring case, so {a, b} equals {B, A}; usage codes are not
     * compared.
     */
    public boolean equals(MiningSchemaManager mining_schema) {
        MiningSchema dd = (MiningSchema) mining_schema;
        Iterator iter1 = getFields();
        if (getNumberOfFields() != dd.getNumberOfFields())
            return false;
        while (iter1.hasNext() == true) {
            MiningField df1 = (MiningField) iter1.next();
            if (dd.contains(df1) == false)
                return false;
        }
        return true;
    }

    public MiningFieldManager getField(String name) {
        for (int i = 0; i < fields.size(); i++)
            if (((MiningField) fields.get(i)).getName().equalsIgnoreCase(name) == true)
                return (MiningField) fields.get(i);
        return null;
    }

    /**
     * Returns the Vector's own iterator, so remove() on it deletes from the schema, and adding a
     * field while iterating makes the next step throw ConcurrentModificationException.
     */
    public Iterator getFields() {
        return fields.iterator();
    }

    public int getNumberOfFields() {
        return fields.size();
    }

    public String toString() {
        String ris = "Mining schema. List of fields: \n";
        for (int i = 0; i < fields.size(); i++)
            ris = new StringBuffer().append(ris).append(
                    ((MiningField) fields.get(i)).toString()).append("\n").toString();
        return ris;
    }

    protected Element toXML() {
        Element ris = XMLUtility.doc.createElement("MiningSchema");
        for (int i = 0; i < fields.size(); i++) {
            Element mining_field = ((MiningField) fields.get(i)).toXML();
            ris.appendChild(mining_field);
        }
        return ris;
    }
}
