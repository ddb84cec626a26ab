package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Attribute;
import weka.core.Instances;

/**
 * Renames attributes in the data and, in step, the matching "_metadata" attributes of the
 * metatuple.
 */
public class PP_RENAME_ATTRIBUTES_RESOLVER extends SchemaLevelTransformation
{
	private Vector new_names;//nuovi nomi degli attributi
	private Vector old_names;//vecchi nomi degli attributi
	
	/**
	 * Function that writes the name of the operation that has been performed.
	 * @return A string describing the changes.
	 */
	protected String createDescription() throws ZENRIMEXCoreException
	{
	    String ris = "";
	    // Old and new names are paired by position, e.g. " age --> years name --> label".
	    for(int i=0; i<old_names.size(); i++)
        {
	        String nomeVecchio = (String)old_names.elementAt(i);
	        String nomeNuovo = (String)new_names.elementAt(i);
	        ris = ris + " " + nomeVecchio + " --> " + nomeNuovo;
        }
		return "Renaming of attributes: "+ris;
	}
	
	/**
	 * Function that do not performs any operation on the data.
	 * @return False, since no modification on data are performed.
	 */
	protected boolean dataTransformationIsNeeded()
	{
		// Only the schema changes, so row values are not rewritten.
		return false;
	}
	
	/**
	 * Function that renames the attributes of the tuple and of the metatuple.
	 * @param tuple tuple table on which perform the change.
	 * @param metatuple metatuple for the selected tuple of the table from which print it.
	 * @return tuple and metatuple with the renamed attributes
	 */
	protected Instances[] execute(Instances tuple, Instances metatuple) throws ZENRIMEXCoreException, ZENRIMEXOperatorException
	{
		return renameAttributes(tuple, metatuple);
	}
    
	/**
	 * Reads in input all the settings used in the algorithm and all necessary statistics.
	 * @param settings Component containing all the setting of the algorithm.
	 * @param arguments Vector of the input arguments; the first one is the input table.
	 */
	public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException, ZENRIMEXOperatorException
	{
		old_names = ((PP_RENAME_ATTRIBUTES_SETTINGS)settings).getOldAttributesNames();
		new_names= ((PP_RENAME_ATTRIBUTES_SETTINGS)settings).getNewAttributesNames();
		PPInternalTableManager t = (PPInternalTableManager)arguments.get(0);
        DataStatisticsManager stat = t.getStatistic();
        // Every old name must exist in the input table, otherwise error 7 is raised before any
        // rename.
        for(int i=0; i<old_names.size(); i++)
        {
            String attribute_name = (String)old_names.get(i);
    		if(stat.getAttributeIndex(attribute_name) == -1)
            {
                String msg = "The attribute < " + attribute_name + " > do not exist.";
                throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
            }
        }
	}
	
	private Instances[] renameAttributes(Instances tuple, Instances metatuple) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
    {
	    // Renames run in list order on the live schema, so each later old name is looked up after
	    // the earlier renames have been applied.
	    for(int i=0; i<old_names.size(); i++)
        {
	        String nomeVecchio = (String)old_names.elementAt(i);
	        Attribute a = tuple.attribute(nomeVecchio);
	        // Each metatuple attribute is named after its data attribute plus "_metadata".
	        // Renaming both keeps that pairing for later lookups.
	        Attribute a2 = metatuple.attribute(nomeVecchio+"_metadata");
	        String nomeNuovo = (String)new_names.elementAt(i);
	        tuple.renameAttribute(a, nomeNuovo);
	        metatuple.renameAttribute(a2, nomeNuovo+"_metadata");
        }
	    Instances[] ris = new Instances[2];
        ris[0] = tuple;
        ris[1] = metatuple;
        
        return ris;
	}
}
