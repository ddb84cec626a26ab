/*
 * Discretizes a numeric column into equal-frequency intervals. readSettings and readStatistics
 * must run before discretize, since they fix the mode (interval count or values per interval), the
 * labeling, and the min, max and non-missing count that the binning reads. discretize calls
 * equidepth, which drops missing values and has applyDiscretize write an interval string for each
 * value in sorted order. It then swaps those strings for labels through getLabels and
 * setAttributeWithLabels, and finally puts the missing values back at their original positions.
 */
package zenrimex.Operators.Preprocessing.DiscretizationAlgorithms;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.NumericalStatistic;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.Utils;

/**
*   Discretization Researcher Suite: Equal_Frequency_Discretization Implementation
*   
*
*/

public class EQUAL_FREQUENCY_DISCRETIZATION_RESOLVER implements DiscretizationAlgorithmResolverTask {
	
	private String attribute_name;
	/**
	 * Number of intervals asked for; it is read only when having_number_of_intervals is true.
	 */
	private int dimension;
	/**
	 * Values per interval; it is read only when having_number_of_intervals is false.
	 */
	private int cardinality;
	/**
	 * -1 gives string labels from the enumerated list or the interval text; 0 to 3 give each
	 * interval's mean, median, min or max.
	 */
	private byte numeric_label;
	private Vector enumerated_label;
	private boolean having_number_of_intervals;
	private double max, min;
	/**
	 * Taken from the statistics, not from the values passed to discretize; applyDiscretize sizes
	 * its bins from this field, so it must match the number of non-null values given.
	 */
	private int num_tuple_without_missing;
	
	
	//------------------------------------------------------
	//IMPLEMENTATION
	//------------------------------------------------------	
	
	private Instances applyDiscretize(Instances tuple, int freq, int[] new_positions, double max)
	{
		// The count rounded down to a multiple of freq, e.g. 7 values with freq 3 give 6; values
		// past equi are labelled by setOtherTuple.
		int equi=num_tuple_without_missing-num_tuple_without_missing%freq;
		System.out.println("EQUI: "+equi);
		int count=0;		
		String etich="'All'";
		FastVector FV= new FastVector(0);
		FV=null;
		// A null value list makes tmp a string attribute, so any interval text can be stored. Its
		// name differs from the label attribute's, which weka must see beside it later.
		Attribute tmp = new Attribute("interval",FV);
		tuple.insertAttributeAt(tmp,1); //Insert attribute to use later
		// new_positions holds instance indices in ascending value order, so these lines read the
		// largest and the smallest value.
		double fine=tuple.instance(new_positions[num_tuple_without_missing-1]).value(0);
		double inizio=tuple.instance(new_positions[0]).value(0);
		// At least two full bins are needed; with fewer, every value gets the single label 'All'.
		if ((equi/freq)>1) {
			// i does not advance in the step that labels a full bin, hence the bound equi+1 so the
			// bin closing at i == equi is labelled too. Example: sorted 1..6 with freq 3 give
			// '[1-3.5]' and '[4-6]'.
			for(int i=0;i<(equi+1);){
				if (count<freq){
					count++;
					i++;
				}
				else{
					count=0;
					double cut_point=tuple.instance(new_positions[i-1]).value(0);		
					// A full bin ends at its own largest value only when it is the last one and
					// nothing is left over; otherwise the cut lies midway to the next value.
					if ((i==equi) && equi==num_tuple_without_missing)
						fine=cut_point;
					else
						fine=(tuple.instance(new_positions[i]).value(0)+cut_point)/2.0;
					// Closed at the bin's first value, so the labels see every value of the bin.
					etich="'["+Utils.doubleToString(inizio,8)+"-"+Utils.doubleToString(fine,8)+"]'";
					for(int j=1;j<(freq+1);j++){
						tuple.instance(new_positions[i-j]).setValue(1,etich); //AttributeIndex=1 (tmp)
					}
					// The next bin's start exists only while i < equi; at i == equi the index may
					// be past the end.
					if (i<equi)
						inizio=tuple.instance(new_positions[i]).value(0);
				}
			}
			// Example: sorted 1..7 with freq 3 give '[1-3.5]' and '[4-6.5]', and the seventh value
			// gets '(6.75-7]' when max is 7.
			if (equi<num_tuple_without_missing){
				setOtherTuple(tuple,equi,fine,new_positions);	
			}
		}
		else
			for(int j=0;j<num_tuple_without_missing;j++)
				tuple.instance(j).setValue(1,etich); //All values = 'All'
		// With the numeric column gone, the interval strings sit at attribute 0, where the callers
		// read them.
		tuple.deleteAttributeAt(0);//cancello Vecchio
		return tuple;
	}
	
	public Object[] discretize( Double[] values ) throws ZENRIMEXOperatorException {
		
		Instances inst = equidepth( values );
		Object[] ris;
		
		// When every value was missing, equidepth returns the original numeric dataset, and both
		// branches then yield all nulls.
		if (numeric_label == -1) {
			ris = new String[ inst.numInstances() ];
			
			for (int i = 0; i < inst.numInstances(); i++) {
				if ( inst.instance(i).isMissing(0) )
					ris[i] = null;
 				else
            		ris[i] = inst.instance( i ).stringValue(0);
        	}
        	
            return ris;
		}
		else {
		
	    	ris = new Double[ inst.numInstances() ];
	    
	    	for (int i = 0; i < inst.numInstances(); i++) {
				if ( inst.instance(i).isMissing(0) )
					ris[i] = null;
 				else
            		ris[i] = new Double( inst.instance( i ).value(0) );
        	}
        
    	    return ris;
		}
	}
		
	private void equiDepthWithDepth(Instances tuple, double[] originali) throws ZENRIMEXOperatorException
	{
		int equi=tuple.numInstances()-tuple.numInstances()%(cardinality);
		int num_bins=equi/(cardinality);
		// Utils.sort returns the indices that put originali in ascending order, not the sorted
		// values.
		int[] new_positions = Utils.sort (originali);
		applyDiscretize(tuple,cardinality,new_positions,max);	
		// getLabels and setAttributeWithLabels both walk this same enumeration, so the j-th label
		// lands on the j-th interval.
		Enumeration enum2=tuple.attribute(0).enumerateValues();
		enum2.nextElement(); // the dummy value weka gives every string attribute first
		FastVector etichette=DiscretizationUtility.getLabels(enum2,originali,numeric_label,min,max,enumerated_label);
		setAttributeWithLabels(tuple,etichette,originali,numeric_label);
	}
	
	private void equiDepthWithNItems(Instances tuple, double[] originali) throws ZENRIMEXOperatorException
	{
		int num_bins=dimension;
		int equi=num_tuple_without_missing-num_tuple_without_missing%(num_bins);
		int[] new_positions = Utils.sort (originali);
		// Values per bin is n divided by the interval count, rounded up: 10 values in 3 intervals
		// give bins of 4 (4, 4, then 2 left over), while 9 values give bins of 3.
		if (((num_tuple_without_missing%(num_bins))>0))	
			applyDiscretize(tuple,(equi/num_bins)+1,new_positions,max);
		else
			applyDiscretize(tuple,equi/num_bins,new_positions,max);	
		Enumeration enum2=tuple.attribute(0).enumerateValues();
		enum2.nextElement(); // the dummy value weka gives every string attribute first
		FastVector etichette=DiscretizationUtility.getLabels(enum2,originali,numeric_label,min,max,enumerated_label);
		setAttributeWithLabels(tuple,etichette,originali,numeric_label);
	}
	
	private Instances equidepth(Double[] originali)	
		throws ZENRIMEXOperatorException	
	{		
		
		Instances	tuple = DiscretizationUtility.buildInstancesFromArray(originali);
		
		//--------------------------------------------------------------		
		//Remove missing values		
		
		int num_missing = tuple.attributeStats(0).missingCount;
		// Missing positions are recorded so the labelled values can be put back in input order.
		Vector missing  = new Vector();
		
		for (int i=0; i<tuple.numInstances(); i++)
			if ( tuple.instance(i).isMissing( 0 ) )
				missing.add( new Integer(i) );
		
		System.out.println("Missing: "+missing.toString());
		
		//Delete null values
		int t= tuple.numInstances();
		if (num_missing == t)
			return tuple; // nothing to discretize, every value stays missing
		// deleteWithMissing keeps the remaining rows in input order, so originali2[i] matches row
		// i.
		tuple.deleteWithMissing(0);
		// This local hides the field of the same name; the binning reads the field set by
		// readStatistics.
		int num_tuple_without_missing=t-num_missing;
		
		double[] originali2=new double[num_tuple_without_missing];
		for(int i=0;i<tuple.numInstances();i++)
            originali2[i]=tuple.instance(i).value(0);
		
		if (!having_number_of_intervals)
			equiDepthWithDepth(tuple,originali2);
		else
			equiDepthWithNItems(tuple,originali2);
		
		
		// Copying and then clearing keeps the label attribute's header with no rows.
		Instances tuple_cloned = new Instances( tuple );
		tuple_cloned.delete();
		int h = 0;
		
		// Walks every original position: missing ones stay missing, and each other one takes the
		// next labelled row, so output k matches input k. For a string or nominal label, value(0)
		// is an index into the attribute's values, which stays valid because tuple_cloned has the
		// same header.
		for (int k=0; k<tuple.numInstances()+num_missing; k++) {
			Instance inst = new Instance(1);
			if ( missing.contains( new Integer(k)) )
				inst.setMissing(0);
			else {
				inst.setValue( 0, tuple.instance(h).value(0) );
				h++;
			}
			inst.setDataset(tuple_cloned);
            tuple_cloned.add(inst);	
		}		
	
		return tuple_cloned;
	}
	
    //------------------------------------------------------------
    //OUTPUT
    //------------------------------------------------------------  
	public String getDescription() {
  		String ris="Discretization - ";
  		ris+="Algorithm: equal_frequency_discretization; ";
  		ris+="Attribute: "+attribute_name;
  		return ris;
	}
	
	public boolean isNumericOutput() {
		
		if ( this.numeric_label == -1 )
			return false;
		else
			return true;
	}
 
    public void readSettings( ZENRIMEXOperatorSettings settings ) {
        
        // Only the field for the chosen mode is written; the other one is not read afterwards.
        if ( ( (EQUAL_FREQUENCY_DISCRETIZATION_SETTINGS) settings ).havingNumberOfIntervals() ) {
    		this.dimension = ( (EQUAL_FREQUENCY_DISCRETIZATION_SETTINGS) settings ).getNumberOfIntervals();
    	}
    	else
    		this.cardinality = ( (EQUAL_FREQUENCY_DISCRETIZATION_SETTINGS) settings ).getCardinalityOfIntervals();
    	this.having_number_of_intervals = ( (EQUAL_FREQUENCY_DISCRETIZATION_SETTINGS) settings ).havingNumberOfIntervals();
    	
    	this.attribute_name = ( (EQUAL_FREQUENCY_DISCRETIZATION_SETTINGS) settings ).getAttributeName();
    	this.numeric_label = ( (EQUAL_FREQUENCY_DISCRETIZATION_SETTINGS) settings).getLabelType();
    	this.enumerated_label = ( (EQUAL_FREQUENCY_DISCRETIZATION_SETTINGS) settings).getEnumeratedLabel();    	
    }
    
    public void readStatistics( DataStatisticsManager statistic ) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        
        // The cast requires the statistic for this attribute to be numeric.
        NumericalStatistic stat = (NumericalStatistic)statistic.getStatistic( this.attribute_name );
        
	    // With every value missing there is no min or max, and equidepth leaves the values missing.
	    if (stat.getMinValue() != null) {
	    	this.min = stat.getMinValue();
	    	this.max = stat.getMaxValue();
	    }
	    int num_missing= stat.getMissingCount();
	    // The number of non-null values that applyDiscretize will bin.
	    this.num_tuple_without_missing=statistic.getNumInstances()-num_missing;
    }
    
    //This function modify tuple addind new Attribute
	// tuple has (1) original Atribute (2) tmp Atribute
	// at the end tmp will be in position 0
    protected static void setAttributeWithLabels(Instances tuple, FastVector etichette, double[] originali, 
													byte label_type)
											throws ZENRIMEXOperatorException
	{
		// Gives every row whose interval string equals the j-th enumerated string the j-th label.
		// With label_type -1 the label goes as text into a nominal attribute whose values are the
		// labels; otherwise it is parsed to a double and stored in a numeric attribute. Each
		// interval costs one pass over all rows.
		Attribute attr;
		String Descrizione_marca=null;
		String successivo;
		Enumeration enum2=tuple.attribute(0).enumerateValues();
		enum2.nextElement(); // the dummy value weka gives every string attribute first
		if (label_type == -1)
			attr=new Attribute("tmp",etichette);
		else
			attr=new Attribute("tmp");
		tuple.insertAttributeAt(attr,1);
		int j=0;
		for(int k=0;enum2.hasMoreElements();k++) {
			successivo=enum2.nextElement().toString();
			for(int i=0;i<tuple.numInstances();i++){
				if (tuple.instance(i).stringValue(0).equals(successivo)) {
					if (label_type == -1)
						tuple.instance(i).setValue(1,etichette.elementAt(j).toString());
					else {
						// Numeric labels come from getLabels as Double.toString text, so they
						// parse back to the same value.
						tuple.instance(i).setValue(1,new Double(etichette.elementAt(j).toString()).doubleValue());
					}
				}
			}
			j++;
		}
		tuple.deleteAttributeAt(0);
	}
	
	private void setOtherTuple(Instances tuple,int equi, double fine, int[] new_positions)
	{
		String etich=null;
		// The left-over bin is open at its lower end: it starts midway between the previous cut
		// and the first left-over value, and runs up to max from readStatistics.
		double last=(fine+tuple.instance(new_positions[equi]).value(0))/2.0;
		etich="'("+Utils.doubleToString(last,8)+"-"+Utils.doubleToString(max,8)+"]'";
		for(int j=equi;j<tuple.numInstances();j++)
			tuple.instance(new_positions[j]).setValue(1,etich);	
	}
	
}
