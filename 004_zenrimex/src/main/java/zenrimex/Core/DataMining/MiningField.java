/*
 * Describes one mining-schema field by its name and a usage code (active, predicted, supplementary
 * or group), with text and XML forms.
 */
package zenrimex.Core.DataMining;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

public class MiningField implements MiningFieldManager {

	public static final byte ACTIVE = 0;

	public static final byte PREDICTED = 1;

	public static final byte SUPPLEMENTARY = 2;

	public static final byte GROUP = 3;

	protected String name;

	protected byte type;

	/**
	 * The usage code is stored unchecked; an unknown value prints as "group".
	 */
	public MiningField(String name, byte usage) {
		this.name = name;
		this.type = usage;
	}

	/**
	 * Usage defaults to ACTIVE, the only usage that MiningModel.isCompatible checks.
	 */
	public MiningField(String name) {
		this.name = name;
		this.type = ACTIVE;
	}

	public Object clone() {
		return new MiningField(getName(), getType());
	}

	/**
	 * Only the name is compared, ignoring case and usage, so age as active equals AGE as
	 * predicted.
	 */
	public boolean equals(MiningFieldManager mining_field) {
		return name.equalsIgnoreCase(mining_field.getName());
	}

	public String getName() {
		return name;
	}

	private String getStringType() {
		switch (type) {
		case ACTIVE:
			return "active";
		case PREDICTED:
			return "predicted";
		case SUPPLEMENTARY:
			return "supplementary";
		case GROUP:
			return "group";
		}
		return "group";
	}

	public byte getType() {
		return type;
	}

	public String toString() {
		return new StringBuffer().append(name).append(" (").append(
				getStringType()).append(")").toString();
	}

	public Element toXML() {
		Element el = XMLUtility.doc.createElement("MiningField");
		el.setAttribute("name", name);
		XMLUtility.setAttribute(el, "name", name);
		el.setAttribute("usageType", getStringType());
		return el;
	}

}
