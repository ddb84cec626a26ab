/*
 * Contract for an ordered set of clustering fields that can be searched by name, which also
 * records whether the model is centroid-based or distribution-based.
 */
package zenrimex.Core.DataMining.Clustering;

import java.util.Enumeration;

public interface ClusterDescriptionManager {
	public abstract void addField(ClusteringFieldManager field);
	
	public ClusteringFieldManager getField(String name);
	
	/**Return an <Enumeration> of <ClusteringFieldManager> objects.*/
	public Enumeration getFields();
	
	public int getNumberOfFields();

	public boolean isCentroidBased();
}
