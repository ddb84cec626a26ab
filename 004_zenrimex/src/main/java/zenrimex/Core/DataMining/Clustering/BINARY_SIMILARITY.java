/*
 * Scores a cluster against an instance whose attributes must all be discrete. Each instance value
 * is expanded through the cluster's normalizeFieldValue into vector entries that must line up with
 * the cluster's seed coordinates. Positions where both are 1, 1 and 0, 0 and 1, or both 0 are
 * counted. The score is a weighted sum of these counts using the c weights, divided by another
 * using the d weights.
 */
package zenrimex.Core.DataMining.Clustering;

import weka.core.Instance;

public class BINARY_SIMILARITY 
extends CentroidBasedComparisonMeasure
{
	/**
	 * Numerator weights for the four counts; the digits give the cluster value, then the instance
	 * value.
	 */
	private double c00;
	private double c01;
	private double c10;
	private double c11;
	/**
	 * Denominator weights, paired with the same counts as the c fields.
	 */
	private double d00;
	private double d01;
	private double d10;
	private double d11;
	
	public BINARY_SIMILARITY(ClusterDescription cluster_description,
													 double c00_param,
													 double c01_param,
													 double c10_param,
													 double c11_param,
													 double d00_param,
													 double d01_param,
													 double d10_param,
													 double d11_param)
	throws ClusteringModelException
	{
		super(cluster_description);
		c00 = c00_param;
		c01 = c01_param;
		c10 = c10_param;
		c11 = c11_param;
		d00 = d00_param;
		d01 = d01_param;
		d10 = d10_param;
		d11 = d11_param;
	}

	public BINARY_SIMILARITY(AttributeComparisonMeasure[] attribute_comparison,
													 double[] weights,
													 double c00_param,
													 double c01_param,
													 double c10_param,
													 double c11_param,
													 double d00_param,
													 double d01_param,
													 double d10_param,
													 double d11_param)
	{
		super(attribute_comparison, weights);
		c00 = c00_param;
		c01 = c01_param;
		c10 = c10_param;
		c11 = c11_param;
		d00 = d00_param;
		d01 = d01_param;
		d10 = d10_param;
		d11 = d11_param;
	}
		
	public double compare(Cluster cluster, Instance instance)
	throws ClusteringModelException
	{
		int a11 = 0; //the number of variables equal to 1 for both vectors
		int a10 = 0; //the number of variables equal to 1 for the cluster
								//0 for the instance
		int a01 = 0; //the number of variables equal to 0 for the cluster
								//1 for the instance
		int a00 = 0; //the number of variables equal to 0 for both vectors
		double[] x;
		
		x = cluster.getSeedCoordinate();
		double[] y = new double[x.length];
		boolean[] missing = new boolean[x.length];
		int pos = 0;
		
		for (int i=0; i < instance.numAttributes(); i++)
		{
			if (instance.attribute(i).isNumeric())
			{
				String msg = new StringBuffer("Can't compute absolute binary similarity for numeric attribute ").append(instance.attribute(i).name()).toString();
				throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_MODEL);	
			}
			String value;
			if (instance.isMissing(i))
				value = "?";
			else
				value = instance.stringValue(i);
			// A discrete value can expand to several entries; a missing value is passed as "?",
			// and its entries are flagged so the counting loop skips them.
			double[] d = cluster.normalizeFieldValue(instance.attribute(i).name(), value);
			for (int j=0; j < d.length; j++, pos++)
			{
				y[pos] = d[j];
				missing[pos] = instance.isMissing(i);
			}
		}
	
		for (int i=0; i < x.length; i++)
		{
			//instance attribute values normalized with cluster distribution
			if (! missing[i])
			{
				// An entry that is not exactly 0 or 1 adds to none of the counts.
				if (x[i] == 1 && y[i] == 1)
					a11++;
				if (x[i] == 1 && y[i] == 0)
					a10++;
				if (x[i] == 0 && y[i] == 1)
					a01++;
				if (x[i] == 0 && y[i] == 0)
					a00++;
			}
		}
		// For example, with c11=1, d11=d10=d01=1 and the other weights 0, the counts a11=2, a10=1,
		// a01=1 give 2/4 = 0.5.
		double d1 = c11*a11 + c10*a10 + c01*a01 + c00*a00;
		double d2 = d11*a11 + d10*a10 + d01*a01 + d00*a00;

		// A zero denominator yields 0 instead of a division by zero.
		if (d2 == 0)
			return 0;

		return d1 / d2;
	}
	
	protected double evaluate(double[] x)
	{
		return 0;
	}

	public String getFunctionName()
	{
		return "binarySimilarity";
	}

	/**
	 * A true result makes toXML write kind="similarity" instead of "distance".
	 */
	public boolean isSimilarityMeasure()
	{
		return true;
	}

}
