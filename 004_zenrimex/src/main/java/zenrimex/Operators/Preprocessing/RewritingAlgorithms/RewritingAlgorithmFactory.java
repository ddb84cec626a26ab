/*
 * Collects from the elements of AlgorithmEnum.enumList every factory whose runtime class is
 * exactly RewritingAlgorithmFactory and returns them as an array; the constructor passes its
 * string straight to AlgorithmFactory.
 */
package zenrimex.Operators.Preprocessing.RewritingAlgorithms;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Operators.AlgorithmEnum;
import zenrimex.Operators.AlgorithmFactory;

public final class RewritingAlgorithmFactory extends AlgorithmFactory
{

    public RewritingAlgorithmFactory(String val) {
        super(val);
    }

    /**
     * Ritorna l'elenco delle istanze di AlgorithmFactory per le famiglie di algoritmi di riscrittura disponibili
     */
    public static AlgorithmFactory[] list() {

        Enumeration enums = AlgorithmEnum.enumList.elements();
        Vector tmp = new Vector();
        int cnt = 0;

        while (enums.hasMoreElements()) {
            AlgorithmFactory fact = (AlgorithmFactory) enums.nextElement();
            // The comparison uses the exact class name, so factories of any other class are
            // skipped.
            String class_name = "zenrimex.Operators.Preprocessing.RewritingAlgorithms.RewritingAlgorithmFactory";
            if ((fact.getClass().getName()).equals(class_name)) {
                tmp.add(fact);
                cnt++;
            }
        }

        // The array is sized from the collected entries, so it is empty when no matching factory
        // is found.
        AlgorithmFactory values2[] = new AlgorithmFactory[tmp.size()];

        for (int i = 0; i < tmp.size(); i++)
            values2[i] = (AlgorithmFactory) tmp.get(i);

        return values2;
    }
}
