/*
 * Copies an internal table into a new one at the settings' destination, keeping only rows whose
 * predicted target value differs from the real one. execute first calls
 * checkIfExistTargetAttribute, which sets the two column-position fields that filterTuple then
 * reads, so that order is required. Rows are then loaded block by block, filtered and appended to
 * the output table.
 */
package zenrimex.Operators.Postprocessing;

import java.io.File;
import java.util.Vector;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.DataSources.WekaFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instances;

/**
 * It includes/implements the Misclassified tuples algorithm.
 */
public class MISCLASSIFIED_RESOLVER extends PostProcessingResolver{

	private int predicted_attribute_pos;
	private int real_attribute_pos;
	
	/**
	 * The last attribute whose name ends in "_predicted" is chosen, since the loop does not stop
	 * at the first match.
	 */
	private void checkIfExistTargetAttribute(DataStatisticsManager stat) throws ZENRIMEXOperatorException
	{
		AttributeStatisticManager[] attr=stat.getStatistics();
		predicted_attribute_pos=-1;
		for (int i=0;i<attr.length;i++)
		{
			if (attr[i].getName().endsWith("_predicted"))
			{
				predicted_attribute_pos=i;
			}
		}
		if (predicted_attribute_pos==-1)
		{
			String msg="Error in Misclassified: input table do not contains the predicted target attribute!";
			throw new ZENRIMEXOperatorException(msg,null,ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
		}
		
		String predicted_attribute_name=attr[predicted_attribute_pos].getName();
		
		// strip the "_predicted" suffix to get the real target attribute name
		String real_attribute_name=predicted_attribute_name.substring(0, predicted_attribute_name.length()-10);
		// The suffix "_predicted" is 10 characters, so "class_predicted" yields "class", which
		// getAttributeIndex must find or the run stops with ATTRIBUTE_DO_NOT_EXIST.
		real_attribute_pos=stat.getAttributeIndex(real_attribute_name);
		if (real_attribute_pos==-1)
		{
			String msg="Error in Misclassified: input table do not contains the real target attribute!";
			throw new ZENRIMEXOperatorException(msg,null,ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
		}
			
		System.out.println("Real Target Attribute: "+real_attribute_name);
		System.out.println("Predicted Target Attribute: "+predicted_attribute_name);
	}
	
	

	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings,Vector arguments) throws ZENRIMEXOperatorException,ZENRIMEXCoreException  
	{
		InternalTableManager table = (InternalTableManager) arguments.get(0);
		checkIfExistTargetAttribute(table.getStatistic());
		
		//Destination of the output table
		File dest=new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath()+settings.getXMLDestination());

		// The block loaded at 0L is handed to WekaFactory together with the destination file, and
		// the factory is set to overwrite an existing table there.
		Instances tuple=(Instances) table.load(0L);
		WekaFactory fact=new WekaFactory(dest,tuple);
		fact.setOverwrite(true);
		InternalTable output=(InternalTable) fact.newInstance();		
		// The value returned by optimize is the load argument for every later block read while
		// hasNext is true.
		long opt=table.optimize();

		while (table.hasNext())
		{
			tuple=(Instances) table.load(opt);
			tuple=filterTuple(tuple);	
			output.addInstances(tuple);
		}

		return output;
	}

	private Instances filterTuple(Instances input) throws ZENRIMEXOperatorException 
	{

		int removed=0;
			
		int num_instances=input.numInstances();
		
		// Deleting a row shifts the later ones down, so i-removed points at the current original
		// row: with four rows where rows 0 and 1 match, i=0 deletes index 0, i=1 again reads index
		// 0 and deletes it, and i=2 reads index 0, the original row 2.
		for (int i=0;i<num_instances;i++)
			{
			String value1=input.instance(i-removed).toString(predicted_attribute_pos);
			String value2=input.instance(i-removed).toString(real_attribute_pos);
			// Values are compared as their string forms, so a row is removed only when both
			// columns print identically.
			if (value1.equals(value2)) 
				{
				input.delete(i-removed);
				removed++;
				}
			}
		System.out.println("Removed: "+removed);		
		return input;
	}

	/**
	 * Only argument 0 is typed, as an internal table; any other index gives null.
	 */
	public ZENRIMEXObjectType getParamType(int i) {
		if (i==0) return ZENRIMEXObjectType.INTERNAL_TABLE;
		return null;
	}

}
