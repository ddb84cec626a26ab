package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.NominalStatisticManager;
import zenrimex.Core.DataSources.PPInternalTable;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Attribute;
import weka.core.Instances;

/**
 * Replaces a nominal attribute with a numeric attribute of the same name. Each row gets either the
 * index of its category or the label the user gave for that category.
 */
public class PP_NUMERIC_LABELING_RESOLVER extends SchemaLevelTransformation
{
	private String attribute_name;
	private Vector mapping;
	private String mark;
	private boolean use_rank_order;
	
	/**
	 * Function that writes the name of the operation that has been performed.
	 * @return A string with "Numeric Labeling on attribute: " and the attribute name.
	 */
	protected String createDescription()
	{
		return "Numeric Labeling on attribute: " + attribute_name;
	}
	
	/**
	 * Function that performs the actual operation of numeric labeling on the 
	 * data of the table.
	 * @param tuple tuple table on which perform the change.
	 * @param metatuple metatuple for the selected tuple of the table from which print it.
	 * @return modified tuple and metatuple
	 */
	protected Instances[] execute(Instances tuple, Instances metatuple) throws ZENRIMEXCoreException, ZENRIMEXOperatorException
	{
	    int pos = tuple.attribute(attribute_name).index();
	    // Weka refuses two attributes of one name: the new one is renamed once the original is gone.
	    Attribute a = new Attribute(attribute_name + "_labels");
	       
	    // The new attribute goes right after the original, so the original keeps index pos while
	    // values are copied. Deleting the original afterwards moves the new attribute into
	    // position pos.
	    tuple.insertAttributeAt(a, pos+1);
	      
	    // Must run before deleteAttributeAt(pos), because the source values are read from the
	    // original attribute.
	    setWithHisNominalOrder(tuple, pos+1);
	    
	    tuple.deleteAttributeAt(pos);
	    tuple.renameAttribute(pos, attribute_name);
	    
	    Instances[] ris = new Instances[2];
    	ris[0] = tuple;
    	ris[1] = metatuple;

    	return ris;
	}

	/**
	 * Reads in input all the settings used in the algorithm and all necessary statistics.
	 * @param settings Component containing all the setting of the algorithm.
	 * @param arguments Vector of the input arguments; the first one is the input table.
	 */
	public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException, ZENRIMEXOperatorException
	{
		attribute_name = ((PP_NUMERIC_LABELING_SETTINGS)settings).getAttributeName();
		mapping = ((PP_NUMERIC_LABELING_SETTINGS)settings).getMapping();
		// An empty label list means each category is labeled with its own index.
		if(mapping.size()==0)
		{
		    use_rank_order = true;
		}
		else
		{
		    use_rank_order = false;
		}
		PPInternalTable t = (PPInternalTable)arguments.get(0);
		DataStatisticsManager stat = t.getStatistic();

		if(stat.getAttributeIndex(attribute_name) == -1)
        {
            String msg = "The attribute < " + attribute_name + " > do not exist.";
            throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
        }
		AttributeStatisticManager a_s = stat.getStatistic(attribute_name);
		if(!a_s.getType().equals(AttributeType.NOMINAL))
        {
            String msg = "The attribute < " + attribute_name + " > must be nominal.";
            throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR);
        }
		// With explicit labels, there must be exactly one per category, in category order. For
		// categories low, medium, high and list "1,5,10", high becomes 10.
		if(!use_rank_order && ((NominalStatisticManager)a_s).getNumberOfValues() != mapping.size())
		{
		    String msg = "The number of numeric labels is not equal to the number of categories for < " + attribute_name + " >.";
		    throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR);
		}
	}
	
	private void setWithHisNominalOrder(Instances tuple, int posizione_dest)
	{
	    // The original precedes the copy inserted at pos+1, so this index equals pos.
	    int index = tuple.attribute(attribute_name).index();
	    for(int i=0; i<tuple.numInstances(); i++)
	    {
	        double order;
	        // A missing category stays missing.
	        if(tuple.instance(i).isMissing(index))
	            continue;
	        // A nominal value is its category index, 0 to n-1, so the first category becomes 0.
	        if(use_rank_order)
	            order = tuple.instance(i).value(index);
	        else
	            order = ((Double)mapping.get((int)tuple.instance(i).value(index))).doubleValue();
	        tuple.instance(i).setValue(posizione_dest, order);
	    }
	}
}
