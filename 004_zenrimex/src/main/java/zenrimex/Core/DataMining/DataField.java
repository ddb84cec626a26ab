/*
 * Describes one data field by its name, a type code (categorical, ordinal or continuous) and an
 * optional display name. A categorical field also keeps a list of distinct allowed values. The
 * field renders as "name (type)" text, or as a DataField XML element with one Value child per
 * allowed value when categorical.
 */
package zenrimex.Core.DataMining;

import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

public class DataField implements DataFieldManager {

	public static final byte CATEGORICAL = 0;

	public static final byte ORDINAL = 1;

	public static final byte CONTINUOUS = 2;

	protected String name;

	protected byte type;

	protected String display_name;

	protected Vector enumerated_values;

	/**
	 * The type code is stored unchecked; a value other than the three constants prints as
	 * "ordinal".
	 */
	public DataField(String name, byte type) {
		this.name = name;
		this.type = type;
		display_name = null;
		enumerated_values = new Vector();
	}

	public DataField(String name) {
		this.name = name;
		this.type = ORDINAL;
		display_name = null;
		enumerated_values = new Vector();
	}

	/**
	 * Only CATEGORICAL fields take values. A repeated value, matched case-sensitively, is skipped
	 * and order is kept, so adding x, x, X leaves [x, X].
	 */
	public void addEnumeratedValue(String value) throws MiningModelException {
		if (getType() == CATEGORICAL) {
			if (enumerated_values.contains(value) == false)
				enumerated_values.add(value);
		} else
			throw new MiningModelException(new StringBuffer()
					.append("Field ").append(name).append(
							" is not discrete!").toString(), null, MiningModelException.INVALID_SETTINGS);
	}

	/**
	 * The copy starts as ORDINAL from the one-argument constructor, so setType must run before
	 * values are added; otherwise each add would throw and be swallowed.
	 */
	public Object clone() {
		DataField output = new DataField(getName());
		output.setDisplayedName(display_name);
		output.setType(getType());
		if (getType() == CATEGORICAL) {
			String[] s = getEnumeratedValues();
			for (int i = 0; i < s.length; i++)
				try {
					output.addEnumeratedValue(s[i]);
				} catch (MiningModelException ex) {
				}
		}
		return output;
	}

	/**
	 * Names must match case-sensitively and types must be equal. For categorical fields, every
	 * value of the argument must be in this field, but not the reverse, so a field with {a, b}
	 * equals one with {a}, while {a} does not equal {a, b}.
	 */
	public boolean equals(DataFieldManager data_field) {
		if (name.equals(data_field.getName()) == false)
			return false;
		if (type != data_field.getType())
			return false;
		if (type == CATEGORICAL) {
			String[] s = data_field.getEnumeratedValues();
			for (int i = 0; i < s.length; i++)
				if (enumerated_values.contains(s[i]) == false)
					return false;
		}
		return true;
	}

	public String getDisplayedName() {
		return display_name;
	}

	/**
	 * A fresh array is built on each call, so changing it does not change the field.
	 */
	public String[] getEnumeratedValues() {
		Object[] e = enumerated_values.toArray();
		String[] out = new String[enumerated_values.size()];
		for (int i = 0; i < out.length; i++)
			out[i] = (String) e[i];
		return out;
	}

	public String getName() {
		return name;
	}

	public String getStringType() {
		switch (type) {
		case CATEGORICAL:
			return "categorical";
		case ORDINAL:
			return "ordinal";
		case CONTINUOUS:
			return "continuous";
		}
		return "ordinal";
	}

	public byte getType() {
		return type;
	}

	public void setDisplayedName(String display_name) {
		this.display_name = display_name;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String toString() {
		return new StringBuffer().append(name).append(" (").append(
				getStringType()).append(")").toString();
	}

	/**
	 * Values are written only for CATEGORICAL fields, and displayName only when one is set.
	 */
	protected Element toXML() {
		Element ris = XMLUtility.doc.createElement("DataField");
		XMLUtility.setAttribute(ris, "name", name);
		ris.setAttribute("optype", getStringType());
		if (display_name != null)
			XMLUtility.setAttribute(ris, "displayName",
					display_name);
		if (type == CATEGORICAL) {
			for (int j = 0; j < enumerated_values.size(); j++) {
				Element el = XMLUtility.doc
						.createElement("Value");
				String s = (String) enumerated_values.get(j);
				XMLUtility.setAttribute(el, "value", s);
				ris.appendChild(el);
			}
		}
		return ris;
	}

}
