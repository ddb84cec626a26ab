/*
 * Collects the classification subset of the registered algorithm factories. list scans
 * AlgorithmEnum.enumList and keeps only entries whose runtime class is this class. main sets up
 * the registry and prints how many entries matched.
 */
package zenrimex.Operators.DataMining.ClassificationAlgorithms;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Operators.AlgorithmEnum;
import zenrimex.Operators.AlgorithmFactory;

/**
 * Factory class for manage available algorithms for Classification Task.
 */

public final class ClassificationAlgorithmFactory extends AlgorithmFactory {

  public ClassificationAlgorithmFactory(String val) {

    super(val);

  }

  /**
   * Returns the list of algorithms
   * belonging to
   * ClassificationAlgorithmFactory class
   */
  public static AlgorithmFactory[] list() {

	  Enumeration enums = AlgorithmEnum.enumList.elements();
	  Vector tmp = new Vector();
	    
	  int cnt = 0;
	  while (enums.hasMoreElements()) {
	    AlgorithmFactory fact = (AlgorithmFactory) enums.nextElement();
	    String class_name =
	    		"zenrimex.Operators.DataMining.ClassificationAlgorithms.ClassificationAlgorithmFactory";
	    // This class is final, so comparing the class name matches exactly the instances of this
	    // class.
	    if (fact.getClass().getName().equals(class_name)) {
	      tmp.add(fact);
	      cnt++;
	    }
	  }
	    
	  // The array is sized from the vector, so it is empty when nothing matches.
	  AlgorithmFactory[] factories = new AlgorithmFactory[tmp.size()];
	  for (int i = 0; i < tmp.size(); i++)
	    factories[i] = (AlgorithmFactory) tmp.get(i);
	    
	  return factories;
	  
  }

  public static void main(String[] args) {

    try {

      // This runs before list so that the registry list scans is set up.
      AlgorithmFactory.initialize();
      System.out.println(list().length);

    }
    catch (Exception e) {
      e.printStackTrace();
      // Exit status 1 signals the failure to the calling shell.
      System.exit(1);
    }

  }

}
