/*
 * Rewrites the values of one attribute by running a chain of rewriting algorithms over every row,
 * each gated by its own condition. The table-level execute calls readInput, which finds the
 * attribute position and builds one algorithm per settings entry and one condition per argument
 * pair. It then gives each algorithm its settings and the table statistics, streams the input in
 * chunks through the row-level execute, and writes the rows to a new table with an extended
 * history. Within a row, each algorithm's output strings feed the next one, and the tuple and
 * metatuple are updated after every step.
 */
package zenrimex.Operators.Preprocessing;

import java.io.File;
import java.util.Vector;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.History;
import zenrimex.Core.DataSources.HistoryManager;
import zenrimex.Core.DataSources.PPInternalTable;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.DataSources.PPWekaFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ProprietaryElement.Condition.Condition;
import zenrimex.Operators.AlgorithmSettings;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;
import zenrimex.Operators.Preprocessing.RewritingAlgorithms.RewritingAlgorithmFactory;
import zenrimex.Operators.Preprocessing.RewritingAlgorithms.RewritingAlgorithmResolverTask;

import weka.core.Instance;
import weka.core.Instances;

public class PP_REWRITING_RESOLVER extends InstanceLevelIndependentTransformation
{
	/**
	 * Built in readInput, one per AlgorithmSettings entry, and paired by index with cond.
	 */
	private RewritingAlgorithmResolverTask[] algorithms;
	private String attribute_name;
	private int attribute_position;
	private Condition cond[];
	/**
	 * Grows by each algorithm's description in the table-level execute; createDescription appends
	 * it to the fixed prefix.
	 */
	private String description = "";
	private DataStatisticsManager statistic;
	
	/**
	 * Function that writes the name of the operation that has been performed.
	 * @return A string with "Rewriting on attribute 'attribute_name' ".
	 */
	protected String createDescription()
	{
		String ris = "Rewriting on attribute "+attribute_name+". ";
		ris+=description;
		return ris;
	}
	/**
	 * 
	 * @return 512
	 */
	public int estimatedRAMUsage()
	{
		return 512;
	}
	
	/**
	 * Function that performs the actual operation of rewriting on the 
	 * data options of one tuple of the table.
	 * @param tupla Tuple table on which perform the change.
	 * @param metatupla Metatuple for the selected tuple of the table from which print it.
	 * @return Modified tuple and metatuple
	 */
	protected Instance[] execute(Instance tupla, Instance metatupla) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		String value;
		// The value becomes a string: missing gives "?", a numeric value goes through Double, so 3
		// becomes "3.0", and any other kind uses its string value.
		if(tupla.isMissing(attribute_position))//carate speciale
			value = "?";
		else if(tupla.attribute(attribute_position).isNumeric())
			value = new Double(tupla.value(attribute_position)).toString();
		else
			value = tupla.stringValue(attribute_position);
		String value_m;
		// The metatuple is read at the same position as the tuple, so both must hold the attribute
		// at that index.
		if(metatupla.isMissing(attribute_position))
			value_m = "?";
		else
			value_m = metatupla.stringValue(attribute_position);
		for(int i=0; i<algorithms.length; i++)
		{
			RewritingAlgorithmResolverTask as = algorithms[i];
			Condition condition = cond[i];
			// Each algorithm gets its condition result and the current strings and returns the new
			// value and metavalue, which the next algorithm then receives.
			boolean esito = as.evalCondition(condition, tupla, metatupla);
			String[] result = as.rewrite(value, value_m, esito);
			value = result[0];
			value_m = result[1];
			// "?" sets the value missing; otherwise a numeric attribute needs a string Double can
			// parse and a nominal one a value Weka accepts, or ILLEGAL_CASTING is thrown.
			if(value.equals("?"))//cifre speciali
				tupla.setMissing(attribute_position);
			else if(tupla.attribute(attribute_position).isNumeric())
			{
				try
				{
					tupla.setValue(attribute_position, new Double(value).doubleValue());
				}
				catch(Exception e)
				{
					String msg = "Can't convert "+value+" to double. Error during rewriting!";
					throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ILLEGAL_CASTING);
				}				
			}
			else
			{
				try
				{
					tupla.setValue(attribute_position, value);
				}
				catch(Exception e)
				{
					String msg = "Can't convert "+value+" to a compatible nominal value. Error during rewriting!";
					throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ILLEGAL_CASTING);
				}
			}
			// The metavalue is always written as a string, with "?" again meaning missing.
			if(value_m.equals("?"))//cifre speciali
				metatupla.setMissing(attribute_position);
			else
				metatupla.setValue(attribute_position, value_m);
		}
		
		Instance[] ris = new Instance[2];
        ris[0] = tupla;
        ris[1] = metatupla;
        
        return ris;
	}
	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		PPInternalTableManager input = (PPInternalTableManager)arguments.get(0);
		HistoryManager hist = input.getHistory();
		
		// readInput must run first, since it builds the algorithms and the statistics this loop
		// uses.
		readInput(settings, arguments);
		File dest = new File(ZENRIMEXObjectType.INTERNAL_PPTABLE.getRepositoryPath() + settings.getXMLDestination());
		for(int i=0; i<algorithms.length; i++)
		{
			RewritingAlgorithmResolverTask as = algorithms[i];
			// The i-th settings entry goes to the i-th algorithm, in the order readInput created
			// them.
			as.readSettings(((PP_REWRITING_SETTINGS)settings).getSettings()[i]);
			as.readStatistics(statistic);
			description += as.getDescription();
		}
		
		Instances[] inst = (Instances[])input.load(0L);
 		// The pair loaded with 0L gives the factory the tuple and metatuple it builds the output
 		// table from, with overwrite set.
 		PPWekaFactory fact = new PPWekaFactory(dest, inst[0], inst[1]);
 		fact.setOverwrite(true);
		PPInternalTable output = (PPInternalTable)fact.newInstance();

		long opt = input.optimize();
		// Each loaded chunk is a tuple and metatuple pair whose rows are matched by index.
		while(input.hasNext())
		{
			Instances[] inst2 = (Instances[])input.load(opt);
			Instances tuple = inst2[0];
			Instances metatuple = inst2[1];
			// Copying and then deleting keeps each chunk's attribute structure with no rows, so
			// only the processed rows are added.
			Instances new_tuple = new Instances(tuple);
			Instances new_metatuple = new Instances(metatuple);
			new_tuple.delete();
			new_metatuple.delete();
			for(int i=0; i<tuple.numInstances(); i++)
			{
				Instance[] instance = execute(tuple.instance(i), metatuple.instance(i));
				// A null result would leave the row out of the output.
				if(instance != null)
				{
					new_tuple.add(instance[0]);
					new_metatuple.add(instance[1]);
				}
			}
			output.addInstances(new_tuple, new_metatuple);	
		}
		String desc = this.createDescription();
		// A new History built from the input's gets this operator's name and description and is
		// attached to the output.
		HistoryManager new_hist = new History((History)hist);
		new_hist.addHistory(settings.getOperatorName(), desc);
		output.setHistory(new_hist);
		
		return output;
	}
	
	public ZENRIMEXObjectType getParamType(int i)
	{
		// Index 0 is the table, odd indices are algorithms and even ones conditions, so arguments
		// run table, algorithm, condition, algorithm, condition and so on.
		if(i==0)
			return ZENRIMEXObjectType.INTERNAL_PPTABLE;
		else if(i%2!=0)
			return ZENRIMEXObjectType.ALGORITHM;
		else
			return ZENRIMEXObjectType.CONDITION;
	}
	
	/**
	 * Reads in input all the settings used in the algorithm and all necessary statistics.
	 * @param settings Component containing all the setting of the algorithm.
	 * @param arguments Vector of the input arguments: the input table followed by algorithms and conditions.
	 */
	public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException, ZENRIMEXOperatorException
	{
		AlgorithmSettings[] alg_settings = ((PP_REWRITING_SETTINGS)settings).getSettings();
		
		statistic = ((PPInternalTableManager)arguments.get(0)).getStatistic();
	    
	    attribute_name = ((PP_REWRITING_SETTINGS)settings).getAttributeName();
        // An unknown attribute name stops the operator with ATTRIBUTE_DO_NOT_EXIST before any data
        // is read.
        if(statistic.getAttributeIndex(attribute_name) == -1)
        {
            String msg = "The attribute < " + attribute_name + " > do not exist.";
            throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
        }
	    attribute_position = statistic.getAttributeIndex(attribute_name);
	    
   		algorithms = new RewritingAlgorithmResolverTask[alg_settings.length];
   		for(int k=0; k<alg_settings.length; k++)
   		{
   			String alg_name = alg_settings[k].algorithm_name;
   			System.out.println("Alg Name: "+alg_name);
   			RewritingAlgorithmFactory factory = new RewritingAlgorithmFactory(alg_name);
   			RewritingAlgorithmFactory.initialize();
   			// An algorithm name the factory does not support throws UNSUPPORTED_ALGORITHM.
   			if(!factory.isSupported())
   				throw new ZENRIMEXOperatorException("Algorithm < " + alg_name + " > not supported!", null, ZENRIMEXOperatorException.UNSUPPORTED_ALGORITHM);
   			RewritingAlgorithmResolverTask as = (RewritingAlgorithmResolverTask)factory.newResolverInstance();
   			algorithms[k] = as;
   		}
   		int i=0;
   		// conditions are at the even positions after the input table
   		cond = new Condition[arguments.size()/2];
		// With n algorithms the arguments hold 1 + 2n entries, so size/2 gives n slots, filled in
		// order by the conditions at 2, 4 and onward; e.g. 5 arguments give conditions at 2 and 4.
		for(int k=2;k<arguments.size();k=k+2)
        {
			Condition c = (Condition)arguments.get(k);
			cond[i] = c;
			i++;
        }
	}
}
