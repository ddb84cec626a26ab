/*
 * Algorithm factory for sequence-mining algorithms; list picks out the sequence factories among
 * all the factories registered in AlgorithmEnum.
 */
package zenrimex.Operators.DataMining.SequenceAlgorithms;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Operators.AlgorithmEnum;
import zenrimex.Operators.AlgorithmFactory;

public final class SequenceAlgorithmFactory extends AlgorithmFactory 
{
   
    public SequenceAlgorithmFactory(String val)
    {
    	super(val);
    }

    /**
     * Keeps the entries whose runtime class name equals this class's exact name, in the
     * enumeration's order, and returns an empty array when there are none.
     */
    public static AlgorithmFactory[] list()
    {
        Enumeration enums = AlgorithmEnum.enumList.elements();
        AlgorithmFactory fact;
        Vector tmp = new Vector ();
        int cnt = 0;
        while (enums.hasMoreElements())
        {
           fact=(AlgorithmFactory)enums.nextElement();
           String class_name = "zenrimex.Operators.DataMining.SequenceAlgorithms.SequenceAlgorithmFactory";
           if (fact.getClass ().getName ().equals(class_name))
           {
              tmp.add (fact);
              cnt++;
           }
       }

       AlgorithmFactory[] result = new AlgorithmFactory[tmp.size()];
       for (int i = 0; i<tmp.size(); i++) 
          result[i]=(AlgorithmFactory)tmp.get(i);
       return result;
  }
}
