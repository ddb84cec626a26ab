/*
 * Keeps an ordered list of data fields, built either empty or from data-set statistics. Numeric
 * attributes become continuous fields, nominal ones become categorical fields carrying their
 * observed values, and all others become ordinal. Fields are found by case-insensitive name,
 * compared field by field, deep-copied, and written as a DataDictionary XML element with a
 * numberOfFields attribute.
 */
package zenrimex.Core.DataMining;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.NominalStatistic;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

public class DataDictionary implements DataDictionaryManager {

	protected Vector fields;

	public DataDictionary(DataStatisticsManager statistic) {
		fields = new Vector();
		for (int j = 0; j < statistic.getNumAttributes(); j++) {
			AttributeStatisticManager attr = statistic.getStatistics()[j];
			String name = attr.getName();
			if (attr.getType().equals(AttributeType.NUMERIC) == true)
				addField(new DataField(name, DataField.CONTINUOUS));
			else if (attr.getType().equals(AttributeType.NOMINAL) == true) {
				DataField mf = new DataField(name, DataField.CATEGORICAL);
				Enumeration values = ((NominalStatistic) attr)
						.getValues();
				while (values.hasMoreElements()) {
					String s = (String) values.nextElement();
					// The field was just created as CATEGORICAL, so the not-discrete exception of
					// addEnumeratedValue cannot arise here; repeated values are dropped by
					// addEnumeratedValue itself.
					try {
						mf.addEnumeratedValue(s);
					} catch (Exception e) {
					}
				}
				addField(mf);
			} else
				addField(new DataField(name));
		}
	}

	public DataDictionary() {
		fields = new Vector();
	}

	public boolean addField(DataFieldManager f) {
		// Vector.contains compares through equals(Object), not the equals(DataFieldManager)
		// overload, so unless a class overrides equals(Object), only the same instance counts as
		// already present.
		if (fields.contains(f) == false) {
			fields.add(f);
			return true;
		}
		return false;
	}

	/**
	 * Each field is copied with DataField.clone, so changes to the copy's fields leave this
	 * dictionary untouched.
	 */
	public Object clone() {
		DataDictionary output = new DataDictionary();
		Iterator iter = getFields();
		while (iter.hasNext() == true)
			output.addField((DataField) ((DataField) iter.next())
					.clone());
		return output;
	}

	public boolean contains(DataFieldManager m) {
		for (int i = 0; i < fields.size(); i++) {
			DataField f = (DataField) fields.get(i);
			if (f.equals(m))
				return true;
		}
		return false;
	}

	/**
	 * The cast means the argument must be a DataDictionary. The sizes must be equal and every
	 * field here must be found in the other through DataField.equals; order is ignored, so {age,
	 * sex} against {sex, age} is true.
	 */
	public boolean equals(DataDictionaryManager data_dictionary) {
		DataDictionary dd = (DataDictionary) data_dictionary;
		Iterator iter1 = getFields();
		if (getNumberOfFields() != dd.getNumberOfFields())
			return false;
		while (iter1.hasNext() == true) {
			DataField df1 = (DataField) iter1.next();
			if (dd.contains(df1) == false)
				return false;
		}
		return true;
	}

	/**
	 * Returns the first field whose name matches ignoring case, or null when none does.
	 */
	public DataFieldManager getField(String name) {
		for (int i = 0; i < fields.size(); i++)
			if (((DataField) fields.get(i)).getName()
					.equalsIgnoreCase(name) == true)
				return (DataField) fields.get(i);
		return null;
	}

	public Iterator getFields() {
		return fields.iterator();
	}

	public int getNumberOfFields() {
		return fields.size();
	}

	public String toString() {
		String ris = "Data Dictionary. List of fields: \n";
		for (int i = 0; i < fields.size(); i++)
			ris = new StringBuffer().append(ris).append(
					((DataField) fields.get(i)).toString()).append(
					"\n").toString();
		return ris;
	}

	protected Element toXML() {
		Element ris = XMLUtility.doc.createElement("DataDictionary");
		for (int i = 0; i < fields.size(); i++) {
			Element data_field = ((DataField) fields.get(i))
					.toXML();
			ris.appendChild(data_field);
		}
		ris.setAttribute("numberOfFields", new Integer(fields.size())
				.toString());
		return ris;
	}

}
