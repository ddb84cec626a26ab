/*
 * Holds a clustering model as an ordered list of clusters plus a shared field description and
 * comparison measure. It assigns an instance to a cluster and writes the model as PMML XML, HTML,
 * text or Weka instances. The package fields function, cluster_description and is_center_based are
 * filled by the factories before clusters are added. The order matters because addCluster gives
 * each cluster the current description. A cluster's identifier is its position in the list.
 */
package zenrimex.Core.DataMining.Clustering;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import zenrimex.Core.DataMining.MiningModel;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;
import zenrimex.Core.XSLResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weka.core.Instance;
import weka.core.Instances;

public class ClusteringModel extends MiningModel implements ClusteringModelManager{
	Vector clusters = new Vector();
	
	/**
	 * Return <b>true</b> in case the model is centroid-based (false is distribution-based).
	 */
	boolean is_center_based;
	
	/**
	 * In case a centroid-based <ComparisonMeasure> is a similarity measure, a bigger similarity between
	 * <Instance> and <Cluster> is interpreted as a bigger value; otherwise bigger similarity is a smaller value for the measure.
	 * This is used when choosing the cluster of an instance.
	 */
	ComparisonMeasure function;
	
	/**
	 * Static and reset to zero by each constructor call, so every model shares one value.
	 */
	protected static int CLUSTER_IDENTIFIER_COUNTER;
	protected static final int MAX_NUMBER_OF_CLUSTERS = 1000;
	ClusterDescription cluster_description;

	protected ClusteringModel(File physical_path) { super(physical_path);
		CLUSTER_IDENTIFIER_COUNTER = 0;
	}
	
	public void addCluster(ClusterManager cluster) throws ClusteringModelException {
		// The check runs before the add: with 1000 clusters already stored, any further add throws
		// INVALID_SETTINGS.
		if (clusters.size()>=MAX_NUMBER_OF_CLUSTERS){
			String msg = "Exceeded the maximum number of clusters allowed!";
			throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_SETTINGS);
		}
		((Cluster)cluster).centroid_description = cluster_description;
		clusters.add(cluster);
	}
	
	/**
	 * The instance is cast to a Weka Instance and scored against every cluster. The branch depends
	 * on the measure's own isCentroidBased, not on is_center_based.
	 */
	public ClusterManager getCluster(Object instance) throws ClusteringModelException {
		Cluster[] c = new Cluster[clusters.size()];
		for (int i=0; i<c.length; i++)
			c[i] = (Cluster)clusters.get(i);
			
		if (function.isCentroidBased()) {
			double[] d = new double[clusters.size()];
			for (int i=0; i<clusters.size(); i++)
				d[i] = ((CentroidBasedComparisonMeasure)function).compare((Cluster)clusters.get(i), (Instance)instance);

			int index;
			// For a similarity measure the index comes from Utils.getMaxIndex, and for any other
			// measure from Utils.getMinIndex. For example, scores {0.2, 0.9, 0.5} select cluster 1
			// under the first and cluster 0 under the second.
			if (((CentroidBasedComparisonMeasure)function).isSimilarityMeasure())	//high values means higher similarity
				index = Utils.getMaxIndex(d);
			else
				index = Utils.getMinIndex(d);
			return (ClusterManager)clusters.get(index);
		}
		else {
			// The distribution measure receives the whole cluster array at once and returns one
			// probability per cluster. The index comes from Utils.getMaxIndex.
			double[] prob = ((DistributionBasedComparisonMeasure)function).getDistributionProbability(c, (Instance)instance);
			int index = Utils.getMaxIndex(prob);
			return (ClusterManager)clusters.get(index);
		}
	}

	public ClusterManager getCluster(int identifier) throws ClusteringModelException {
		// Identifiers are zero-based list positions. With 3 clusters, ids 0 to 2 are valid, and -1
		// or 3 throws INVALID_SETTINGS.
		if (identifier < 0 || clusters.size()<=identifier){
			String msg = "Cluster number "+identifier+" do not exist!";
			throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_SETTINGS);
		}

		return (ClusterManager)clusters.get(identifier);
	}

	public ClusterDescriptionManager getClusterDescription(){
		return cluster_description;
	}
	
	public Iterator getClusters(){
		return clusters.iterator();
	}	

	public ComparisonMeasure getComparisonMeasure(){
		return function;
	}
	
	public int getMaxNumberOfClusters(){
		return MAX_NUMBER_OF_CLUSTERS;
	}	

	public int getNumberOfClusters(){
		return clusters.size();
	}	
	
	public ZENRIMEXObjectType getType(){
		return ZENRIMEXObjectType.PMML_CLUSTERING_MODEL;
	}
	
	public boolean isCentroidBased(){
		return is_center_based;
	}

	public boolean isDistributionBased(){
		return !is_center_based;
	}

	public boolean isEmpty(){
		return clusters.size()==0;
	}

	/**
	 * Transforms the saved model file with the stylesheet resolved for clustering models. The
	 * output goes next to it with ".html" appended, so model.xml becomes model.xml.html. The file
	 * on disk must already exist, for example from saveToRepository.
	 */
	public void saveHTML() throws ZENRIMEXCoreException{
		XSLResolver resolver = new XSLResolver(zenrimex.Core.ZENRIMEXObjectType.PMML_CLUSTERING_MODEL);
		String s1 = getPhysicalObject().getAbsolutePath();
		String s2 = resolver.getXSLPath();
		String s3 = s1+".html";
        try {
            XMLUtility.formatting(s1, s2, s3, null, null);
        }
        catch(Exception e) { 
            String msg = "Exception found during the HTML code generation.";
            msg = e.toString();
			throw new ZENRIMEXCoreException(msg, msg, ZENRIMEXCoreException.XSL_ERROR); 
		}
	}

	/**
	 * Writes the PMML in a fixed order: mining schema if present, model attributes, comparison
	 * measure, one ClusteringField element per field, the CenterFields element, then each Cluster.
	 * The result goes to the model's path. function and cluster_description must be set
	 * beforehand.
	 */
	public void saveToRepository() throws ZENRIMEXCoreException{

		Document root = initializeDocument();
		Element clustering_model = XMLUtility.doc.createElement("ClusteringModel");

		//construct the physical representation of the model
		if (mining_schema!=null){
			clustering_model = appendMiningSchema(mining_schema, clustering_model);
		}	
		clustering_model = setAttributes(clustering_model);
		root.getDocumentElement().appendChild(clustering_model);

		//save first the ComparisonMeasure object
		Element function = this.function.toXML();
		clustering_model.appendChild(function);

		//save the fields objects
		for (int i=0; i<cluster_description.getNumberOfFields(); i++){
			// Reads the description's fields by position, so the ClusteringField elements appear
			// in the same order as the CenterFields children.
			ClusteringField field = (ClusteringField) cluster_description.fields.get(i);

			//save the attributes for the ClusterField element
			Element ris = XMLUtility.doc.createElement("ClusteringField");
			XMLUtility.setAttribute(ris, "field", field.field_name);
			// Optional attributes are written only when they have been set.
			if (field.function != null)
				ris.setAttribute("compareFunction", field.getFieldComparisonFunction().getFunctionName());
			if (field.weight != null)
				ris.setAttribute("fieldWeight", field.getFieldWeight().toString());
			if (field.similarity_scale != null)
				ris.setAttribute("similarityScale", field.getSimilarityScale().toString());

			//add this element to the datamininig model
			clustering_model.appendChild(ris);
		}
		
		//save the ClusterDescription object with the center fields
		clustering_model.appendChild(cluster_description.toXML());

		//save each cluster
		for(int i=0; i<clusters.size(); i++){
			Element cluster = ((Cluster)clusters.get(i)).toXML();
			clustering_model.appendChild(cluster);
		}
		//save the XML document representing the PMML file to an external file 
		XMLUtility.toFile(object_path.getAbsolutePath(), root);
	}

	/**
	 * modelClass comes from the description's flag rather than is_center_based. numberOfClusters
	 * comes from the current list size.
	 */
	protected Element setAttributes(Element clustering_model) throws ClusteringModelException{

		clustering_model.setAttribute("functionName", "clustering");	
		XMLUtility.setAttribute(clustering_model, "algorithmName", algorithm_name);	
		XMLUtility.setAttribute(clustering_model, "modelName", model_name);
		if(cluster_description.isCentroidBased())						
			clustering_model.setAttribute("modelClass", "centerBased");
		else
			clustering_model.setAttribute("modelClass", "distributionBased");
		clustering_model.setAttribute("numberOfClusters", (new Integer(clusters.size())).toString());
		
		return clustering_model;
	}

	/**
	 * Starts from the description's empty header and appends each cluster's seed as a row, so row
	 * i belongs to cluster id i.
	 */
	public Object toInstances() throws ClusteringModelException{
		Instances ris = null;
		ris = (Instances) cluster_description.toInstances();

		//add the centroids as Weka instances to the collection
		for (int i=0; i<clusters.size(); i++){

			//get the coordinates of the center
			Instance tupla = (Instance) ((Cluster)clusters.get(i)).getSeedAsInstance();
			// Attaches the row to the header before adding it, so its values are read against
			// these attributes.
			tupla.setDataset(ris);
			ris.add(tupla);
		}

		return ris;
	}

	public String toString(){
		String s = super.toString();

		//add the information about the model to the output
		s += "---------------------------------\n";
		s += "Clustering Model:\n";
		s += "---------------------------------\n";
		s += "Comparison Measure: "+function.getFunctionName()+"\n";
		s += "Number of clusters: "+clusters.size()+"\n";
		s += "----\n";
		s += cluster_description.toString();
		
		// The "Clusters:" heading is repeated before every cluster.
		for (int i=0; i<clusters.size(); i++){
			s += "------\n";
			s += "Clusters:\n"; 
			String cluster = ((Cluster)clusters.get(i)).toString();
			s += cluster;
		}
		return s;
	}
	
}
