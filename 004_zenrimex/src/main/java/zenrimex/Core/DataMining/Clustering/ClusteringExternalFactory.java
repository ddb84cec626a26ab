package zenrimex.Core.DataMining.Clustering;

import java.io.File;

import zenrimex.Core.DataMining.ModelExternalFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**This is the base class for all modules which build a Clustering model from an external file.
 * 
 * <p>Here the <i>template method</i> pattern is used: the <i>newInstance</i> method 
 * builds the basic object and completes it through the abstract <i>build</i> methods.
 * 
 * */
public abstract class ClusteringExternalFactory extends ModelExternalFactory{

	public ClusteringExternalFactory(File f) throws ZENRIMEXCoreException {
		super(f);
		// The model is created here, so newInstance completes this same object.
		object = new ClusteringModel(f);
	}
	
	protected abstract ClusterDescription buildClusterDescription() throws ClusteringModelException;
	protected abstract Cluster[] buildClusters() throws ClusteringModelException;
	protected abstract ComparisonMeasure buildComparisonMeasure(ClusterDescription data_fields) throws ClusteringModelException;
	
	/**
	 * The description is built first because buildComparisonMeasure needs it. It must also be set
	 * before addCluster, which copies it into each cluster.
	 */
	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException{
		//build basic object
		super.newInstance();

		//add clustering-specific elements
		ClusterDescription d = buildClusterDescription();
		((ClusteringModel)object).cluster_description = d;
		((ClusteringModel)object).is_center_based = d.isCentroidBased();
		((ClusteringModel)object).function = buildComparisonMeasure(d);
		Cluster[] clusters = buildClusters();
		for (int i=0; i<clusters.length; i++)
			((ClusteringModel)object).addCluster(clusters[i]);
			
		return object;
	}
}
