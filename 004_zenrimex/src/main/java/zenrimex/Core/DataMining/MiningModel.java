/*
 * Abstract base for a PMML model description that holds header text, model and algorithm names, a
 * DataDictionary and a MiningSchema. initializeDocument starts a PMML document with a Header and
 * the dictionary, and appendMiningSchema adds the schema's XML to a given model element.
 * isCompatible checks that every active schema field has a statistic in a data set, and that a
 * numeric or nominal statistic matches a continuous or categorical dictionary type. The setters
 * cast to the concrete classes, so only DataDictionary and MiningSchema instances can be stored.
 */
package zenrimex.Core.DataMining;

import java.io.File;
import java.util.Iterator;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class MiningModel extends ZENRIMEXObject implements
		MiningModelManager {

	/**
	 * Written by initializeDocument as the version attribute of the PMML root.
	 */
	protected String PMML_version = "2.0";

	protected String application_name;

	protected String application_version;

	protected String copyright;

	protected String model_name;

	protected String algorithm_name;

	protected DataDictionary data_dictionary;

	protected MiningSchema mining_schema;

	/**
	 * Starts with an empty dictionary and schema, so the getters, toString and isCompatible have
	 * objects to work on until a setter replaces them.
	 */
	protected MiningModel(File physical_path) {
		super(physical_path);
		application_name = "ZENRIMEX (Knowledge Discovery in Databases Markup Language)";
		application_version = "2.0";
		copyright = "Copyright (c) 2004-2005 - Example Institute, Example "
				+ "Group - All Rights Reserved.";
		algorithm_name = "Unspecified";
		model_name = "Unspecified";
		data_dictionary = new DataDictionary();
		mining_schema = new MiningSchema();
	}

	/**
	 * Returns the same model element it was given, with the schema element appended as its last
	 * child.
	 */
	protected static Element appendMiningSchema(
			MiningSchema schema, Element model) {
		Element el = schema.toXML();
		model.appendChild(el);
		return model;
	}

	public String getAlgorithmName() {
		return algorithm_name;
	}

	public DataDictionaryManager getDataDictionary() {
		return data_dictionary;
	}

	public MiningSchemaManager getMiningSchema() {
		return mining_schema;
	}

	public String getModelName() {
		return model_name;
	}

	protected Document initializeDocument()
			throws ZENRIMEXCoreException {
		// Elements are created from the static XMLUtility.doc but appended to the returned
		// document, so the two must be the same document for DOM appendChild to accept them.
		Document pmml_model = XMLUtility.initializeDocument("PMML");
		pmml_model.getDocumentElement().setAttribute("version",
				PMML_version);
		Element n = XMLUtility.doc
				.createElement("Header");
		pmml_model.getDocumentElement().appendChild(n);
		XMLUtility.setAttribute(n, "copyright", copyright);
		Element n1 = XMLUtility.doc
				.createElement("Application");
		n.appendChild(n1);
		XMLUtility.setAttribute(n1, "name",
				application_name);
		n1.setAttribute("version", application_version);
		// setDataDictionary can store null, so the DataDictionary element, placed after Header, is
		// added only when a dictionary is set; the schema is never added here.
		if (data_dictionary != null) {
			Element el = data_dictionary
					.toXML();
			pmml_model.getDocumentElement()
					.appendChild(el);
		}
		return pmml_model;
	}

	public boolean isCompatible(
			DataStatisticsManager instances) {
		// Only ACTIVE fields are checked, each statistic is looked up by the schema field's name,
		// and an empty schema gives true. For example, an active field age with a numeric
		// statistic passes only if the dictionary types age as CONTINUOUS.
		Iterator iter = mining_schema.getFields();
		while (iter.hasNext() == true) {
			MiningField m_f = (MiningField) iter.next();
			// Precondition: an active field whose statistic is numeric or nominal needs a
			// dictionary field of the same name, because d_f is used without a null check.
			DataField d_f = (DataField) data_dictionary
					.getField(m_f.getName());
			if (m_f.getType() == MiningField.ACTIVE) {
				AttributeStatisticManager stat = instances
						.getStatistic(m_f.getName());
				if (stat == null)
					return false;
				if (stat.getType().equals(AttributeType.NUMERIC) == true
						&& d_f.getType() != DataField.CONTINUOUS)
					return false;
				if (stat.getType().equals(AttributeType.NOMINAL) == true
						&& d_f.getType() != DataField.CATEGORICAL)
					return false;
			}
		}
		return true;
	}

	public void setAlgorithmName(String algorithm_name) {
		this.algorithm_name = algorithm_name;
	}

	public void setDataDictionary(
			DataDictionaryManager data_dictionary) {
		// The argument is kept by reference, not copied; the same holds for setMiningSchema.
		this.data_dictionary = (DataDictionary) data_dictionary;
	}

	public void setMiningSchema(MiningSchemaManager mining_schema) {
		this.mining_schema = (MiningSchema) mining_schema;
	}

	public void setModelName(String model_name) {
		this.model_name = model_name;
	}

	public String toString() {
		String s = new StringBuffer()
				.append("------------------------------------------").append(
						"\n").toString();
		s = new StringBuffer().append(s).append("PMMLModel - Name: ").append(
				model_name).append("\n").toString();
		s = new StringBuffer().append(s).append("Algorithm: ").append(
				algorithm_name).append("\n").toString();
		s = new StringBuffer().append(s).append(
				"------------------------------------------").append("\n")
				.toString();
		s = new StringBuffer().append(s)
				.append(data_dictionary.toString()).toString();
		s = new StringBuffer().append(s).append("\n").toString();
		s = new StringBuffer().append(s).append(mining_schema.toString())
				.toString();
		return s;
	}

}
