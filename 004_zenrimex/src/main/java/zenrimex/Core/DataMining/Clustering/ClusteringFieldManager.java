package zenrimex.Core.DataMining.Clustering;

/**
 * Specification of the clustering fields.
 * Defines whether a field is used in the clustering operation and what impact it has on the results of the clustering.
 * Optionally facilitates the process of comparing values.
 */
public interface ClusteringFieldManager {

	/**
	 * @return Defines a comparison function that has been specifically defined for this field. 
	 * If this attribute exists it overwrites the default comparison function for the clustering model. 
	 */
	public AttributeComparisonMeasure getFieldComparisonFunction();
	
	/**
	 * @return The name of the ClusteringField.
	 */
	public String getFieldName();
	
	/**
	 * @return The relative importance of this field. The default value of 1.0 means that the importance is equal to the sum of all other fields for which fieldWeight is 1.0.
	 */
	public Double getFieldWeight();
	
	/**
	 * @return Defines the distance of values that are close to each other. For a difference in value of fieldScale the contribution to the overall distance will be equal to fieldWeight.
	 */
	public Double getSimilarityScale();
	
	/**Returns <b>true</b> in case the ClusteringField is continuous.*/
	public boolean isContinuous();
	
	/**
	 * Set the relative importance of this field. The default value of 1.0 means that the importance is equal to the sum of all other fields for which fieldWeight is 1.0.
	 * @param weight
	 */
	public void setFieldWeight(double weight);
	
	/**
	 * Defines the distance of values that are close to each other. For a difference in value of fieldScale the contribution to the overall distance will be equal to fieldWeight.
	 * @param similarity_scale
	 */
	public void setSimilarityScale(double similarity_scale);
}
