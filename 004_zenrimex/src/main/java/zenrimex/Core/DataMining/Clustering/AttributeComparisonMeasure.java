package zenrimex.Core.DataMining.Clustering;

/**
* This class is the abstract class for the measures
* used to establish the similarity degree betwenn an attribute
* of a data point in a data set and the corrispondent attribute
* of the centroid of the cluster.
**/
public abstract class AttributeComparisonMeasure
{
	/**
	* Used from a <code>CentroidBasedComparisonMeasure</code> for
	* categorical data.
	* This method computes the differences between a coordinate of the cluster
	* and the corresponding coordinate of the data point.
	* @param value1 - is the vinue of a caharacteristic of the cluster
	* @param value2 - is the value of the same caracteristic in the data point
	* @return the difference between <code>value1</code> and <code>value2</code>
	* @throws ClusteringModelException if the method is called while the 
	* <code>AttributeComparisonMeasure</code> is related to a numeric attribute.
	**/
	protected abstract double computeDiscrete(String value1, String value2)
	throws ClusteringModelException;
	/**
	* Used from a <code>CentroidBasedComparisonMeasure</code> for
	* numeric data.
	* This method computes the differences between a coordinate of the cluster
	* and the corresponding coordinate of the data point.
	* <br> <code>value2</code> is <code>null</code> when the value comes 
	* from a missing field.
	* @param value1 - is the vinue of a caharacteristic of the cluster
	* @param value2 - is the value of the same caracteristic in the data point
	* @return the difference beteen <code>value1</code> and <code>value2</code>
	* @throws ClusteringModelException if the method is called while the 
	* <code>AttributeComparisonMeasure</code> is related to a categorical attribute.
	**/
	protected abstract double computeNumeric(double value1, Double value2)
	throws ClusteringModelException;
	/**
	* Returns the measure name among the ones specified in the PMML DTD.
	**/
	public abstract String getFunctionName();
}
