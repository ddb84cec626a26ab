package zenrimex.Core.DataMining.Clustering;

import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

import weka.core.Instance;

/**
* This measure computes the similarity between two vectors using a type of
* distance. The distance is computed between a vector representing the
* centroid of the cluster and the normalized coordinates of the data point.
**/
public abstract class CentroidBasedComparisonMeasure
extends ComparisonMeasure
{
	/**
	* Defines the strategy used to compute the
	* main compound protion of the formula used to measure 
	* the distance.
	*/
	AttributeComparisonMeasure[] attribute_comparison; 
	/** weight <code>w<sub>i</sub></code> associated to each 
	differnce the difference
	<pre>
				(x<sub>i</sub> - y<sub>i</sub>)
	</pre>
	in the formula
	**/
	double[] w;


	/**
	 * One comparison function and weight per field of the description, in field order. A field
	 * without a weight gets 1.
	 */
	public CentroidBasedComparisonMeasure(ClusterDescription cluster_description)
	{
		Vector v = cluster_description.fields;
		attribute_comparison = new AttributeComparisonMeasure [v.size()];
		w = new double [v.size()];
		for (int i=0; i < v.size(); i++)
		{
			ClusteringField field = (ClusteringField)v.get(i);
			attribute_comparison[i] = field.function;
			if (field.getFieldWeight() != null)
				w[i] = field.getFieldWeight().doubleValue();
			else
				w[i] = 1;
		}
	}

	public CentroidBasedComparisonMeasure(AttributeComparisonMeasure[] attribute_comparison,
	double[] weights)
	{
		this.attribute_comparison = attribute_comparison;
		// Null weights means weight 1 for every attribute.
		if (weights == null)
		{
			weights = new double [attribute_comparison.length];
			for (int i=0; i < weights.length; i++)
				weights[i] = 1;
		}
		w = weights;
	}

	public double compare(ClusterManager cluster, Instance instance)
	throws ClusteringModelException
	{
		double seed_value;
		double inst_value;

		// Attribute i of the seed is compared with attribute i of the instance, so both must share
		// attribute order. attribute_comparison must cover every seed attribute. Numeric values
		// are normalized through the cluster first, and a missing instance value is passed as
		// null.
		Instance seed = (Instance)(cluster.getSeedAsInstance());
		double[] d = new double [seed.numAttributes()];
		for (int i=0; i < seed.numAttributes(); i++)
		{
		 	if (seed.attribute(i).isNumeric())
			{
			 	seed_value = ((Cluster)cluster).normalizeFieldValue(seed.attribute(i).name(), seed.value(i));
				if (instance.isMissing(i))
					d[i] = attribute_comparison[i].computeNumeric(seed_value, null);
				else
				{
					inst_value = ((Cluster)cluster).normalizeFieldValue(seed.attribute(i).name(), instance.value(i));
					d[i] = attribute_comparison[i].computeNumeric(seed_value, new Double(inst_value));
				}
			}
			else
			{
				if (instance.isMissing(i))
					d[i] = attribute_comparison[i].computeDiscrete(seed.stringValue(i), null);
				else
					d[i] = attribute_comparison[i].computeDiscrete(seed.stringValue(i), 
																												 instance.stringValue(i));
			}
		}		
		return evaluate(d);
	}

	protected abstract double evaluate(double[] x);

	public AttributeComparisonMeasure[] getAttributeComparisonMeasure()
	{
		return attribute_comparison;
	}

	public boolean isCentroidBased()
	{
		return true;
	}

	public abstract boolean isSimilarityMeasure();

	protected Element toXML()
	{	
		Element ris = XMLUtility.doc.createElement("ComparisonMeasure");
		// "kind" follows isSimilarityMeasure, and the child element is named by getFunctionName.
		if (isSimilarityMeasure())
			ris.setAttribute("kind","similarity");
		else
			ris.setAttribute("kind","distance");
		Element elem = XMLUtility.doc.createElement(getFunctionName());
		ris.appendChild(elem);
		return ris;
	}

}
