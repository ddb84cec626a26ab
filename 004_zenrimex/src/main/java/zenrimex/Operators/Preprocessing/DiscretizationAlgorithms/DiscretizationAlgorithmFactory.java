package zenrimex.Operators.Preprocessing.DiscretizationAlgorithms;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Operators.AlgorithmEnum;
import zenrimex.Operators.AlgorithmFactory;

/**
 * Code to build discretization operators.
 *
 */

public final class DiscretizationAlgorithmFactory extends AlgorithmFactory {
	
	
	/**
	 * The string is handed unchanged to AlgorithmFactory.
	 */
	public DiscretizationAlgorithmFactory( String val ) {
		
		super(val);
	}
	
	
    /** Returns the list of supported Discretization.
     *  
     *  @return <code>AlgorithmFactory</code> array of 
     *	registered discretization.
     */
    public static AlgorithmFactory[] list() {
        
        //Iterate over all registered algorithms and
        //filter out those that are discretization.
        Enumeration enums = AlgorithmEnum.enumList.elements();
        Vector tmp = new Vector();
        AlgorithmFactory fact = null;
        String class_name = "zenrimex.Operators.Preprocessing.DiscretizationAlgorithms.DiscretizationAlgorithmFactory";
        int cnt = 0;
        
        while (enums.hasMoreElements()) {
            
            fact = (AlgorithmFactory)enums.nextElement();
            // Compares the exact runtime class name, so only factories of this class are kept.
            // With none registered the result is an empty array.
            if ( fact.getClass().getName().equals( class_name ) ) {
                tmp.add(fact);
                cnt ++;
            }
        }
        
        //Build the final output.
        AlgorithmFactory[] result = new AlgorithmFactory[tmp.size()];
        // Copies the factories in the order AlgorithmEnum.enumList enumerates them.
        for (int i = 0; i<tmp.size(); i++)
            result[i] = (AlgorithmFactory)tmp.get(i);
        
        return result;
    }
}
