/*
 * Reorders the rows of a dataset and its parallel metadata set by one attribute: ascending or
 * descending by value, or by how often each value occurs. readInput must run first; it stores the
 * attribute name, sorting type, attribute count and row count. It also rejects an unknown
 * attribute, or a non-nominal one for frequency sorting. execute puts both datasets into fields,
 * dispatches on the sorting type, and returns the fields, since the descending sort replaces them
 * with new objects.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatistics;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instances;
import weka.core.Utils;

/**
 * Defines the logic that is applied at runtime for sorting an attribute.
 * <code>PP_SORTING_ATTRIBUTE_RESOLVER</code> extends the class
 * <code>InstanceLevelDependentTransformation</code> since this task modifies both
 * the <code>tuple</code> and <code>metatuple</code> <code>Instances</code> objects.
 * @see InstanceLevelDependentTransformation
 */
public class PP_SORTING_ATTRIBUTE_RESOLVER extends InstanceLevelDependentTransformation
{

	private Instances metatuple;
	private Instances tuple;
	private String attr_to_sort;
	/**
	 * Row count taken from the input table in readInput; the loops below index both datasets up to
	 * this count.
	 */
	private int num_tuple;
	/**
	 * Attribute count from the statistics, used as the index of the first column added after the
	 * original attributes.
	 */
	private int num_attributi;
	private byte sorting_type;



    ///////////////////////////////////////////////////////////////////////////
	private double[] computeFrequences(FastVector stringhe, Attribute attributo) throws ZENRIMEXCoreException{
		
		int num_elementi=stringhe.capacity();
		double[] valoriFrequenze=new double[num_elementi];
        /**
         * New zeroed <code>double[]</code> array
         */
		double[] valori_nuovo_attributo=new double[num_tuple];
		 
		String valAttributo;
		
		// The first pass counts, for each candidate value j, the non-missing rows whose value text
		// equals it. Numeric attributes are compared through their formatted text, nominal ones
		// through their label.
		for(int j=0;j<num_elementi;j++){ 	// itera per ogni valore nominale dell'attributo selezionato
			for(int i=0;i<num_tuple;i++){  	// itera per ogni tupla
		
				valAttributo=attributo.isNumeric() ? tuple.instance(i).toString(attributo) : tuple.instance(i).stringValue(attributo);
				if (!tuple.instance(i).isMissing(attributo) && valAttributo.equals(stringhe.elementAt(j)))
						valoriFrequenze[j]+=1;
			}
		}
			// The second pass gives each row the count of its own value, or -1 when the value is
			// missing: rows A, B, A, ? yield 2, 1, 2, -1.
			for(int i=0;i<num_tuple;i++){  	// itera per ogni tupla
				valAttributo=attributo.isNumeric() ? tuple.instance(i).toString(attributo) : tuple.instance(i).stringValue(attributo);
				if (!tuple.instance(i).isMissing(attributo))for(int j=0;j<num_elementi;j++){ 	// itera per ogni valore nominale dell'attributo selezionato
					if (valAttributo.equals(stringhe.elementAt(j)))
						valori_nuovo_attributo[i]=valoriFrequenze[j];
				}
				else {valori_nuovo_attributo[i]=-1;}
		
		}

		return valori_nuovo_attributo;
	}
    
    ////////////////////////////////////////////////////////////////////
    // Metadata Methods    
    ////////////////////////////////////////////////////////////////////
	protected String createDescription() {
		String s ="";
		// Any other sorting_type leaves the method word empty in the description.
		switch(sorting_type) {
			case PP_SORTING_ATTRIBUTE_SETTINGS.BY_FREQUENCY:
				s = "by frequency";
				break;
			case PP_SORTING_ATTRIBUTE_SETTINGS.DESCENDING:
				s = "descending";
				break;
			case PP_SORTING_ATTRIBUTE_SETTINGS.ASCENDING:
				s = "ascending";
				break;
		}
		return "Sorted "+attr_to_sort+" attribute according "+s+" method.";
	}
    ////////////////////////////////////////////////////////////////////
    // Execution Method
    ////////////////////////////////////////////////////////////////////
    protected Instances[] execute(Instances tuple, Instances metatuple)
        throws ZENRIMEXOperatorException, ZENRIMEXCoreException
    {
		// Stored in fields because the sort helpers work on the fields rather than on parameters.
		this.tuple=tuple;
		this.metatuple=metatuple;
		
		switch(sorting_type) {
			case PP_SORTING_ATTRIBUTE_SETTINGS.BY_FREQUENCY:
				this.sortByFrequency();
				break;
			case PP_SORTING_ATTRIBUTE_SETTINGS.DESCENDING:
				this.sortDescending();
				break;
			case PP_SORTING_ATTRIBUTE_SETTINGS.ASCENDING:
				this.sortAscending();
				break;
		}

        Instances[] ris = new Instances[2];
        // Read back from the fields, since sortDescending swaps in new Instances objects.
        ris[0] = this.tuple;
        ris[1] = this.metatuple;
        
        return ris;
	}
 	///////////////////////////////////////////////////////////////////////////
	 private FastVector getDistinctValues(Attribute attributo) throws ZENRIMEXCoreException{
		
		// Collects each declared value of the attribute as text, in declaration order, as the
		// candidates for counting; only nominal or string attributes reach this call.
		FastVector my_nominal_values=new FastVector(0);
		Enumeration valori=attributo.enumerateValues();	
		
		while(valori.hasMoreElements()){
			String valore=valori.nextElement().toString();
			my_nominal_values.addElement(valore);
		}

		
		return my_nominal_values;
		
		
	}
    ////////////////////////////////////////////////////////////////////
    // Initialization Methods
    ////////////////////////////////////////////////////////////////////    
    public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException, ZENRIMEXOperatorException {
        this.attr_to_sort = ((PP_SORTING_ATTRIBUTE_SETTINGS)settings).getAttributeName();
        this.sorting_type = ((PP_SORTING_ATTRIBUTE_SETTINGS)settings).getSortingType();
        PPInternalTableManager t = (PPInternalTableManager)arguments.get(0);
        DataStatistics stat = (DataStatistics)t.getStatistic();
        num_attributi = stat.getNumAttributes();
        num_tuple = t.getNumOfInstances();
        // getAttributeIndex gives -1 for an unknown name.
        if(stat.getAttributeIndex(attr_to_sort)==-1){
			String msg = "The attribute "+"< "+ attr_to_sort +" > do not exist.";
			throw new  ZENRIMEXOperatorException(msg,msg,ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
        }
		AttributeStatisticManager attr = stat.getStatistic(attr_to_sort);
		// Only frequency sorting requires a nominal attribute according to the statistics;
		// ascending and descending accept any type here.
		if (sorting_type==PP_SORTING_ATTRIBUTE_SETTINGS.BY_FREQUENCY && !attr.getType().equals(AttributeType.NOMINAL)){
			String msg = "The attribute "+"< "+ attr_to_sort +" > in not nominal for by frequenct sorting!";
			throw new  ZENRIMEXOperatorException(msg,msg,ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR);
		}
    }

	/////////////////////////////////////////////////////////////////////////////
	private void setFrequenceAttribute() throws ZENRIMEXCoreException, ZENRIMEXOperatorException{
		Attribute a;
		double[] attributi_frequenze=new double[num_tuple];

		a = tuple.attribute(attr_to_sort);
				
		int posizione=a.index();
		int num_distinti=tuple.attributeStats(posizione).distinctCount;
		FastVector values=new FastVector(0);
		// For a numeric attribute, each row's formatted value, or "?" when missing, is written
		// into a temporary string attribute at num_attributi+1, the slot after the frequency
		// column. The distinct values are read from it, and it is deleted again.
		if (a.isNumeric()){
			String[] valuesAsString=new String[num_tuple];
			for(int i=0;i<num_tuple;i++){
				if (!tuple.instance(i).isMissing(a))
					valuesAsString[i]=tuple.instance(i).toString(a);
				else valuesAsString[i]="?";
			}

			PreprocessingUtility.makeStringAttribute("copy",num_attributi+1,tuple);
			PreprocessingUtility.setStringValues(num_attributi+1,valuesAsString,tuple);
			Attribute copy=tuple.attribute(num_attributi+1);
			values=getDistinctValues(copy);
			tuple.deleteAttributeAt(num_attributi+1);
		}else
			values=getDistinctValues(a); 

		// The counts are written to the tuple's frequency column at num_attributi and to a new
		// numeric metatuple column, frequenze, at num_attributi+1, so both datasets carry the same
		// sort key.
		attributi_frequenze =computeFrequences(values,a);  
				
		// setto i valori ottenuti nel nuovo attributo
		PreprocessingUtility.setDoubleValues(num_attributi,attributi_frequenze,tuple);				
		// setto i valori ottenuti nel metadataset
		PreprocessingUtility.makeNumericAttribute("frequenze",num_attributi+1,metatuple);
		PreprocessingUtility.setDoubleValues(num_attributi+1,attributi_frequenze,metatuple);
	}
	private void sortAscending() throws ZENRIMEXCoreException, ZENRIMEXOperatorException {
			Attribute a=tuple.attribute(attr_to_sort);
		
			// The sort values are copied into a temporary numeric metatuple column at
			// num_attributi so the metatuple can be sorted on the same keys as the tuple; the
			// column is then dropped.
			Attribute tmp=new Attribute("tmp");
			metatuple.insertAttributeAt(tmp,num_attributi);
			for(int i=0;i<num_tuple;i++)
				metatuple.instance(i).setValue(num_attributi,tuple.instance(i).value(a));
			tuple.sort(a);
			metatuple.sort(num_attributi);
			metatuple.deleteAttributeAt(num_attributi);
		}
	private void sortByFrequency() throws ZENRIMEXCoreException, ZENRIMEXOperatorException {
		Attribute tmp = new Attribute("Frequency");					
		// Adds a numeric column, named after the attribute plus "_frequency", at index
		// num_attributi in both datasets before setFrequenceAttribute fills it.
		PreprocessingUtility.addNewAttribute(tuple,metatuple,attr_to_sort+"_frequency",AttributeType.NUMERIC,num_attributi, null);
		setFrequenceAttribute();
		/////////////////////////////////////////////////////////////////////////////////////////
		// Now, really sort tasks
		tuple.sort(num_attributi);
		// Both sorts are ascending on the same counts, so the rarest values come first, and rows
		// with a missing value, holding -1, precede all others. The metatuple sorts on its
		// temporary copy, which is then deleted.
		metatuple.sort(num_attributi+1);		
		metatuple.deleteAttributeAt(num_attributi+1);	
		// The metatuple's own frequency column at num_attributi is passed to setAsMissing, while
		// the tuple keeps its counts.
		PreprocessingUtility.setAsMissing(num_attributi,metatuple);	
	}

	private void sortDescending() throws ZENRIMEXCoreException, ZENRIMEXOperatorException {
		Attribute a=tuple.attribute(attr_to_sort);
		double []vect=new double[num_tuple];
		for(int i=0;i<num_tuple;i++)
			vect[i]=tuple.instance(i).value(a);
		int[] pos=new int[num_tuple];
		// Utils.sort returns row indexes in ascending value order, and reading pos from the end
		// reverses it: values 5, 2, 9 give pos 1, 0, 2, so rows come out as 9, 5, 2. Both datasets
		// are rebuilt from the same pos, so rows stay paired.
		pos=Utils.sort(vect);
		Instances new_tuple=new Instances(tuple,0);
		Instances new_metatuple=new Instances(metatuple,0);
		for(int i=1;i<num_tuple+1;i++){
			new_tuple.add(tuple.instance(pos[num_tuple-i]));
			new_metatuple.add(metatuple.instance(pos[num_tuple-i]));
		}
		// Replacing the fields is what lets execute return the reordered datasets.
		tuple=new Instances(new_tuple);
		metatuple=new Instances(new_metatuple);
	}
}
