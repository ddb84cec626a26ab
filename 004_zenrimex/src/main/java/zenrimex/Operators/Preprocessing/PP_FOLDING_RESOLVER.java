/*
 * Folds one column of a data table into another. Each existing row is appended again with the
 * source value placed in the destination column, and then the source column is deleted. readInput
 * resolves both names to indices through the table statistics and requires the two columns to have
 * the same type. execute uses those indices on both the data table and its metadata table, so the
 * two tables must share the same column layout. For example, three rows with A=1,2,3 and B=7,8,9
 * become six rows whose B is 7,8,9,1,2,3, and A is removed.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instance;
import weka.core.Instances;

/**
 * Folds the source attribute into the destination attribute: every row is appended once more
 * with the source value in the destination column, then the source column is removed.
 *
 */

public class PP_FOLDING_RESOLVER extends  SchemaLevelTransformation {

	/**
	 * the source attribute name (from tuple & metatuple)
	 */
	private String source;

	/**
	 * the destination attribute name (from tuple & metatuple)
	 */
	private String destination;

	/**
	 * the index (into tuple & metatuple) of the source attribute
	 */
	private int index_source;

	/**
	 * the index (into tuple & metatuple) of the destination attribute
	 */
	private int index_destination;


	protected String createDescription(){
		return "Folding of "+source+" into "+destination;
	}

	public int estimatedRAMUsage(){
		return 512;
	}

	protected Instances[] execute(Instances tuple, Instances metatuple) throws ZENRIMEXCoreException, ZENRIMEXOperatorException {


		// Both counts are taken before the loop, so the rows appended inside it are not copied
		// again and the loop stops after the original rows.
		int num_attr = tuple.numAttributes();
		int num_inst = tuple.numInstances();

		for( int i=0;i<num_inst;i++)
		{
			// Weka's Instance(int) constructor starts with every value missing, so any column that
			// setValues leaves alone stays missing; the metadata row is sized by the data table's
			// column count.
			Instance instance  = new Instance(num_attr);
			Instance meta_instance = new Instance(num_attr);
			// Each new row is bound to its table first, so the label-based setValue calls inside
			// setValues can resolve the column.
			instance.setDataset(tuple);
			meta_instance.setDataset(metatuple);

			instance = this.setValues(tuple.instance(i), instance, this.index_source, this.index_destination);
			meta_instance = this.setValues(metatuple.instance(i), meta_instance, this.index_source, this.index_destination);
			metatuple.add(meta_instance);
			tuple.add(instance);
		}



		// The source column is deleted only after all rows are appended, because index_source and
		// index_destination are positions in the original layout.
		tuple.deleteAttributeAt(this.index_source);
		metatuple.deleteAttributeAt(this.index_source);

		Instances[] ris = new Instances[2];
		ris[0] = tuple;
		ris[1] = metatuple;

		return ris;
	}

	public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException,
	ZENRIMEXOperatorException {
		this.source = ((PP_FOLDING_SETTINGS)settings).getSourceAttributeName();
		this.destination = ((PP_FOLDING_SETTINGS)settings).getDestinationAttributeName();
		PPInternalTableManager t = (PPInternalTableManager)arguments.get(0);

		DataStatisticsManager stat1 = t.getStatistic();

		/* controls */
		this.index_source = stat1.getAttributeIndex(source);
		if( this.index_source == -1 )
		{
			String msg = "The attribute < " + source + " > do not exist." ;
			throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST) ;
		}
		this.index_destination = stat1.getAttributeIndex(destination);
		if( this.index_destination == -1 )
		{
			String msg = "The attribute < " + destination + " > do not exist." ;
			throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST) ;
		}

		// Types come from the statistics, so folding numeric into nominal, or the reverse, is
		// refused here; a nominal value missing from the destination's categories fails later, in
		// setValues.
		AttributeStatisticManager stat_att1 = stat1.getStatistic(source);
		AttributeStatisticManager stat_att2 = stat1.getStatistic(destination);
		if( !stat_att1.getType().equals(stat_att2.getType()))
		{
			String msg = "The source and destination attributes must have the same type." ;
			throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR) ;
		}

		/* end controls */



	}
	/**
	 * Copies every column except indice2, then places the value at indice1 into column indice2,
	 * keeping a missing value missing.
	 */
	private static Instance setValues(Instance istanza_origine, Instance istanza_dest, int indice1, int indice2) throws ZENRIMEXOperatorException
	{
		for(int i=0; i< istanza_origine.numAttributes(); i++)	{
			if(i!=indice2)	{
				// Non-numeric columns are copied by label and get their missing flag set
				// explicitly; numeric columns are copied only when present.
				if(! istanza_origine.attribute(i).isNumeric() )	{
					if(! istanza_origine.isMissing(i) )
						istanza_dest.setValue(istanza_origine.attribute(i),istanza_origine.stringValue(i));
					else istanza_dest.setMissing(istanza_origine.attribute(i));
				}
				else if(! istanza_origine.isMissing(i) )
					istanza_dest.setValue(i,istanza_origine.value(i));
			}
		}

		// The destination's type decides how the value is copied: by label if it is non-numeric,
		// by number otherwise. Weka's IllegalArgumentException for an unknown label becomes
		// ATTRIBUTE_TYPE_ERROR.
		if(! istanza_origine.attribute(indice2).isNumeric() )	{
			if(! istanza_origine.isMissing(indice1) )
				try
				{
					istanza_dest.setValue(indice2,istanza_origine.stringValue(indice1));
				}
				catch(IllegalArgumentException exc)
				{
					String msg = "Illegal category compatibility for given nominal attribute!" ;
					throw new ZENRIMEXOperatorException(msg,  null, ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR ) ;
				}
			else istanza_dest.setMissing(indice2);

		}
		else
		{
			if(istanza_origine.attribute(indice1).isNumeric()){
				if(! istanza_origine.isMissing(indice1) ) istanza_dest.setValue(indice2,istanza_origine.value(indice1));

				else istanza_dest.setMissing(indice2);
			}
		}
		return istanza_dest;
	}

}
