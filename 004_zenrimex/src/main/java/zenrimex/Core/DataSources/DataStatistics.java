package zenrimex.Core.DataSources;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

import weka.core.Attribute;
import weka.core.Instances;

/**
 * This class contains the statistics of a data table. Each attribute
 * statistic is embedded in a dedicated class: <code>NominalStatistic</code>,
 * <code>NumericalStatistic</code> or <code>StringStatistic</code>. The
 * statistics can be loaded from an XML element, written back with the
 * <code>toXML(boolean)</code> method, and updated with the
 * <code>updateStatistic(Instances)</code> method each time a new block of
 * instances is available. This class implements the
 * <code>DataStatisticsManager</code>.
 * 
 */
public class DataStatistics implements DataStatisticsManager {

	/** Statistics of each attribute, in attribute order */
	protected AttributeStatisticManager[] attribute_list;

	/** Number of nominal attributes */
	protected int num_enumerated_attributes;

	/**
	 * Number of dataset instances associated to the described data.
	 */
	protected int num_instances;
	/** Number of numeric attributes */
	protected int num_numeric_attributes;
	/** Number of string attributes */
	protected int num_string_attributes;
	/** Name of the described relation */
	protected String relation_name;

	/**
	 * Constructor used to load statistics from a XML file.
	 */
	protected DataStatistics(Element schema) throws ZENRIMEXCoreException,
			InternalTableException {

		this.num_numeric_attributes = 0;
		this.num_string_attributes = 0;
		this.num_enumerated_attributes = 0;

		if (schema == null)
			throw new InternalTableException("Invalid XML input document.",
					null, InternalTableException.NULL_ARGUMENT);

		relation_name = XMLUtility.getAttribute(schema, "logical_name");

		// A missing or non-integer number_of_instances throws NumberFormatException.
		num_instances = (new Integer(schema
				.getAttribute("number_of_instances"))).intValue();
		int num_attr = (new Integer(schema
				.getAttribute("number_of_attributes"))).intValue();
		// number_of_attributes must equal the count of ATTRIBUTE elements: with more elements the
		// array overflows, and with fewer some slots stay null.
		attribute_list = new AttributeStatisticManager[num_attr];
		Element attributo;
		String type;
		// Access the statistics for each data attributes.
		int i = 0;
		// getElementsByTagName searches all descendants and is queried again on each pass; item
		// returns null past the last element, which ends the loop.
		attributo = (Element) schema.getElementsByTagName("ATTRIBUTE").item(0);
		while (attributo != null) {
			type = attributo.getAttribute("type");
			AttributeType attr_type = new AttributeType(type);
			// A type that is none of the three leaves this slot null, but i still advances, so
			// later attributes keep their positions.
			if (attr_type.equals(AttributeType.NOMINAL)) {
				this.num_enumerated_attributes++;
				NominalStatistic noms = new NominalStatistic(attributo,
						this.num_instances);
				attribute_list[i] = noms;
			} else if (attr_type.equals(AttributeType.NUMERIC)) {
				this.num_numeric_attributes++;
				NumericalStatistic numeric_statistic = new NumericalStatistic(
						attributo, this.num_instances);
				attribute_list[i] = numeric_statistic;
			} else if (attr_type.equals(AttributeType.STRING)) {
				this.num_string_attributes++;
				StringStatistic string_statistic = new StringStatistic(
						attributo, this.num_instances);
				attribute_list[i] = string_statistic;
			}
			attributo = (Element) schema.getElementsByTagName("ATTRIBUTE")
					.item(++i);
		}

	}// end of the XML loading constructor

	/**
	 * Constructor used to initialize the statistics from the first data block
	 * Instances;
	 */
	protected DataStatistics(Instances instances) throws InternalTableException {

		attribute_list = new AttributeStatistic[instances.numAttributes()];
		relation_name = instances.relationName();
		num_instances = 0;
		num_numeric_attributes = 0;
		num_string_attributes = 0;
		num_enumerated_attributes = 0;
		for (int i = 0; i < instances.numAttributes(); i++) {
			Attribute attr = instances.attribute(i);
			if (attr.isNumeric()) {
				this.num_numeric_attributes++;
				NumericalStatistic ns = new NumericalStatistic(attr.name());
				attribute_list[i] = ns;
			} else if (attr.isNominal()) {
				this.num_enumerated_attributes++;
				NominalStatistic noms = new NominalStatistic(attr.name(), attr
						.enumerateValues());
				attribute_list[i] = noms;
			} else {
				this.num_string_attributes++;
				StringStatistic ss = new StringStatistic(attr.name());
				attribute_list[i] = ss;
			}
		}
		// num_instances starts at zero and is raised by updateStatistic, so after construction it
		// equals the size of this first block.
		this.updateStatistic(instances);
	}// end constructor

	/**
	 * This method takes as input the attribute name and returns its position in
	 * the Internal table.
	 * 
	 * @param attribute_name
	 *            The name of the selected attribute.
	 * @return The index position, or <i>-1</i> if no attribute is associated to
	 *         the input name.
	 * 
	 */
	public int getAttributeIndex(String attribute_name) {
		AttributeStatisticManager attr;
		for (int i = 0; i < this.attribute_list.length; i++) {
			attr = this.attribute_list[i];
			// The match is exact and case-sensitive, unlike getStatistic: "Age" is not found when
			// the attribute is named "age".
			if (attr.getName().equals(attribute_name)) {
				return i;
			}
		}
		return -1;
	}// end getAttributeIndex

	/**
	 * This method returns the number of attributes that compose an Instance in
	 * the described Data.
	 * 
	 * @return The number of attributes composing an instance.
	 */
	public int getNumAttributes() {
		return attribute_list.length;
	}

	/**
	 * This method returns the number of Instances contained in the Data table.
	 * 
	 * @return The number of Instances contained in the Data table.
	 */
	public int getNumInstances() {
		return num_instances;
	}

	/**
	 * Returns the number of nominal attributes.
	 */
	public int getNumberOfNominalAttributes() {
		return num_enumerated_attributes;
	}

	/**
	 * Returns the number of numeric attributes.
	 */
	public int getNumberOfNumericAttributes() {
		return num_numeric_attributes;
	}

	/**
	 * Returns the number of string attributes.
	 */
	public int getNumberOfStringAttributes() {
		return num_string_attributes;
	}

	/**
	 * Returns the name of the Weka logical relation associated to the described
	 * data file.<br>
	 * Note that in WEKA for relation name it can be thought a logical property
	 * instead of a physical property.
	 */
	public String getRelationName() {
		return this.relation_name;
	}

	/**
	 * Return the statistic of the attributes whose name is
	 * <code>attribute_name</code> (ignoring case); if no attribute is
	 * associated to the specified name, the method returns null.
	 */
	public AttributeStatisticManager getStatistic(String attribute_name) {

		AttributeStatistic at;
		for (int i = 0; i < this.attribute_list.length; i++) {
			at = (AttributeStatistic) this.attribute_list[i];
			// Case-insensitive, so the first attribute whose name differs only in case is
			// returned.
			if (at.getName().equalsIgnoreCase(attribute_name))
				return at;
		}
		return null;
	}

	/**
	 * Returns the array containing all attributes statistics.
	 * 
	 */
	public AttributeStatisticManager[] getStatistics() {
		// This is the internal array itself, so changes to its slots change these statistics.
		return attribute_list;
	}

	/**
	 * This method returns a <b>String</b> containing all the described data
	 * statistics values in a easy to read mode.
	 */
	public String toString() {
		String s = "------------------------------------------------------"
				+ "\n";
		s += "Relation Name: " + relation_name + "\n";
		s += "Number of Instances: " + num_instances + "\n";
		s += "Number of Attributes: " + this.attribute_list.length + "\n";
		s += "-----------" + "\n";
		s += "Attribute Description:" + "\n";
		s += "-----------" + "\n";

		AttributeStatistic at;
		for (int i = 0; i < this.attribute_list.length; i++) {
			at = (AttributeStatistic) this.attribute_list[i];
			s = s + at.toString();
		}
		return s;
	}

	/**
	 * Create the XML element containing all the described data statistics
	 * values.
	 * 
	 * @param isdata,
	 *            Boolean variable, if it is true the returned XML element must
	 *            be a <code>SCHEMA</code> TAG element, <code>PPSCHEMA</code>
	 *            otherwise (Preprocessing schema).
	 * @return The description of the described data statistics.
	 */
	protected Element toXML(boolean isdata) {
		String name;
		if (isdata)
			name = "SCHEMA";
		else
			name = "PPSCHEMA";
		// The element is created in the shared XMLUtility document and still has to be appended by
		// the caller.
		Element schema = XMLUtility.doc.createElement(name);

		XMLUtility.setAttribute(schema, "logical_name", relation_name);
		XMLUtility.setAttribute(schema, "number_of_attributes",
				new Integer(this.getNumAttributes()).toString());
		XMLUtility.setAttribute(schema, "number_of_instances",
				new Integer(num_instances).toString());

		AttributeStatistic at;
		for (int i = 0; i < this.attribute_list.length; i++) {
			at = (AttributeStatistic) this.attribute_list[i];
			schema.appendChild(at.toXML());
		}
		return schema;

	}

	/**
	 * Update the statistics with a subset of instances.
	 * 
	 * @param instances
	 *            The <code>Instances</code> containing the new data
	 *            table instances.
	 * @exception InternalTableException
	 *                If an attribute statistic does not match the attribute
	 *                type of the input instances.
	 */
	protected void updateStatistic(Instances instances)
			throws InternalTableException {
		// An empty block leaves both the instance count and every attribute statistic unchanged.
		if (instances.numInstances() == 0)
			return;

		this.num_instances += instances.numInstances();
		// Attribute i of the block must correspond to statistic i; a type mismatch shows up as a
		// ClassCastException, which is rethrown as an InternalTableException.
		for (int i = 0; i < instances.numAttributes(); i++) {
			Attribute a = instances.attribute(i);
			if (a.isNumeric()) {
				try {
					NumericalStatistic ns = (NumericalStatistic) this.attribute_list[i];
					ns.updateStatistic(instances);
				} catch (ClassCastException e) {/*
												 * The data contains a numeric
												 * attribute whose statistic is
												 * not numeric.
												 */
					throw new InternalTableException(
							"Statistics building exception: Incompatible input instances on attribute <"
									+ a.name() + ">.", null, InternalTableException.STATISTIC_TYPE_CASTING_ERROR);
				}
			} else if (a.isNominal()) {
				try {
					NominalStatistic ns = (NominalStatistic) this.attribute_list[i];
					ns.updateStatistic(instances);
				} catch (ClassCastException e) {/*
												 * The data contains a nominal
												 * attribute whose statistic is
												 * not nominal.
												 */
					throw new InternalTableException(
							"Statistics building exception: Incompatible input instances on attribute <"
									+ a.name() + ">.", null, InternalTableException.STATISTIC_TYPE_CASTING_ERROR);
				}
			} else {
				try {
					StringStatistic ss = (StringStatistic) this.attribute_list[i];
					ss.updateStatistic(instances);
				} catch (ClassCastException e) {/*
												 * The data contains a string
												 * attribute whose statistic is
												 * not a string statistic.
												 */
					throw new InternalTableException(
							"Statistics building exception: Incompatible input instances on attribute <"
									+ a.name() + ">.", null, InternalTableException.STATISTIC_TYPE_CASTING_ERROR);
				}
			}
		}// end for
	}// updateStatistic

}// end class DataStatistics.
