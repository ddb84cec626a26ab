/*
 * Sampling-specific algorithm factory. Its static list() scans the registered factories in
 * AlgorithmEnum.enumList and keeps those whose runtime class is exactly this one, returning them
 * as an array; main prints their count after AlgorithmFactory.initialize().
 */
package zenrimex.Operators.Preprocessing.SamplingAlgorithms;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Operators.AlgorithmEnum;
import zenrimex.Operators.AlgorithmFactory;

public final class SamplingAlgorithmFactory extends AlgorithmFactory {
	
	public SamplingAlgorithmFactory(String val) {
		super(val);
	}
	
	public static AlgorithmFactory[] list() {
		
		Enumeration enums = AlgorithmEnum.enumList.elements();
		Vector tmp = new Vector();
		int cnt = 0;
		
		while (enums.hasMoreElements()) {
			AlgorithmFactory fact = (AlgorithmFactory) enums.nextElement();
			String class_name = "zenrimex.Operators.Preprocessing.SamplingAlgorithms.SamplingAlgorithmFactory";
			// Comparing the exact class name keeps factories of other operator families out of the
			// result.
			if (fact.getClass().getName().equals(class_name)) {
				tmp.add(fact);
				cnt++;
			}
		}
		
		AlgorithmFactory[] result = new AlgorithmFactory[tmp.size()];
		for (int i=0; i<tmp.size(); i++)
			result[i] = (AlgorithmFactory)tmp.get(i);
	
		return result;
	};
	
	
	public static void main(String[] args) 
	{		
		try
		{			
			AlgorithmFactory.initialize();
			System.out.println(SamplingAlgorithmFactory.list().length);

		} catch (Exception e) { e.printStackTrace(); }
		
	}
}
