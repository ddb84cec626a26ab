/*
 * Removes the rows of a table that match a condition, one tuple and metatuple pair at a time.
 * readInput must run first, since it takes the row count and the Condition and resets the counter
 * that remove_rows raises and createDescription reports.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ProprietaryElement.Condition.Condition;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instance;

public class PP_REMOVE_ROWS_RESOLVER extends InstanceLevelIndependentTransformation
{
	protected Condition cond;
	private int num_tuple;
	/**
	 * Reset in readInput and raised once per match, so the description counts one run, e.g.
	 * "Removed 3 row(s) of 10 where ...".
	 */
	private int removed;
	
	protected String createDescription()
	{
		return "Removed "+removed+" row(s) of "+num_tuple+" where "+cond.toString();
	}
	
	protected Instance[] execute(Instance tupla, Instance metatupla) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
    {
		return remove_rows(tupla, metatupla);
	}
	
	public ZENRIMEXObjectType getParamType(int i)
	{
		// Index 0 is the table and 1 the condition; any other index gives null.
		if(i==0)
			return ZENRIMEXObjectType.INTERNAL_PPTABLE;
		else if(i==1)
			return ZENRIMEXObjectType.CONDITION;
		else
			return null;
	}
	
	public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException
	{
		PPInternalTableManager t = (PPInternalTableManager)arguments.get(0);
		num_tuple = t.getNumOfInstances();
		cond = (Condition)arguments.get(1);
		removed = 0;
	}
	
	private Instance[] remove_rows(Instance tupla, Instance metatupla) throws ZENRIMEXCoreException
	{
		// A match returns null instead of the pair; other rows pass on unchanged.
		if(cond.evalCond(tupla, metatupla))
        {
            removed++;
            return null;
        }
		else
        {
            Instance[] ris = new Instance[2];
            ris[0] = tupla;
            ris[1] = metatupla;
        	return ris;
		}
	}
}
