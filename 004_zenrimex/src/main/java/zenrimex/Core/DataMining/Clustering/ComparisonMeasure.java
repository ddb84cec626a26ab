package zenrimex.Core.DataMining.Clustering;

import org.w3c.dom.Element;

/**
 * The definition of the values for the local comparison measures
 * can either be specified in the ComparisonMeasure element 
 * or in the interval elements of the Field definitions in the DataDictionary. 
 * The similarity parameter is used for computing clusters from density kernels.
 */
public abstract class ComparisonMeasure {

	/**@return The name of the comparison function.*/
	public abstract String getFunctionName();
	
	/**@return <b>true</b> in case the comparison is centroid based.*/
	public abstract boolean isCentroidBased();
	
	/**
	 * The default text names the concrete subclass by its fully qualified class name.
	 */
	public String toString(){
		return "Comparison Measure: "+this.getClass().getName();
	}
	
	/**@return an Element object containing the XML description.*/
	protected abstract Element toXML();
}
