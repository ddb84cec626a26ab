package zenrimex.Core.DataMining.Clustering;

import zenrimex.Core.DataMining.CategoryMatrix;
import zenrimex.Core.DataMining.CategoryMatrixManager;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
* This is the abstract class representing a subset
* of measurements that describe the cluster: normalized
* vector of coordinates (only numeric). This set is codified
* as a generic point in a normalized k-dimensional space.
**/
public abstract class Cluster
implements ClusterManager
{
	/** describes of the centroid coordinates */
	ClusterDescription centroid_description;
	/** describes the distribution statistics of the cluster */
	ClusterStatistic cluster_distribution;
	/** covariance matrix of the cluster */
	CategoryMatrix covariances_matrix;
	/** the cluster identifier */
	int identifier;
	/** the cluster name */
	String name;
	/** the cluster size */
	Integer size;


	/**
	 * Ids come from a static counter shared by every cluster, so they follow creation order across
	 * all models.
	 */
	public Cluster(String name)
	{
		this.name = name;
		size = null;
		covariances_matrix = null;
		identifier = ClusteringModel.CLUSTER_IDENTIFIER_COUNTER;
		ClusteringModel.CLUSTER_IDENTIFIER_COUNTER++;
	}
	
	public int getClusterId()
	{
		return identifier;
	}

	public ClusterStatisticManager getClusterStatistic()
	{
		return cluster_distribution;
	}

	public CategoryMatrixManager getCovariancesMatrix()
	{
		return covariances_matrix;
	}

	public String getName()
	{
		return name;
	}
	
	public Integer getSize() 
	{
		return size;
	}

	/**
	 * A discrete field yields one value per category. A continuous field is rejected with code 9.
	 */
	protected double[] normalizeFieldValue(String field_name, String category)
	throws ClusteringModelException
	{
		ClusteringField f = (ClusteringField)(centroid_description.getField(field_name));
		if (f.isContinuous())
			throw new ClusteringModelException("Can't normalize a numeric field!", null, ClusteringModelException.INVALID_SETTINGS);
		return ((DiscreteClusteringField)f).getDistribution(category);

	}

	/**
	 * Only continuous fields can be normalized to a single number; discrete ones raise code 9.
	 */
	protected double normalizeFieldValue(String field_name, double value)
	throws ClusteringModelException
	{
		ClusteringField f = (ClusteringField)(centroid_description.getField(field_name));
		if (!f.isContinuous())
			throw new ClusteringModelException("Can't normalize a discrete field!", null, ClusteringModelException.INVALID_SETTINGS);
		return ((ContinuousClusteringField)f).normalize(value);
	}

	public void setClusterStatistic(ClusterStatisticManager statistics)
	{
		cluster_distribution = (ClusterStatistic)statistics;
	}

	public void setCovariancesMatrix(CategoryMatrixManager matrix)
	{
		covariances_matrix = (CategoryMatrix)matrix;
	}

	public void setSize(int num_elements)
	{
		size = new Integer(num_elements);
	}


	public String toString()
	{
		String ris = new StringBuffer("Cluster number: ").append(identifier).append("\n").toString();
		ris = new StringBuffer(ris).append("Name: ").append(name).append("\n").toString(); 
		// The Size line has no newline of its own; the next append supplies it.
		if (size != null)
			ris = new StringBuffer(ris).append("Size: ").append(size.toString()).toString();
		ris = new StringBuffer(ris).append("\n").toString();
		return ris;
	}

	protected Element toXML()
	{
		Element ris = XMLUtility.doc.createElement("Cluster");
		// Only the name is written here; subclasses append their content to this element.
		XMLUtility.setAttribute(ris, "name", name);
		return ris;
	}

}
