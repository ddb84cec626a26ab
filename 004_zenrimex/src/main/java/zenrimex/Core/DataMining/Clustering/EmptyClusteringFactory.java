package zenrimex.Core.DataMining.Clustering;

import java.io.File;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.ZENRIMEXCoreException;

/**
 * Factory of empty clustering models: a comparison measure and a cluster description, and no
 * clusters yet.
 *
 */
public final class EmptyClusteringFactory extends ClusteringProprietaryFactory{

	/**
	 * EmptyClusteringFactory constructor.
	 * 
	 * @param xml_representation A file containing the XML representation of the model.
	 * @param dd The data dictionary.
	 * @param schema The mining schema.
	 * @param function The comparison measure of the model.
	 * @param description The description of the clustering fields.
	 */
	public EmptyClusteringFactory(File xml_representation, DataDictionary dd, MiningSchema schema, 
			ComparisonMeasure function, ClusterDescription description)
			                  throws ZENRIMEXCoreException{
		// ClusteringProprietaryFactory.newInstance already gives a model with an empty cluster
		// list.
		super(xml_representation, dd, schema, function, description);
	}
}
