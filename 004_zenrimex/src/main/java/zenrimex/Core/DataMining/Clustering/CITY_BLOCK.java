/*
 * Distance measure that adds up the per-attribute differences, each times its weight: differences
 * 0.2 and 0.5 with weights 2 and 1 give 0.9.
 */
package zenrimex.Core.DataMining.Clustering;

public class CITY_BLOCK 
extends CentroidBasedComparisonMeasure
{

	public CITY_BLOCK(ClusterDescription cluster_description)
	{
		super(cluster_description);
	}

	public CITY_BLOCK(AttributeComparisonMeasure[] attribute_comparison,
									 double[] weights)
	{
		super(attribute_comparison, weights);
	}

	protected double evaluate(double[] x)
	{
		double t;
		// An empty vector gives 0.
		double ris = 0;
		for (int i=0; i < x.length; i++)
		{
			t = x[i];
			t = t*w[i];
			ris += t;
		}
		return ris;
	}

	public String getFunctionName()
	{
		return "cityBlock";
	}

	public boolean isSimilarityMeasure()
	{
		return false;
	}

}
