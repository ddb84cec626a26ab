/*
 * Turns PMML DOM elements into the model's own objects. Each child of a data dictionary element
 * becomes a DataField, and each child of a mining schema element becomes a MiningField, built from
 * its name and a type chosen from an attribute string. The strings are matched ignoring case, and
 * any unmatched value falls into a default type instead of failing.
 */
package zenrimex.Core.DataMining;

import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
 *<p><b><span style="font-family:Comic Sans MS,sans-serif; font-size:10.0pt">PMMLUtility</span></b></p>
 *<p><span style="font-family:Comic Sans MS,sans-serif; font-size:10.0pt">Defines some utility method to manage PMML models.</span></p>
 */

public final class PMMLUtility {

	public static DataDictionary buildDataDictionary(Element data_dictionary) {
		DataDictionary ris = new DataDictionary();
		Vector v = XMLUtility.getChildren(data_dictionary);
		for (int i = 0; i < v.size(); i++) {
			Element data_field = (Element) v.get(i);
			DataField df = buildDataField(data_field);
			ris.addField(df);
		}
		return ris;
	}

	private static DataField buildDataField(Element data_field) {
		String name = XMLUtility.getAttribute(data_field, "name");
		// Read through the DOM directly, so a missing optype gives an empty string and lands in
		// the ORDINAL branch.
		String t = data_field.getAttribute("optype");
		byte type;
		Vector enumerated_values = new Vector();
		// 0 = categorical, 2 = continuous, 1 = any other optype
		if (t.equalsIgnoreCase("categorical")) {
			type = DataField.CATEGORICAL;
		} else {
			if (t.equalsIgnoreCase("continuous"))
				type = DataField.CONTINUOUS;
			else {
				type = DataField.ORDINAL;
			}
		}
		String display_name = XMLUtility.getAttribute(data_field, "displayName");
		// Only categorical fields collect child values, and other types keep the empty list. For
		// example, a categorical field with two children whose value attributes are x and y gets
		// enumerated_values [x, y].
		if (type == DataField.CATEGORICAL) {
			Vector childs = XMLUtility.getChildren(data_field);
			for (int j = 0; j < childs.size(); j++) {
				Element el = (Element) childs.get(j);
				enumerated_values.add(XMLUtility.getAttribute(el, "value"));
			}

		}
		DataField ris = new DataField(name, type);
		ris.enumerated_values = enumerated_values;
		// The displayed name is set only when the attribute is non-empty.
		if (!display_name.equals(""))
			ris.setDisplayedName(display_name);
		return ris;
	}

	private static MiningField buildMiningField(Element mining_field) {
		String name = XMLUtility.getAttribute(mining_field, "name");
		// The same rule applies here: an absent usageType reads as an empty string and gives an
		// ACTIVE field.
		String t = mining_field.getAttribute("usageType");
		byte type;
		// 1 = predicted, 2 = supplementary, 3 = group, 0 = any other usage type
		if (t.equalsIgnoreCase("predicted"))
			type = MiningField.PREDICTED;
		else {
			if (t.equalsIgnoreCase("supplementary"))
				type = MiningField.SUPPLEMENTARY;
			else if (t.equalsIgnoreCase("group"))
					type = MiningField.GROUP;
			else
					type = MiningField.ACTIVE;
		}
		return new MiningField(name, type);
	}

	public static MiningSchema buildMiningSchema(Element mining_schema) {
		MiningSchema ris = new MiningSchema();
		Vector v = XMLUtility.getChildren(mining_schema);
		for (int i = 0; i < v.size(); i++) {
			Element mining_field = (Element) v.get(i);
			MiningField mf = buildMiningField(mining_field);
			ris.addField(mf);
		}
		return ris;
	}

	public static String getCopyright(Element header){
		return header.getAttribute("copyright");
	}
	
}
