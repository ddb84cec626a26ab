/*
 * Keeps or drops a chosen set of columns in a data table and in its parallel metadata table. In
 * the metadata table each matching column carries the suffix "_metadata". readInput takes the
 * names and the take/remove flag from PP_FILTER_ATTRIBUTES_SETTINGS, and it rejects any name the
 * table statistics do not know. execute then applies the same choice to both tables and returns
 * them as a pair, data first. Both helpers change the Instances they are given and return that
 * same object.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Attribute;
import weka.core.Instances;

public class PP_FILTER_ATTRIBUTES_RESOLVER extends  SchemaLevelTransformation {


	private Vector names ;
	private boolean take;



	/**
	 * Joins the names with ", " and adds a prefix for the mode, e.g. names [age, city] in take
	 * mode give "Take attribute(s): age, city".
	 */
	protected String createDescription() {
		String ris = names.elementAt(0).toString();
		for(int i=1;i<names.size();i++){
			ris += ", " +names.elementAt(i).toString();}
			if( take) return "Take attribute(s): " + ris;
			else return "Removed attribute(s): " + ris;
	}

	protected Instances[] execute(Instances tuple, Instances metatuple) throws ZENRIMEXCoreException, ZENRIMEXOperatorException {

		Instances inst1; Instances inst2;
		if(!take){

			inst1 =	removeAttributes(tuple,names);

			// A metadata column is named after its data column plus "_metadata", so "age" is
			// looked up in the metadata table as "age_metadata".
			Vector names2 = new Vector();
			for(int i=0;i<names.size();i++)
				names2.add(((String)names.get(i))+"_metadata");
			inst2 = removeAttributes(metatuple, names2);
		}else{
			inst1= takeAttributes(tuple,names);

			Vector names2 = new Vector();
			for(int i=0;i<names.size();i++)
				names2.add(((String)names.get(i))+"_metadata");
			inst2 =  takeAttributes(metatuple, names2) ;
		}


		Instances[] ris = new Instances[2];
		ris[0] = inst1;
		ris[1] = inst2;

		return ris;
	}

	protected void readInput(ZENRIMEXOperatorSettings settings ,Vector arguments) throws ZENRIMEXCoreException, ZENRIMEXOperatorException
	{
		this.names = ((PP_FILTER_ATTRIBUTES_SETTINGS)settings).getAttributeNames();
		this.take = ((PP_FILTER_ATTRIBUTES_SETTINGS)settings).takeAttribute();


		PPInternalTableManager t = (PPInternalTableManager)arguments.get(0);

		DataStatisticsManager stat = t.getStatistic();
		// Every name is checked up front against the table statistics, so an unknown name fails
		// here with ATTRIBUTE_DO_NOT_EXIST before any column is touched.
		for(int i=0;i<this.names.size();i++){
			String name = names.get(i).toString();
			if(  stat.getAttributeIndex(name) == -1 )
			{
				String msg = "The attribute < " + name + " > do not exist." ;
				throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST) ;
			}
		}




	}
	/**
	 * Deletes each named column by its current index. The index is looked up again by name after
	 * each deletion because earlier deletions shift later columns. A failed deletion becomes an
	 * ILLEGAL_CASTING operator error.
	 */
	private static Instances removeAttributes(Instances tuple, Vector names) throws ZENRIMEXCoreException, ZENRIMEXOperatorException{

		for(int i=0;i<names.size();i++){
			Attribute a = tuple.attribute(names.elementAt(i).toString());
			try{
				tuple.deleteAttributeAt(a.index());
			}catch(Exception e){
				String msg = "PP_FILTER_ATTRIBUTES: Attribute < "+names.elementAt(i)+" > couldn't be removed." ;
				throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ILLEGAL_CASTING) ;
			}
		}
		return tuple;
	}
	private static Instances takeAttributes(Instances tuple, Vector names) throws ZENRIMEXCoreException, ZENRIMEXOperatorException{

		int num_attributi = tuple.numAttributes();
		// Marks every column for deletion, then clears the mark of each named one; with four
		// columns, keeping indices 1 and 3 gives the marks [true, false, true, false].
		boolean[] attr_to_del = new boolean[num_attributi];
		int deleted = 0;
		for(int j=0;j<num_attributi;j++)
			attr_to_del[j] = true;

		for(int i=0;i<names.size();i++){
			Attribute a = tuple.attribute(names.elementAt(i).toString());
			attr_to_del[a.index()]=false;
		}
		// every deletion shifts the following attributes one position to the left
		for(int j=0;j<num_attributi;j++)
			if( attr_to_del[j] )
			{
				// Continuing that example, j=0 deletes index 0, then j=2 deletes index 2-1=1,
				// which leaves the original columns 1 and 3.
				tuple.deleteAttributeAt(j-deleted);
				deleted++;
			}

		return tuple;
	}

}
