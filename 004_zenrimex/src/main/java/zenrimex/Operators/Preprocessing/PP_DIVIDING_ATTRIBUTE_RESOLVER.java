/*
 * Splits one source attribute into two new string attributes using a regular expression. readInput
 * reads the settings, records the current number of attributes and checks that the source exists
 * and that neither destination does. execute adds the two destinations at positions num_attributi
 * and num_attributi+1 in both the data and metadata tables. It then fills them row by row from the
 * first match of the pattern, marks rows with no match in the metadata, and can remove the source
 * from both tables. The helpers share tuple and metatuple through fields, which execute sets
 * before calling them.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instances;

public class PP_DIVIDING_ATTRIBUTE_RESOLVER extends SchemaLevelTransformation 
{
	
	private String destination1, destination2, source, regex, mark_ex;
	/**
	 * Attribute count taken from the statistics in readInput; the two destinations are placed at
	 * this index and the next one, after the existing attributes.
	 */
	private int num_attributi;
	private boolean remove_source;
	private Instances metatuple, tuple;
	
	
	protected Instances[] execute(Instances tuple, Instances metatuple) throws ZENRIMEXCoreException, ZENRIMEXOperatorException
	{
		this.tuple = tuple;
		this.metatuple = metatuple;
		
		makeNewAttributeSplitting();
		
		if (remove_source)
		{
			tuple.deleteAttributeAt(tuple.attribute(source).index());
			metatuple.deleteAttributeAt(metatuple.attribute(source+"_metadata").index());
		}
		
		Instances[] ris = new Instances[2];
		ris[0] = tuple;
		ris[1] = metatuple;
		
		return ris;
	}
	
	
	/**
	 * Splits at the first match only, because a limit of 2 keeps everything after that match in
	 * the second element: "ab-cd-ef" with "-" gives "ab" and "cd-ef".
	 */
	private String[] getSplitResults(String stringa, Pattern pattern) throws ZENRIMEXOperatorException,ZENRIMEXCoreException
	{
		String[]  nuovi_valori_spezzati = new String[2];
		try
		{
			int fine_stringa = stringa.length();
			CharSequence sequenza = stringa.subSequence(0,fine_stringa);
			nuovi_valori_spezzati = pattern.split(sequenza, 2);
		}
		catch (Exception e)
		{
			String msg="PP_SPLITTING_ATTRIBUTE : pattern <"+pattern+"> is not valid!";		    
		    new ZENRIMEXOperatorException(msg,msg,ZENRIMEXOperatorException.ILLEGAL_CASTING);
		}
		return nuovi_valori_spezzati;
	}
	
	
	/**
	 * Adds the first destination, then adds the second to the tables returned by that call, one
	 * position further, so the order is destination1 then destination2; the fields are updated
	 * after each add.
	 */
	private void makeNewAttributeSplitting() throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{
		FastVector fv = new FastVector();
		fv = null; 
		
		new Attribute(destination1, fv);
		new Attribute(destination2, fv);

		Instances[] inst1 = PreprocessingUtility.addNewAttribute(tuple, metatuple, destination1, AttributeType.STRING, num_attributi, null);
		tuple = inst1[0];
		metatuple = inst1[1];
		
		Instances[] inst2 = PreprocessingUtility.addNewAttribute(inst1[0], inst1[1], destination2, AttributeType.STRING, num_attributi+1, null);
		tuple = inst2[0];
		metatuple = inst2[1];
		
		setValuesWithSplitResult();
	}
	
	public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException, ZENRIMEXOperatorException
	{
		
		source = ((PP_DIVIDING_ATTRIBUTE_SETTINGS) settings).getSourceAttributeName();
		destination1 = ((PP_DIVIDING_ATTRIBUTE_SETTINGS) settings).getDestinationAttribute1();
		destination2 = ((PP_DIVIDING_ATTRIBUTE_SETTINGS) settings).getDestinationAttribute2();
		regex = ((PP_DIVIDING_ATTRIBUTE_SETTINGS) settings).getRegularExpression();
		mark_ex = ((PP_DIVIDING_ATTRIBUTE_SETTINGS) settings).getMarkException();
		remove_source = ((PP_DIVIDING_ATTRIBUTE_SETTINGS) settings).isAttributeSourceRemoved();
		
		       
		// num_attributi is taken from these statistics and is used later as the insertion index
		// for both destinations.
		PPInternalTableManager t=(PPInternalTableManager) arguments.get(0);
		DataStatisticsManager stat=t.getStatistic();
		num_attributi = stat.getNumAttributes();
		
		if (stat.getAttributeIndex(source)==-1)
	    {
	    	String msg="The attribute < "+source+" > do not exist.";
			throw (new ZENRIMEXOperatorException(msg,msg,ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST));
	    }
		
		// Both destination names must be new, so the added attributes cannot collide with existing
		// ones.
		if (stat.getAttributeIndex(destination1) != -1)
	    {
	    	String msg="Attribute < "+destination1+" > already exists in input table.";
			throw (new ZENRIMEXOperatorException(msg,null,ZENRIMEXOperatorException.INVALID_SETTINGS));
	    }
		
		if (stat.getAttributeIndex(destination2) != -1)
	    {
	    	String msg="Attribute < "+destination2+" > already exists in input table.";
			throw (new ZENRIMEXOperatorException(msg,null,ZENRIMEXOperatorException.INVALID_SETTINGS));
	    }
	}
	
	
	/**
	 * Reads each row's source as text and searches it with regex. On a match, the first
	 * destination gets the text before the match, or "?" when that text is empty, and the second
	 * gets the text from the match start to the end, delimiter included: "ab-cd" with "-" gives
	 * "ab" and "-cd", while "-cd" gives "?" and "-cd". On rows without a match the new columns are
	 * not written, and if mark_ex is not null both columns get that mark in the metadata row.
	 */
	private void setValuesWithSplitResult() throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{		
		String valore;
		String Descrizione_marca;
		String[] valori;
			
		Attribute a = tuple.attribute(source);
		valori = new String[2];
		Descrizione_marca = null;
		
		for (int i=0;i<tuple.numInstances();i++)
		{
			if (a.isNumeric())
			{
			 valore = tuple.instance(i).toString(a);
			}
			else
			{
			 valore = tuple.instance(i).stringValue(a);
			}
			
			// The pattern is compiled again for every row from the same regex.
			Pattern p=Pattern.compile(regex);
			Matcher m=p.matcher(valore);
			boolean esiste_sottosequenza_ER=m.find();
			
			if (esiste_sottosequenza_ER)
			{
				int start_ER=m.start();
				
				valori = getSplitResults(valore,p);
				
				if (valori[0].compareTo("") == 0)
				{
					PreprocessingUtility.setStringValue(num_attributi,"?",tuple,i);
				}
				else
				{
					PreprocessingUtility.setStringValue(num_attributi,valori[0],tuple,i);
				}

				PreprocessingUtility.setStringValue(num_attributi+1,valore.substring(start_ER, valore.length()),tuple,i);
			}
			else
			{
				if (mark_ex !=  null)
				{
					PreprocessingUtility.addMarkInAttribute(num_attributi, mark_ex, metatuple.instance(i));
					PreprocessingUtility.addMarkInAttribute(num_attributi+1, mark_ex, metatuple.instance(i));
				}
			}
		}
	}
	
	
	protected String createDescription()
	{
		return ("Split "+source+" on "+destination1+" and "+destination2+" using Reg.Expr.: "+regex);
	}
}
