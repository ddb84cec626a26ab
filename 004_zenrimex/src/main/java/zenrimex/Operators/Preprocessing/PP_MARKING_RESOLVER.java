/*
 * Adds a label to one column's metadata for each row that meets a condition, and leaves the data
 * row unchanged. readInput takes the column name and label from PP_MARKING_SETTINGS and the
 * condition from the second argument. It also checks that the column exists in the table
 * statistics. execute passes each data row and its metadata row to mark. mark evaluates the
 * condition on both rows and, when it holds, adds the label through PreprocessingUtility.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ProprietaryElement.Condition.Condition;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instance;

public class PP_MARKING_RESOLVER extends InstanceLevelIndependentTransformation {


	private String attr_name;
	private String mark;
	protected Condition  mark_cond;

	protected String createDescription(){

		return "Marked attribute " + attr_name + " if "  + mark_cond.toString() +  " with label " + mark;
	}


	protected Instance[] execute(Instance tupla, Instance metatupla) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {


		Instance[] ris = new Instance[2];
		ris[0] = tupla;
		// The data row is returned as given; only the metadata row may change.
		ris[1] =   mark( tupla, metatupla);



		return ris;
	}

	public ZENRIMEXObjectType getParamType(int i)
	{
		// The positions match readInput: argument 0 is the data table and argument 1 is the
		// condition.
		if (i==0)
			return ZENRIMEXObjectType.INTERNAL_PPTABLE;

		else if(i==1)
			return ZENRIMEXObjectType.CONDITION;
		else
			return null;
	}
	
	private Instance mark(Instance tupla, Instance metatupla) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		int posizione=0;
		// Names are matched ignoring case and the last match wins; posizione stays 0 when none
		// matches, though readInput has already checked the name.
		for(int i=0;i<tupla.numAttributes();i++){
			if(tupla.attribute(i).name().equalsIgnoreCase(attr_name))
				posizione=i;
		}
		
		if(this.mark_cond.evalCond(tupla, metatupla))
		{
			PreprocessingUtility.addMarkInAttribute(posizione,mark,metatupla);
		
		}
		
		return metatupla;
	}
	public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException, ZENRIMEXOperatorException {

		this.mark_cond  = (Condition )arguments.get(1);
		this.attr_name = ((PP_MARKING_SETTINGS)settings). getAttributeName();
		this.mark  = ((PP_MARKING_SETTINGS)settings). getMark();
		PPInternalTableManager t = (PPInternalTableManager) arguments.get(0);

		DataStatisticsManager stat = t.getStatistic() ;
		/* controls */


		if( stat.getAttributeIndex(this.attr_name) == -1 )
		{
			String msg = "The attribute < " + this.attr_name + " > do not exist." ;
			throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST) ;
		}

	




	}
}
