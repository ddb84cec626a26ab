package zenrimex.Core.DataMining.Clustering;

import java.util.Enumeration;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weka.core.Instance;
import weka.core.Instances;

/**
* This is the class representing a vector of coordinates of a point in a k-dimensional 
* space: the centroid of the cluster.
* Since it must be independent from the physical dataset used, it works on a 
* set of normalized values in the range [0,1] (continuous fields) together with 
* their <code>ClusterDescription</code>.
* Thanks to the latter element, it can deal with the original set of attributes 
* containe in the physical dataset (with all their types and ranges).
**/
public class CentroidBasedCluster
extends Cluster
implements CentroidBasedClusterManager
{
	/**
	 * Layout in field order: one normalized slot per continuous field and one slot per category of
	 * each discrete field. For example, age plus a three-category colour field gives 4 entries.
	 */
	protected double[] centroid;
	
	public CentroidBasedCluster(String name, double[] centroid)
	{
		super(name);
		// The array is kept, not copied, so later changes by the caller show through.
		this.centroid = centroid;
		cluster_distribution = null;
	}


	/**
	 * Rebuilds an instance from the centroid layout. Continuous slots are denormalized, and a
	 * discrete field takes the category with the largest slot. The centroid index advances by the
	 * category count, the instance index by one per field.
	 */
	public Object getSeedAsInstance()
	throws ClusteringModelException
	{
		Instances schema = (Instances)(centroid_description.toInstances());
		Instance instance = new Instance(centroid_description.getNumberOfFields());
		instance.setDataset(schema);
		Enumeration fields = centroid_description.getFields();
		int centroid_index = 0;
		int instance_index = 0;
		while (fields.hasMoreElements())
		{
			ClusteringField field = (ClusteringField)fields.nextElement();
			if (field.isContinuous())
			{
				double d = ((ContinuousClusteringField)field).denormalize(centroid[centroid_index]);
				instance.setValue(instance_index, d);
				centroid_index = centroid_index + 1;
				instance_index = instance_index + 1;
			}
			else // a discrete field
			{
				String[] categories = ((DiscreteClusteringField)field).getCategories();
				double[] values = new double [categories.length];
				for (int j=0; j < values.length; j++)
					values[j] = centroid[centroid_index+j];
				int max = Utils.getMaxIndex(values);
				instance.setValue(instance_index, categories[max]);
				centroid_index = centroid_index + categories.length;
				instance_index = instance_index + 1;
			}
		}
		return instance;
	}

	/** 
	* Returnes the vector of the coordinates of the point representing the 
	* centre of the cluster.
	**/
	public double[] getSeedCoordinate()
	{
		return centroid;
	}

	public boolean isCentroidBased()
	{
		return true;
	}

	public boolean isDistributionBased()
	{
		return false;
	}

	public String toString()
	{
		String ris = super.toString();
		try {
			// If the seed instance cannot be built, that line is left out rather than failing
			// toString.
			ris+="Centroid As Instance: "+(((Instance)(this.getSeedAsInstance())).toString())+"\n";
		}
		catch (ClusteringModelException ex) {}
		ris+="Centroid As Normalization Vector: ";

		for (int i=0; i < centroid.length; i++)
			ris += Utils.doubleToString(centroid[i],3)+", ";
		ris += "\n";
		if (cluster_distribution != null)
			ris += cluster_distribution.toString();
		return ris;
	}

	protected Element toXML()
	{
		Element cluster = super.toXML();
		Element array = XMLUtility.doc.createElement("Array");
		// "n" is the centroid length. Values are space-separated, with a trailing space.
		array.setAttribute("n", new Integer(centroid.length).toString());
		array.setAttribute("type", "real");
		String list = "";
		for (int i=0; i < centroid.length; i++)
			list += centroid[i]+" ";

		Node n = XMLUtility.doc.createTextNode(list);
		array.appendChild(n);
		cluster.appendChild(array);
		if (cluster_distribution != null)
		{
			Element statistic = cluster_distribution.toXML();
			cluster.appendChild(statistic);
		}
		return cluster;
	}

}
