package zenrimex.Core.DataSources;

import java.io.Serializable;

import zenrimex.Core.DataMining.Taxonomy.HierarchyModelManager;

/**
 * Read access to the statistics of one attribute of a table: its name, its type, the number of
 * its missing values and the taxonomy bound to it, if any.
 */
public interface AttributeStatisticManager extends Serializable 
{

	String getName();
	
	AttributeType getType();
	
	/**
	 * Number of rows whose value of this attribute is missing.
	 */
	int getMissingCount();
	
	/**
	 * The taxonomy of the attribute values, or null when none is bound.
	 */
	HierarchyModelManager getTaxonomy();
	
	void setTaxonomy(HierarchyModelManager taxonomy);

}
