/*
 * Distance measure that returns the largest weighted per-attribute difference: differences 0.2 and
 * 0.5 with weights 2 and 1 give 0.5.
 */
package zenrimex.Core.DataMining.Clustering;

public class CHEBYCHEV 
extends CentroidBasedComparisonMeasure
{

	public CHEBYCHEV(ClusterDescription cluster_description)
	{
		super(cluster_description);
	}

	public CHEBYCHEV(AttributeComparisonMeasure[] attribute_comparison,
									 double[] weights)
	{
		super(attribute_comparison, weights);
	}

	protected double evaluate(double[] x)
	{
		double t;
		// The maximum starts from the first entry, so x needs at least one value.
		double ris = x[0]*w[0];
		for (int i=1; i < x.length; i++)
		{
			t = x[i];
			t = t*w[i];
			ris = Math.max(ris, t);
		}
		return ris;
	}

	public String getFunctionName()
	{
		return "chebychev";
	}

	public boolean isSimilarityMeasure()
	{
		return false;
	}

}
