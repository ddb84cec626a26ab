/*
 * Static helpers for the discretizers, holding no state of their own. buildInstancesFromArray
 * wraps raw values in a one-attribute weka dataset. getLabels turns each interval string into the
 * label that the chosen labeling asks for. removeNull unboxes the non-null values into a primitive
 * array.
 */
package zenrimex.Operators.Preprocessing.DiscretizationAlgorithms;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Operators.ZENRIMEXOperatorException;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
*   Helper methods shared by the discretization algorithms.
*
*/

class DiscretizationUtility {
	
	
	//Quasi pubblico
	protected static Instances buildInstancesFromArray(Double[] d)
	{
		FastVector    FV      = new FastVector();
		Attribute     attr    = new Attribute("discretize");
		
		//Costruisco il dataset Weka
		FV.addElement( attr );
		// The dataset starts empty, and instances are added in array order, so instance i always
		// stands for d[i].
		Instances tuple=new Instances("",FV,0);
		Instance inst;
        for (int i = 0; i < d.length; i++) {
            inst=new Instance(1);
            if (d[i] != null) {
                inst.setValue(0,d[i].doubleValue());
            }
            else {
                // A null entry becomes a weka missing value rather than being dropped, so
                // positions still line up with the input.
                inst.setMissing(0);
            }
            inst.setDataset(tuple);
            tuple.add(inst);
        }
        
        return tuple;
	}
	
	/**
	 * Returns one label per interval string, in the enumeration's order, so a caller walking the
	 * same enumeration can match the j-th label to the j-th interval.
	 */
	protected static FastVector getLabels(Enumeration enum2, double[] originali, 
											byte label_type, double min, double max,
													Vector enumerated_label)
											throws ZENRIMEXOperatorException
	{
		FastVector etichetta=new FastVector(0);
		Double d;
		int i=0;
		String etich=null;
		while(enum2.hasMoreElements()) {
			String intervallo=enum2.nextElement().toString();
			NumericInterval interval=new NumericInterval(intervallo,min,max);
			System.out.println("Generated Interval: "+interval.toString());
			
			// Types 0 to 3 compute a statistic over originali for the values falling in the
			// interval, stored as Double.toString text.
			switch (label_type) {
				case 0://MEAN
					d=new Double(interval.getMean(originali));
					etich=d.toString();
					break;
				case 1://MEDIAN
					d=new Double(interval.getMedian(originali));
					etich=d.toString();
					break;
				case 2://MIN
					d=new Double(interval.getMin(originali));
					etich=d.toString();
					break;
				case 3://MAX
					d=new Double(interval.getMax(originali));
					etich=d.toString();	
					break;
				case -1: //LIST
					// With an enumerated list, the i-th interval takes the i-th entry; intervals
					// beyond the list's end fall back to their own interval text.
					if (i<enumerated_label.size())
						etich=(String)enumerated_label.get(i);
					else
						etich=interval.toString();
					break;	
			}
			etichetta.addElement(etich);
			i++;
		}
		return etichetta;
	}
	
	/**
	 * Keeps the order of the non-null values; an input of only nulls gives an empty array.
	 */
	protected static double[] removeNull(Double[] d)
	{
		Vector v=new Vector();
		for(int i=0;i<d.length;i++)
			if (d[i]!=null)
				v.add(d[i]);
		double[] ris=new double[v.size()];
		for(int j=0;j<v.size();j++)
			ris[j]=((Double)v.get(j)).doubleValue();
		return ris;
	}

}
