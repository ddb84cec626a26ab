/*
 * Parses the stratified sampling operator's attributes into fields inherited from
 * PP_SAMPLING_SETTINGS, which the resolver's readSettings then reads back through getters. The
 * attribute name is required; percentage, per-category count and replacement policy are optional,
 * but at least one of the two cardinality attributes must be present or INVALID_SETTINGS is
 * thrown.
 */
package zenrimex.Operators.Preprocessing.SamplingAlgorithms;

import java.util.Hashtable;

import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PP_SAMPLING_SETTINGS;

public class STRATIFIED_SAMPLING_SETTINGS extends PP_SAMPLING_SETTINGS implements AlgorithmSettingsTask {

	private static final String ATTRIBUTE_NAME_ATTRIBUTE = "attribute_name";
	private static final String CARDINALITY_ITEM_ATTRIBUTE = "number_of_instances_per_category";
	private static final String CARDINALITY_PERC_ATTRIBUTE = "percentage";
	private static final String REPLACEMENT_ATTRIBUTE = "with_replacement";

	public STRATIFIED_SAMPLING_SETTINGS() {
		// Replacement stays off unless the with_replacement attribute sets it.
		with_replacement = false;
	}

	public void applyAlgorithmSettings(Hashtable attributes) throws ZENRIMEXOperatorException {

		super.setAttributeName(attributes, ATTRIBUTE_NAME_ATTRIBUTE, true);
		super.setPercentage(attributes, CARDINALITY_PERC_ATTRIBUTE, false);
		super.setNumberOfItems(attributes, CARDINALITY_ITEM_ATTRIBUTE, false);
		super.setReplacementStrategy(attributes, REPLACEMENT_ATTRIBUTE, false);

		if (number_of_items == null && percentage == null) {
			String s = "< percentage > and < number_of_instances_per_category > are mutually esclusive attributes.";
			throw new ZENRIMEXOperatorException(s, null, ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
	}

	/**
	 * The four attribute keys this algorithm accepts, in the order they are parsed.
	 */
	public String[] getSupportedParameters() {
		String[] s =
			{
				ATTRIBUTE_NAME_ATTRIBUTE,
				CARDINALITY_PERC_ATTRIBUTE,
				CARDINALITY_ITEM_ATTRIBUTE,
				REPLACEMENT_ATTRIBUTE };
		return s;
	}
}
