/*
 * Tracks a running sum, sum of squares, minimum and maximum for a numeric attribute, and derives
 * the mean and sample variance from them. The state is loaded from a NUMERIC_DESCRIPTION element,
 * given directly, or started empty. updateStatistic then grows it block by block. toXML writes
 * sum, sumSq, min and max so that the element constructor can restore them.
 */
package zenrimex.Core.DataSources;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

import weka.core.Instances;

public final class NumericalStatistic extends AttributeStatistic
    implements NumericalStatisticManager 
{
  protected double total;
  
  protected double squared_value;
  
  /**
   * Boxed bounds start at Double.MAX_VALUE and -Double.MAX_VALUE so that the first real value
   * replaces both.
   */
  protected Double min_value;
  protected Double max_value;
  
	
	protected NumericalStatistic(String name, double total,
			double total_sq, double min, double max) 
	{
		super(name);
		this.total = total;
		type = AttributeType.NUMERIC;
	    squared_value = total_sq;
	    min_value = new Double(min);
	    max_value = new Double(max);
	}
		 
	protected NumericalStatistic(Element elem,int num_instances) throws ZENRIMEXCoreException 
	{
		super(elem, num_instances);
		type = AttributeType.NUMERIC;
		Element el = (Element) XMLUtility.getFirstChild(elem);
		String s_sum = el.getAttribute("sum");
		String s_sumq = el.getAttribute("sumSq");
		String s_min = el.getAttribute("min");
		String s_max = el.getAttribute("max");
	    squared_value = 0;
	    total = 0.0;
	    min_value = new Double(Double.MAX_VALUE);
	    max_value = new Double(-Double.MAX_VALUE);
	    // An attribute given as an empty string keeps the empty-state default; other text that is
	    // not a number throws NumberFormatException.
	    if (!"".equals(s_sum))
	    	total = new Double(s_sum).doubleValue();
	    if (!"".equals(s_sumq))
	    	squared_value = new Double(s_sumq).doubleValue();
	    if (!"".equals(s_min))
	    	min_value = new Double(s_min); 
	    if (!"".equals(s_max))
	    	max_value = new Double(s_max);

	}
	
	protected NumericalStatistic(String name) 
	{
		super(name);
	    squared_value = 0;
	    total = 0.0;
	    min_value = new Double(Double.MAX_VALUE);
	    max_value = new Double(-Double.MAX_VALUE);
	    type = AttributeType.NUMERIC;
	}

	
	public Double getMaxValue() 
	{
		// With no counted instances, the starting bounds are hidden and null is returned instead.
		if (num_instances==0)
			return null;
	    return max_value;
	}
	
	public double getMean() 
	{
		double d1 = num_instances;
	    double d = total;
	    // A zero count gives 0.0 instead of dividing; for example, a total of 30 over 4 instances
	    // gives 7.5.
	    if (d1<=0.0)
	    	return 0.0;
	    return d / d1;
	}
	
	public Double getMinValue() 
	{
		if (num_instances==0)
			return null;
	    return min_value;
	}	

	public double getVariance() 
	{
	    double d = total;
	    double d1 = squared_value;
	    double d2 = num_instances;
	    // Sample variance (sumSq - sum*sum/n)/(n-1): values 1, 2 and 3 give sum 6 and sumSq 14, so
	    // (14-12)/2 = 1. Fewer than two values give 0, and a rounding result below zero is clamped
	    // to 0.
	    if (d2<=1.0)
	    	return 0.0;
	    double d3 = (d1 - d*d / d2) / (d2 - 1.0);
	    if (d3<0.0)
	    	return 0.0;
	    return d3;
	}

	public String toString() 
	{
		String s1 = super.toString();
		String s = s1 + "Type: numeric - ";
		s +="Mean: " + getMean() + " - Variance: " + getVariance() + "\n";
		return s;
	}

	protected Element toXML()
	{
		Element attr = super.toXML();

		XMLUtility.setAttribute(attr,"type","numeric");

		
			//element numeric_description
			Element numeric = XMLUtility.doc.createElement("NUMERIC_DESCRIPTION");
			attr.appendChild(numeric);
			XMLUtility.setAttribute(numeric,"mean",new Double(getMean()).toString());
			XMLUtility.setAttribute(numeric,"variance",new Double(getVariance()).toString());

			XMLUtility.setAttribute(numeric,"sum",new Double(total).toString());
			XMLUtility.setAttribute(numeric,"sumSq",new Double(squared_value).toString());
			
			// Null bounds are written as the starting bounds, so reloading the element restores
			// the empty state.
			if(getMinValue() != null)
				XMLUtility.setAttribute(numeric,"min",getMinValue().toString());
			else
				XMLUtility.setAttribute(numeric,"min",new Double(Double.MAX_VALUE).toString());
			if(getMaxValue() != null)
				XMLUtility.setAttribute(numeric, "max",getMaxValue().toString());
			else
				XMLUtility.setAttribute(numeric, "max",new Double(-Double.MAX_VALUE).toString());
	
		return attr;
	}

	
	protected void updateStatistic(Instances instances)
	{
		super.updateStatistic(instances);
		// Missing values are left out of both sum and sumSq.
		int pos = instances.attribute(name).index();
		for(int i=0; i<instances.numInstances(); i++)
		{
			if( !(instances.instance(i).isMissing(pos)))
			{
				double d = instances.instance(i).value(pos);
				total += d;	
				squared_value += d*d;
			}
		}
		// Block minimum and maximum come from Weka's attribute statistics and are merged into the
		// running bounds. A block with no known value has NaN bounds, which are skipped.
		double min = instances.attributeStats(pos).numericStats.min;
		double max = instances.attributeStats(pos).numericStats.max;
		if (!Double.isNaN(min)) {
		min_value = new Double(Math.min(min_value.doubleValue(), min));
		max_value = new Double(Math.max(max_value.doubleValue(), max));
		}
	}	
	
}
