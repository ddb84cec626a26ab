/*
 * Collects the normalization algorithm factories from the shared AlgorithmEnum.enumList registry,
 * which also holds other families' factories, and returns them as an array in the order the
 * registry enumerates them.
 */
package zenrimex.Operators.Preprocessing.NormalizationAlgorithms;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Operators.AlgorithmEnum;
import zenrimex.Operators.AlgorithmFactory;

/**
 * <p>Title: NormalizationAlgorithmFactory</p>
 * <p>Description: This factory class contains static final objects defining each algorithms</p>
 *
 */
public final class NormalizationAlgorithmFactory extends AlgorithmFactory {

    public NormalizationAlgorithmFactory(String val) {
        super(val);
    }

    /** It returns tasks. */
    public static AlgorithmFactory[] list() {
        Enumeration enums = AlgorithmEnum.enumList.elements();
        Vector tmp = new Vector();
        int cnt = 0;
        while (enums.hasMoreElements()) {
            AlgorithmFactory fact = (AlgorithmFactory) enums.nextElement();
            String class_name = "zenrimex.Operators.Preprocessing.NormalizationAlgorithms.NormalizationAlgorithmFactory";
            // Compares the exact runtime class name, so only instances of this final class are
            // kept and other factories in enumList are skipped.
            if (fact.getClass().getName().equals(class_name)) {
                tmp.add(fact);
                cnt++;
            }
        }

        // The array is sized from the vector, so when nothing matches an empty array is returned
        // rather than null.
        AlgorithmFactory[] values = new AlgorithmFactory[tmp.size()];
        for (int i = 0; i < tmp.size(); i++) {
            values[i] = (AlgorithmFactory) tmp.get(i);
        }
        return values;
    }
}
