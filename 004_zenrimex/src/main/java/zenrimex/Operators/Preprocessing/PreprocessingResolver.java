package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataMining.Taxonomy.HierarchyModelManager;
import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorResolver;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * abstract class for resolvers of preprocessing operators
 *
 */
public abstract class PreprocessingResolver extends ZENRIMEXOperatorResolver
{
	/**
	 * Subclasses return the text that SchemaLevelTransformation records as this operator's history
	 * entry.
	 */
	protected abstract String createDescription() throws ZENRIMEXCoreException;
    /**
     * By default only index 0 is typed, as INTERNAL_PPTABLE. Every other index gives null.
     */
    public ZENRIMEXObjectType getParamType(int i)
    {
    	if(i == 0)
    		return ZENRIMEXObjectType.INTERNAL_PPTABLE; 
    	else
    		return null;
    }
    /**
     * SchemaLevelTransformation calls this before loading any data.
     */
    protected abstract void readInput(ZENRIMEXOperatorSettings settings,
								   Vector arguments)throws ZENRIMEXCoreException,ZENRIMEXOperatorException;
	/**
	* Sets all the taxonomies of the attributes of the input table
	* in the ouput preprocessed table.
	* @param input PPInternalTableManager
	* @param output PPInternalTableManager
	*/
	protected static void setAllTaxonomies(PPInternalTableManager input,
										 PPInternalTableManager output)
	{
	  ///A- carico il DataStatisticsManager dal PPInternalTable
	  DataStatisticsManager statistics1 = input.getStatistic();
	  DataStatisticsManager statistics2 = output.getStatistic();
	  AttributeStatisticManager[] as = statistics1.getStatistics();
	  int i;
	  // Taxonomies are copied by attribute name. Attributes without one are left untouched in the
	  // output.
	  for (i = 0; i < as.length; i++) {
		  String name = (as[i]).getName();
		  HierarchyModelManager m = as[i].getTaxonomy();
		  if (m != null) {
			  // The output must hold a statistic under every name that has a taxonomy.
			  AttributeStatisticManager attr = statistics2.getStatistic(name);
			  attr.setTaxonomy(m);
		  }
	  }
	}
}
