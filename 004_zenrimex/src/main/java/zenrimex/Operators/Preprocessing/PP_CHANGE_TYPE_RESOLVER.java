/*
 * Converts one attribute of a table between string, numeric and nominal types. readInput must run
 * first: it reads the settings and uses the table statistics to check that the attribute exists
 * and that the requested type differs from its current one. It then records the old type and, for
 * a nominal target, scans the whole input once to collect the distinct values. execute renames the
 * original, lets one of six converters insert a new attribute with the original name right after
 * it and fill it row by row, and then deletes the original.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTable;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instances;

/**
 * Changes the type of one attribute (string, numeric or nominal) by adding a new attribute with
 * its name beside it, copying the converted values across, then deleting the original.
 */
public class PP_CHANGE_TYPE_RESOLVER extends SchemaLevelTransformation
{

/**
 * Name of the attribute being converted; the new attribute takes over this name.
 */
private String    attribute_name;
/**
 * Distinct values seen across the whole input, in order of first appearance; filled by readInput
 * only when the target is nominal, and used as the label set of the new nominal attribute.
 */
private Vector categories;
/**
 * Type codes taken from the STRING, NUMERIC and NOMINAL constants of the settings class; old_type
 * comes from the attribute statistics, new_type from the settings.
 */
private byte    old_type, new_type;
private String old_type_string,new_type_string;

/**
 * Adds each non-missing value of column index in this chunk to categories unless it is already
 * there. Numeric values become text through Double.toString, so 3 becomes "3.0", the same form
 * numeric2Nominal later writes.
 */
private void addCategories(Instances tuple, int index)
{
	String value="";
	for (int i=0;i<tuple.numInstances();i++)
     	{
	   if (tuple.instance(i).isMissing(index)) continue;
	
	   if (tuple.attribute(index).isNumeric())
	   {
		   value = new Double(tuple.instance(i).value(index)).toString();
	   }
	   else
	   {
		   value = tuple.instance(i).stringValue(index);
	   }
	   if (!categories.contains(value)) categories.add(value);
	}
}

protected String createDescription()
{
	return ("Changing type for attribute "+attribute_name+": "+old_type_string+" --> "+new_type_string);
}

protected Instances[] execute(Instances tuple, Instances metatuple) throws ZENRIMEXCoreException,ZENRIMEXOperatorException
{
	
	// The index is looked up by name in this chunk, not taken from the statistics.
	int index=tuple.attribute(attribute_name).index();
	// Weka refuses a second attribute of the same name, so the original is renamed first.
	tuple.renameAttribute(index,attribute_name+"_old");
		
	// Each target type has two possible sources; readInput has already rejected a same-type
	// request, so the else branch covers the remaining source. Every converter reads from index
	// and writes into a new attribute at index+1.
	switch (new_type)
	{
	  case PP_CHANGE_TYPE_SETTINGS.STRING : if (old_type==PP_CHANGE_TYPE_SETTINGS.NUMERIC)
	                                           numeric2String(tuple,index);
	      				            else nominal2String(tuple,index);
	      				        break;
	
	  case PP_CHANGE_TYPE_SETTINGS.NUMERIC : if (old_type==PP_CHANGE_TYPE_SETTINGS.STRING)
											    string2Numeric(tuple,index);
	              					    else nominal2Numeric(tuple,index);
	      					    break;
	  
	  case PP_CHANGE_TYPE_SETTINGS.NOMINAL : if (old_type==PP_CHANGE_TYPE_SETTINGS.STRING)
												string2Nominal(tuple,index);
										else numeric2Nominal(tuple,index);
										break;
	}
	
	Instances[] ris=new Instances[2];
	
	// Deleting the renamed original at index shifts the new attribute down into its slot, so the
	// column keeps its position: with the attribute at 2, the new one is added at 3 and ends at 2.
	tuple.deleteAttributeAt(index);
	
	ris[0]=tuple;
	// The metadata table is returned unchanged; only the data schema changes.
	ris[1]=metatuple;
		
	return ris;
}

/**
 * Parses each label as a double, so "12" gives 12.0; a label that does not parse, such as "abc",
 * stops the whole run with an ATTRIBUTE_TYPE_ERROR that quotes the value.
 */
private void nominal2Numeric(Instances tuple, int index) throws ZENRIMEXOperatorException
{
	PreprocessingUtility.addNewAttribute(tuple,attribute_name,AttributeType.NUMERIC,index+1,null);
	
	for (int i=0;i<tuple.numInstances();i++)
	{
		// Missing values are carried across as missing rather than converted, here and in every
		// other converter.
		if (tuple.instance(i).isMissing(index))
		{
			tuple.instance(i).setMissing(index+1);
			continue;
		}
		String value="";
		try
		{
		   value = tuple.instance(i).stringValue(index);
		   tuple.instance(i).setValue(index+1,new Double(value).doubleValue());
		}
		catch (Exception e)
		{
		    String msg="Can't convert nominal attribute to numeric attribute for value: "+value;		    
		    throw (new ZENRIMEXOperatorException(msg,null,ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR));
		}
	}
}

/**
 * Copies each label as its text; nothing is parsed, so this conversion cannot fail on a value.
 */
private void nominal2String(Instances tuple, int index) throws ZENRIMEXOperatorException
{
	PreprocessingUtility.addNewAttribute(tuple,attribute_name,AttributeType.STRING,index+1,null);
	
	for (int i=0;i<tuple.numInstances();i++)
	{
		if (tuple.instance(i).isMissing(index))
		{
			tuple.instance(i).setMissing(index+1);
			continue;
		}
		tuple.instance(i).setValue(index+1,tuple.instance(i).stringValue(index));
	}
}

/**
 * The new nominal attribute gets every value collected by readInput as its labels, so each number
 * written below has a matching label.
 */
private void numeric2Nominal(Instances tuple, int index) throws ZENRIMEXOperatorException
{
	Enumeration categoryElements = categories.elements();
	PreprocessingUtility.addNewAttribute(tuple,attribute_name,AttributeType.NOMINAL,index+1,categoryElements);
	
	for (int i=0;i<tuple.numInstances();i++)
	{
		if (tuple.instance(i).isMissing(index))
		{
			tuple.instance(i).setMissing(index+1); 
			continue;
		}
		// Built exactly as in addCategories, so 7 becomes "7.0" and matches the label collected
		// for it.
		String value = new Double(tuple.instance(i).value(index)).toString();
		tuple.instance(i).setValue(index+1,value);
		
	}
}

/**
 * Writes each number in its Double.toString form, so 5 becomes "5.0" in the string column.
 */
private void numeric2String(Instances tuple, int index) throws ZENRIMEXOperatorException
{
	PreprocessingUtility.addNewAttribute(tuple,attribute_name,AttributeType.STRING,index+1,null);
	
	for (int i=0;i<tuple.numInstances();i++)
	{
		if (tuple.instance(i).isMissing(index))
		{
			tuple.instance(i).setMissing(index+1); 
			continue;
		}
		tuple.instance(i).setValue(index+1,new Double(tuple.instance(i).value(index)).toString());
		
	}
}

/**
 * Must run before execute, which relies on the fields set here. arguments.get(0) is the input
 * table; its statistics are read here, and for a nominal target its rows are read in a full pass.
 */
public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException,ZENRIMEXOperatorException
{		
	attribute_name= ((PP_CHANGE_TYPE_SETTINGS) settings).getAttributeName();
	new_type= ((PP_CHANGE_TYPE_SETTINGS) settings).getNewType(); 
	new_type_string = ((PP_CHANGE_TYPE_SETTINGS) settings).getNewTypeAsString();
	
	
	PPInternalTableManager t=(PPInternalTableManager) arguments.get(0);
	DataStatisticsManager stat=t.getStatistic();
	// The statistics report -1 for an unknown name, which is rejected before any work is done.
	if (stat.getAttributeIndex(attribute_name)==-1)
    {
    	String msg="The attribute < "+attribute_name+" > do not exist.";
		throw (new ZENRIMEXOperatorException(msg,msg,ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST));
    }
	AttributeStatisticManager a_s=stat.getStatistic(attribute_name);
	
	// Converting to the current type is refused, so execute's switch never sees equal old and new
	// types.
	if ((a_s.getType().equals(AttributeType.NOMINAL)) && (new_type==PP_CHANGE_TYPE_SETTINGS.NOMINAL))
	{
		String msg="Can't cast attribute. The attribute < "+attribute_name+" > is already nominal.";
		throw (new ZENRIMEXOperatorException(msg,msg,ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR));
	}
    if ((a_s.getType().equals(AttributeType.NUMERIC)) && (new_type==PP_CHANGE_TYPE_SETTINGS.NUMERIC))
	{
		String msg="Can't cast attribute. The attribute < "+attribute_name+" > is already numeric.";
		throw (new ZENRIMEXOperatorException(msg,msg,ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR));
	}
    if ((a_s.getType().equals(AttributeType.STRING)) && (new_type==PP_CHANGE_TYPE_SETTINGS.STRING))
	{
		String msg="Can't cast attribute. The attribute < "+attribute_name+" > is already string.";
		throw (new ZENRIMEXOperatorException(msg,msg,ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR));
	}
        
    // Maps the statistics type onto the settings' byte code and onto a text form used in the
    // description.
    if (a_s.getType().equals(AttributeType.NUMERIC))
    {
    	old_type=PP_CHANGE_TYPE_SETTINGS.NUMERIC;
    	old_type_string="numeric";
    }
    if (a_s.getType().equals(AttributeType.STRING))
    {
    	old_type=PP_CHANGE_TYPE_SETTINGS.STRING;
    	old_type_string="string";
    }
    if (a_s.getType().equals(AttributeType.NOMINAL))
    {
    	old_type=PP_CHANGE_TYPE_SETTINGS.NOMINAL;
    	old_type_string="nominal";
    } 
    
    System.out.println("Casting attribute "+attribute_name+": "+old_type_string+" --> "+new_type_string);
    
    // Recreated on each call so categories from an earlier configuration do not carry over.
    categories=new Vector();
	
    // scan the whole input to collect the distinct values used as nominal categories
    if (new_type==PP_CHANGE_TYPE_SETTINGS.NOMINAL)
    {     	    
    	    PPInternalTable input=(PPInternalTable) arguments.get(0);
    	    // Chunks are loaded with the value returned by optimize until hasNext is false, and
    	    // every chunk adds its values; reset is called once the loop ends.
    	    long opt = input.optimize(); 
    	    while (input.hasNext())
    	    {
    	       Instances tuple=((Instances[]) input.load(opt))[0];
    	       addCategories(tuple,tuple.attribute(attribute_name).index());
    	    }
    	    input.reset();
    	    
	
    	}
    	System.out.println("Categories: "+categories.toString());
}

/**
 * Copies each string as a label of the new nominal attribute; the labels come from the categories
 * collected over the whole input, so every non-missing value has one.
 */
private void string2Nominal(Instances tuple, int index) throws ZENRIMEXOperatorException 
{
	Enumeration categoryElements = categories.elements();
	PreprocessingUtility.addNewAttribute(tuple,attribute_name,AttributeType.NOMINAL,index+1,categoryElements);
	for (int i=0;i<tuple.numInstances();i++)
	{
		if (tuple.instance(i).isMissing(index))
		{
			tuple.instance(i).setMissing(index+1);
			continue;
		}
		tuple.instance(i).setValue(index+1,tuple.instance(i).stringValue(index));
	}
}

/**
 * Parses the same way as nominal2Numeric but reads from a string column; any text that Double
 * cannot parse stops the run with an ATTRIBUTE_TYPE_ERROR.
 */
private void string2Numeric(Instances tuple, int index) throws ZENRIMEXOperatorException
{
	PreprocessingUtility.addNewAttribute(tuple,attribute_name,AttributeType.NUMERIC,index+1,null);
	for (int i=0;i<tuple.numInstances();i++)
	{
		if (tuple.instance(i).isMissing(index))
		{
			tuple.instance(i).setMissing(index+1);
			continue;
		}
		String value="";
		try
		{
		   value = tuple.instance(i).stringValue(index);
		   tuple.instance(i).setValue(index+1,new Double(value).doubleValue());
		}
		catch (Exception e)
		{
		    String msg="Can't convert nominal attribute to numeric attribute for value: "+value;		    
		    throw (new ZENRIMEXOperatorException(msg,null,ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR));
		}
	}
}
}
