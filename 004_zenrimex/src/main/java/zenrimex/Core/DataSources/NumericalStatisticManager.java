/*
 * Read access to a numeric attribute's bounds, mean and variance.
 */
package zenrimex.Core.DataSources;

public interface NumericalStatisticManager extends AttributeStatisticManager {
  
	Double getMaxValue();
	double getMean();
	Double getMinValue();
	double getVariance();
}
