/*
 * Lists the association algorithm factories among all registered algorithm factories, and offers a
 * console check that prints their names. Each factory is built from a single string that is passed
 * on to AlgorithmFactory.
 */
package zenrimex.Operators.DataMining.AssociationAlgorithms;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Operators.AlgorithmEnum;
import zenrimex.Operators.AlgorithmFactory;
import zenrimex.Operators.ZENRIMEXOperatorException;

/** Factory class that creates objects representing association algorithms.
 * 
 *
 */
public final class AssociationAlgorithmFactory extends AlgorithmFactory {

	public AssociationAlgorithmFactory(String val) {
		super(val);
	}
	/**
	 * Keeps only the entries of AlgorithmEnum.enumList whose runtime class name equals this class
	 * exactly, in enumeration order, and copies them into an array. With no match the array is
	 * empty rather than null.
	 */
	static public AlgorithmFactory[] list( ) {
		Enumeration enums =  AlgorithmEnum.enumList.elements();
		Vector tmp = new Vector();
		int cnt = 0;
		while (enums.hasMoreElements()) {
			AlgorithmFactory fact = (AlgorithmFactory) enums.nextElement();
			String class_name = "zenrimex.Operators.DataMining.AssociationAlgorithms.AssociationAlgorithmFactory";
			if (fact.getClass().getName().equals(class_name)){
			  tmp.add(fact);
			  cnt++;
			}
		}
		AlgorithmFactory[] values = new AlgorithmFactory[tmp.size()];
		for (int i = 0;i < tmp.size();i++){
		  values[i] = (AlgorithmFactory) tmp.get(i);
		}
		return values;
	}
	/**
	 * main method to implement the system unit test.
	 * @param args the command line arguments
	 */
	public static void main(String[] args){
	    try {
			// Called before list(), which only sees the factories that enumList holds when it
			// runs.
			AlgorithmFactory.initialize();
			
			AlgorithmFactory[] list = AssociationAlgorithmFactory.list();
			for (int i=0;i < list.length;i++)
				System.out.println(list[i].getAlgorithmName());
	    } catch (ZENRIMEXOperatorException e) {
	      System.err.println(e.toString());
		}
	}
}
