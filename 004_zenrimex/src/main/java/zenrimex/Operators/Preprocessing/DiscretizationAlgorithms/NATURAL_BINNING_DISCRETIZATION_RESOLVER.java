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
import weka.core.Instances;
import weka.filters.unsupervised.attribute.Discretize;

/**
 * Discretizes one numeric attribute into equal-width Weka bins, using the column's min and max
 * from readStatistics, then replaces each bin with a user label.
 */
public class NATURAL_BINNING_DISCRETIZATION_RESOLVER implements
		DiscretizationAlgorithmResolverTask
{

	//name of the attribute to discretize
	private String attribute_name;
	//true if the user specify interval number,false if interval width
	private boolean having_number_of_intervals;
	//exact number of intervals
	private int dimension;
	//interval width specified by user
	private double width;
	//minimum value of the attribute
	private double min;
	//maximum value of the attribute
	private double max;
	//labeling property, numeric or enumerated (-1)
	private byte numeric_label;
	//list of enumerated label, only if is specified
	private Vector enumerated_label;

	/**
	 *  Main method that performe equaliwidth discretization, returning
	 *    an array of discretized
	 */
	public Object[] discretize(Double[] values) throws ZENRIMEXOperatorException {
		Instances inst = equiwidht(values);
		Object[] ris;

		// -1 means enumerated labels, so the result holds Strings; any other label type yields
		// Doubles.
		if (this.numeric_label == -1) {
			ris = new String[inst.numInstances()];
			for (int i = 0; i < inst.numInstances(); i++){
				if (inst.instance(i).isMissing(0))
					ris[i] = null;
				else
					ris[i] = inst.instance(i).stringValue(0);
			}
			return ris; 
		}
		else {
			ris = new Double[inst.numInstances()];
			for (int i = 0; i < inst.numInstances(); i++){
				if (inst.instance(i).isMissing(0))
					ris[i] = null;
				else
					ris[i] = new Double(inst.instance(i).value(0));
			}
			return ris;
		}
	}


	/**
	 * Return an Instances with the passed numeric
	 *    values replaced by the associated label
	 */
	private Instances equiwidht(Double[] originali) throws ZENRIMEXOperatorException {
		Discretize discretizza;
		Instances tuple;
		int[] attribute_indices;
		int num_bins = 0;

		// Create Instances from array
		tuple = DiscretizationUtility.buildInstancesFromArray(originali);

		discretizza = new Discretize();
		try
		{
			attribute_indices = new int[1];
			attribute_indices[0] = 0;

			discretizza.setAttributeIndicesArray(attribute_indices);

			double nuovo_max;
			if (!having_number_of_intervals)
			{
				// Truncates the range to a whole multiple of width. Example: min=0, max=23,
				// width=5 gives equi=20, nuovo_max=20 and 4 bins.
				double equi = (max - min) - ((max -min) % width);
				nuovo_max = equi + min;
				// Rounding absorbs floating error in equi/width, which should be a whole number.
				num_bins = (int)Math.round(equi / width);

				System.out.println("Width: "+width);
				System.out.println("MIN: "+min);
				System.out.println("MAX: "+max);
				System.out.println("EQUI: "+equi);
				System.out.println("NUOVO_MAX: "+nuovo_max);
				System.out.println("NUM_BINS: "+num_bins);
				
				// Values above nuovo_max are clamped into the last bin, and missing values are set
				// to min. Only this branch does this; with a fixed number of intervals, missing
				// values reach Weka unchanged.
				setExceedingTuple(tuple,nuovo_max,min);
			}
			else
			{
				num_bins = dimension;
			}


			// The input format is set on the tuple after clamping, so the filter sees the final
			// values.
			discretizza.setInputFormat(tuple);

			discretizza.setBins(num_bins);

			tuple= new Instances(Discretize.useFilter(tuple,discretizza));
		}
		catch(Exception e)
		{
			String msg = "Bad input format for numeric discretization.";
			// Any Weka failure becomes this single message, and the cause is not kept.
			throw new ZENRIMEXOperatorException(msg,null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		}

		//NOMI ETICHETTE WEKA
		Enumeration enumeration = tuple.attribute(0).enumerateValues();

		// Labels are built from the non-null values only, one per Weka bin, in bin order.
		FastVector etichette = DiscretizationUtility.getLabels(enumeration,DiscretizationUtility.removeNull(originali),
				numeric_label, min, max, enumerated_label);

		// Restores nulls from originali, including those that were set to min above.
		setAttributeWithLabels(tuple, etichette,originali, numeric_label);
		return tuple;
	}

	/**
	 * Returns a properly formatted string describing the task
	 * that this resolver is implementing.
	 */
	public String getDescription()
	{
		String ris = "Discretization - ";


		ris +="Algorithm: natural_binning_discretization; ";
		ris +="Attribute: "+this.attribute_name;
		
		return ris;
	}
	
	/**
	 * Mirrors discretize: only label type -1 gives non-numeric output.
	 */
	public boolean isNumericOutput(){

		if (numeric_label == -1)
			return false;
		else 
			return true;
		
	}


	/**
	 * Reads the task settings from the task instance.
	 * @param settings
	 */
	public void readSettings(ZENRIMEXOperatorSettings settings)
	{
		// Only the chosen mode's field is read; the other keeps its default.
		if (((NATURAL_BINNING_DISCRETIZATION_SETTINGS)settings).havingNumberOfIntervals())
			this.dimension = ((NATURAL_BINNING_DISCRETIZATION_SETTINGS)settings).getNumberOfIntervals().intValue();
		else
			this.width = ((NATURAL_BINNING_DISCRETIZATION_SETTINGS)settings).getWidthOfIntervals().doubleValue();

		this.having_number_of_intervals = ((NATURAL_BINNING_DISCRETIZATION_SETTINGS)settings).havingNumberOfIntervals();

		this.attribute_name = ((NATURAL_BINNING_DISCRETIZATION_SETTINGS)settings).getAttributeName();
		
		this.numeric_label = ((NATURAL_BINNING_DISCRETIZATION_SETTINGS)settings).getLabelType();
		this.enumerated_label = ((NATURAL_BINNING_DISCRETIZATION_SETTINGS)settings).getEnumeratedLabel();
		
	}

	/**
	 * Reads the statistics relative to the table column.
	 * @param statistic
	 */
	public void readStatistics(DataStatisticsManager statistic)
	throws ZENRIMEXOperatorException,
	ZENRIMEXCoreException
	{
		NumericalStatistic stat = (NumericalStatistic)statistic.getStatistic(attribute_name);
		// With every value missing there is no min or max, and equiwidht leaves the values missing.
		if (stat.getMinValue() != null) {
			min = stat.getMinValue();
			max = stat.getMaxValue();
		}
	}


	/**
	 * Replace the weka bins of the first attribute with the passed labels,
	 *    leaving missing the values that were null in the original array
	 */
	static protected void setAttributeWithLabels(Instances tuple, FastVector etichette,Double[] originali,
										byte label_type) throws ZENRIMEXOperatorException
			{
		String Descrizione_marca = null;
		Enumeration enumeration= tuple.attribute(0).enumerateValues();

		//CASO MARCATO ENUMERATED
		if (label_type == -1) {
			Attribute attribute = new Attribute("tmp",etichette);
			tuple.insertAttributeAt(attribute,1);
		}
		else {
			Attribute attribute = new Attribute("tmp");
			tuple.insertAttributeAt(attribute,1);
		}

		int j=0;
		while (enumeration.hasMoreElements()){
			String successivo = enumeration.nextElement().toString();

			for (int i=0; i<tuple.numInstances(); i++){
				if (tuple.instance(i).stringValue(0).equals(successivo)){
					if (originali[i] != null) {
						if (label_type == -1)
							tuple.instance(i).setValue(1, etichette.elementAt(j).toString());
						else
							tuple.instance(i).setValue(1, new Double(etichette.elementAt(j).toString()).doubleValue());
					}
					else tuple.instance(i).setMissing(1);
				}
			}

			j++;}

		tuple.deleteAttributeAt(0);

			}



	/**
	 * Set the missing values to min and the values exceeding nuovomax to nuovomax
	 */
	static private void setExceedingTuple(Instances tuple, double nuovomax, double min){
		for (int i=0; i<tuple.numInstances(); i++){
			if (tuple.instance(i).isMissing(0))
				tuple.instance(i).setValue(0, min);
			else if (tuple.instance(i).value(0) > nuovomax)
				tuple.instance(i).setValue(0, nuovomax);
		}
	}

}
