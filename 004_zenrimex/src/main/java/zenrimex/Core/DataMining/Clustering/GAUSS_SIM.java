package zenrimex.Core.DataMining.Clustering;

/**
 * Gaussian similarity of two numeric values: exp(-ln(2)*z*z/(s*s)), where z is their difference
 * and s the similarity scale. Values at distance s have similarity 0.5.
 */
public class GAUSS_SIM
extends AttributeComparisonMeasure
{
	/** the similarity scale s (PMML attribute similarityScale) */
	protected double similarity_scale;

	public GAUSS_SIM(Double similarity_scale)
	{
		this.similarity_scale = similarity_scale.doubleValue();
	}

	protected double computeDiscrete(String value1, String value2)
	throws ClusteringModelException
	{
		// Discrete attributes are always rejected, with code 18.
		String msg = "Can't compute gaussian similarity for discrete attribute!";
		throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_MODEL);
	}

	protected double computeNumeric(double value1, Double value2)
	{
		// A missing data point is compared with the farther end of [0,1], as in ABS_DIFF.
		double z;
		if (value2 == null)
		{			
			if (value1 < 0.5)
				z = 1-value1;
			else
				z = value1;
		}
		else
			z = value1 - value2.doubleValue();
		return Math.exp(-Math.log(2)*z*z/(similarity_scale*similarity_scale));
	}

	/**
	 * The name PMMLClusteringFactory reads.
	 */
	public String getFunctionName()
	{
		return "gaussSimm";
	}
}
