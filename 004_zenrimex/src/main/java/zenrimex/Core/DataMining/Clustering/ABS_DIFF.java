/*
 * Per-attribute absolute difference, defined only for numeric values; a discrete pair raises an
 * exception.
 */
package zenrimex.Core.DataMining.Clustering;

public class ABS_DIFF
extends AttributeComparisonMeasure
{
	protected double computeDiscrete(String value1, String value2)
	throws ClusteringModelException
	{
		String msg = "Can't compute absolute difference for discrete attribute!";
		throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_MODEL);
	}

	protected double computeNumeric(double value1, Double value2)
	{
		// A null second value marks a missing field, and the result is then the larger of value1
		// and 1-value1, so 0.2 gives 0.8.
		if (value2 == null)
		{			
			if (value1 < 0.5)
				return 1-value1;
			else
				return value1;
		}
		else
			return Math.abs(value1 - value2.doubleValue());
	}

	public String getFunctionName()
	{
		return "absDiff";
	}
}
