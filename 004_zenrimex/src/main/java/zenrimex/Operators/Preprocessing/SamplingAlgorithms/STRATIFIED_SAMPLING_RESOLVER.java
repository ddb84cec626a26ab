/*
 * Draws a stratified sample of row indices from a Weka Instances set, grouping rows by the value
 * of one nominal attribute and sampling each group on its own. readSettings must run first to fix
 * the attribute name, the replacement policy and either a fraction or a per-group count.
 * readStatistics then checks that the attribute exists and is nominal and keeps its statistic,
 * which the public campionate needs to list the categories. The private campionate picks indices
 * at random within one group, and the public one merges all groups into a single index array.
 */
package zenrimex.Operators.Preprocessing.SamplingAlgorithms;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.NominalStatistic;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instances;

public class STRATIFIED_SAMPLING_RESOLVER implements SamplingAlgorithmResolverTask {
	
	/**
	 * Set by readStatistics and cast to NominalStatistic in campionate, whose values define the
	 * strata, so campionate fails if readStatistics has not run.
	 */
	private AttributeStatisticManager attribute_statistic;
	private String attribute_name;
	/**
	 * Per-stratum sample size, loaded only when use_percentage is false and applied to every
	 * stratum whatever its size.
	 */
	private int num_item;
	/**
	 * Row count taken from the statistics; here it is only logged.
	 */
	private int num_tuple;
	/**
	 * Multiplied by each stratum's row count, so it acts as a per-stratum fraction.
	 */
	private double percentage;
	private boolean use_percentage;
	private boolean with_replacement;
	
	/**
	 * Samples one stratum's list of row indices; without replacement each pick is removed from
	 * index, so the caller's Vector is consumed.
	 */
	private int[] campionate(Vector index) {
		
		System.out.println(index.toString()); 
		
		Random random = new Random();
		int num;
		// Example: percentage 0.3 on a stratum of 7 rows gives round(2.1) = 2 picks.
		if (use_percentage) 
			num = (int)Math.round(percentage * index.size());
		else
			num = num_item;
		System.out.println("Num instances campionated: " + num);
		
		// An empty stratum yields no picks, whatever num is.
		if (index.isEmpty())
			return new int[0];
		
		int ris[] = new int[num];
		
		for (int j = 0; j < num; j++) {
			int i = random.nextInt(index.size());
			System.out.println("Index of Instance: " + ((Integer)index.get(i)).intValue());
			ris[j] = ((Integer)index.get(i)).intValue();
			// Removing the pick prevents repeats; once the stratum runs out the array is trimmed,
			// so num 5 on 3 rows returns just those 3. With replacement, picks may repeat and num
			// may exceed the stratum size.
			if (!with_replacement) {
				index.remove(i);
				if (index.isEmpty())
					return Arrays.copyOf(ris, j + 1);
			}
		}
		
		return ris;
	}
	
	
	/**
	 * Builds one index list per category, samples each list, and returns the chosen row positions
	 * within tuple.
	 */
	public int[] campionate(Instances tuple) throws ZENRIMEXOperatorException {
		 		
		int weka_attr = tuple.attribute(attribute_name).index();
		
		int num_categories = ((NominalStatistic)attribute_statistic).getNumberOfValues();

		Vector[] index = new Vector[num_categories];
		Enumeration values = ((NominalStatistic)attribute_statistic).getValues();
		
		// Strata follow the order getValues enumerates; rows with a missing value for the
		// attribute join no stratum and are never sampled.
		for (int i = 0; i < num_categories; i++) {
			String category = (String)values.nextElement();
			Vector vector = new Vector();
			for (int j = 0; j < tuple.numInstances(); j++) {
				if (!tuple.instance(j).isMissing(weka_attr))
					if (tuple.instance(j).stringValue(weka_attr).equals(category))
						vector.add(new Integer(j));
			}
			index[i] = vector;
		}
				
		int[][] campioned_index = new int[num_categories][0];
		for (int k=0; k< index.length; k++)
			campioned_index[k] = campionate(index[k]);
	
			Vector ris = new Vector();
			// Without replacement the result is rebuilt by scanning every row in order, so indices
			// come out ascending; isContained is called once per row.
			if (!with_replacement) {
				for (int y = 0; y < tuple.numInstances(); y++)
					if (isContained(y, campioned_index))
						ris.add(new Integer(y));
			}
			else {
				// With replacement, duplicates are kept and indices stay grouped by stratum in the
				// order they were drawn.
				for (int i = 0; i < campioned_index.length; i++) {
					for (int j = 0; j < campioned_index[i].length; j++) 
						ris.add(new Integer(campioned_index[i][j]));
				}
			}
			
			int[] sampled = new int[ris.size()];
			for (int h = 0; h < ris.size(); h++)
				sampled[h] = ((Integer)ris.get(h)).intValue();
			
			return sampled;	
	}
	
	
	/**
	 * Always reports percentage, which keeps its default 0.0 when readSettings loaded a fixed
	 * count instead.
	 */
	public String getDescription() {
		String ris = "Sampling - ";
		
		ris += "Algorithm: stratified_sampling; ";
		ris += "Attribute: " + attribute_name + "; ";
		ris += "Percentage: " + percentage + "; ";
		ris += "With Replacement Policy: " + with_replacement;
		
		return ris;
	}
	
	
	/**
	 * Linear search through every stratum's picks; returns at the first match.
	 */
	private static boolean isContained(int index, int[][] campioned_index) {
		for (int i = 0; i < campioned_index.length; i++) {
			for (int j = 0; j < campioned_index[i].length; j++) 
				if (index == campioned_index[i][j])
					return true;
		}
			
		return false;
	}
	
	
	
	/**
	 * Loads only one of percentage or num_item, chosen by usePercentageCardinality; the settings
	 * object must be a STRATIFIED_SAMPLING_SETTINGS or the cast throws.
	 */
	public void readSettings(ZENRIMEXOperatorSettings settings) {
		
		with_replacement = ((STRATIFIED_SAMPLING_SETTINGS)settings).isReplacementStrategy();
		use_percentage = ((STRATIFIED_SAMPLING_SETTINGS)settings).usePercentageCardinality();
		if (use_percentage)
			percentage = ((STRATIFIED_SAMPLING_SETTINGS)settings).getPercentage();
		else
			num_item = ((STRATIFIED_SAMPLING_SETTINGS)settings).getNumberOfItems();
		attribute_name = ((STRATIFIED_SAMPLING_SETTINGS)settings).getAttributeName();
		
		System.out.println("------------------------------------------");
		System.out.println("SAMPLING PARAMETERS: ");
		System.out.println("Algorithm - Stratified Sampling");
		System.out.println("Attribute - " + attribute_name);
		System.out.println("With Replacement Policy - " + with_replacement);
		if (use_percentage)
			System.out.println("Percentage - " + percentage);
		else
			System.out.println("Number of instances per category - " + num_item);
		System.out.println("------------------------------------------");
	}
	
	
	/**
	 * Must follow readSettings because it looks up attribute_name; an index of -1 means the
	 * attribute is absent, and any type other than NOMINAL is rejected.
	 */
	public void readStatistics(DataStatisticsManager stat) throws ZENRIMEXOperatorException {
		num_tuple = stat.getNumInstances();
		System.out.println("Number of input tuples: " + num_tuple);
		
		String msg;
		if (stat.getAttributeIndex(attribute_name) == -1) {
			msg = "The attribute < " + attribute_name + " > do not exist!";
			throw new ZENRIMEXOperatorException(msg, null, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
		}
		
		attribute_statistic = stat.getStatistic(attribute_name);
		if (!attribute_statistic.getType().equals(AttributeType.NOMINAL)) {
			msg = "The attribute < " + attribute_name + " > is not nominal!";
			throw new ZENRIMEXOperatorException(msg, null, ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR);
		}
	}

}
