/*
 * Abstract base for one clustering field: a name, an optional comparison function, and an optional
 * weight and similarity scale, each null until set. Subclasses supply isContinuous. toString
 * prints only the options that have been set.
 */
package zenrimex.Core.DataMining.Clustering;

public abstract class ClusteringField implements ClusteringFieldManager{
	protected String field_name;
	protected AttributeComparisonMeasure function;
	/**
	 * Boxed so that null can mean not set. ClusteringModel.saveToRepository writes fieldWeight and
	 * similarityScale only when these are non-null.
	 */
	protected Double weight;
	protected Double similarity_scale;

	/**
	 * Construct a new ClusterField
	 * @param field_name The ClusterField's name
	 * @param func The associated ComparisonMeasure (could be null) 
	 **/
	public ClusteringField(String field_name, AttributeComparisonMeasure func){
		this.field_name = field_name;
		function = func;
		weight = null;
		similarity_scale = null;
	}

	public AttributeComparisonMeasure getFieldComparisonFunction(){
		return function;
	}
	
	public String getFieldName(){
		return field_name;
	}

	public Double getFieldWeight(){
		return weight;
	}

	public Double getSimilarityScale(){
		return similarity_scale;
	}

	public void setFieldWeight(double weight){
		this.weight = new Double(weight);
	}

	public void setSimilarityScale(double sim){
		similarity_scale = new Double(sim);
	}

	public String toString(){
		String ris = "Clustering Field Name: "+field_name+"\n";
		// A null function is described as proprietary rather than by name.
		if (function == null)
			ris += "Attribute Comparison Measure: Proprietary function\n";
		else
			ris += "Attribute Comparison Measure: "+function.getFunctionName()+"\n";

		if (weight != null)
			ris += "Field Weight: "+weight.toString()+"\n";
		if (similarity_scale != null)
			ris += "Similarity Scale: "+similarity_scale.toString()+"\n";
		return ris;
	}


}
