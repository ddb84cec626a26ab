/*
 * Creates an empty clustering model from a supplied dictionary, schema, comparison measure and
 * cluster description. Algorithm and model names are copied only when they are set. Clusters are
 * added afterwards through addCluster, which gives each cluster the description assigned here.
 */
package zenrimex.Core.DataMining.Clustering;

import java.io.File;
import java.util.Vector;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataMining.ModelProprietaryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

public abstract class ClusteringProprietaryFactory extends ModelProprietaryFactory{

	protected ClusterDescription centroid;
	protected ComparisonMeasure measure;
	
	public ClusteringProprietaryFactory(File f, DataDictionary dictionary, MiningSchema schema, ComparisonMeasure function, ClusterDescription description) 
               																throws ZENRIMEXCoreException {
		super(f, dictionary, schema);
		measure = function;
		centroid = description;
	}

	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException{

		//build a generic ClusteringModel object
		ClusteringModel model = new ClusteringModel(physical_file);
		model = (ClusteringModel) setMiningSchema(model);
		model = (ClusteringModel) setDataDictionary(model);
		if (algorithm_name!=null) model = (ClusteringModel) setAlgorithmName(model);
		if (model_name!=null) model = (ClusteringModel) setModelName(model);
		model.function = measure;
		model.cluster_description = centroid;
		// The description must be non-null. The model class is taken from its centroid-based flag.
		model.is_center_based = centroid.isCentroidBased();
		// Starts the model with a fresh, empty cluster list.
		model.clusters = new Vector();
		return  model;
	}
}
