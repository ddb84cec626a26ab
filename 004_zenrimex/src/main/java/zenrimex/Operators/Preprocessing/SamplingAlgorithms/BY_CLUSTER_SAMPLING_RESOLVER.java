/*
 * Performs cluster sampling: it picks distinct values of one attribute at random and returns the
 * positions of every instance holding one of them. readSettings loads the attribute name, the
 * replacement policy and either a fraction or a count of categories. readStatistics then checks
 * that the attribute exists and is nominal. campionate samples a Weka Instances set and returns
 * instance indices in non-decreasing order.
 */
package zenrimex.Operators.Preprocessing.SamplingAlgorithms;

import java.util.Random;
import java.util.Vector;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Attribute;
import weka.core.Instances;

public class BY_CLUSTER_SAMPLING_RESOLVER implements SamplingAlgorithmResolverTask {

    private double percentage;
    private int num_item;
    private String attribute_name;
    private boolean with_replacement;
    private boolean use_percentage;
    private int num_tuple;


    public int[] campionate(Instances tuple) throws ZENRIMEXOperatorException {
        Attribute attribute = tuple.attribute(attribute_name);

        // numDistinctValues gives the number of distinct values of the attribute, which is the
        // pool of clusters to choose from.
        int num_strati = getDistinctvalues(tuple, attribute);

        int valore;
        // percentage acts as a fraction of the categories and is rounded half up: 0.5 of 5
        // categories gives round(2.5) = 3.
        if (use_percentage)
            valore = (int) Math.round(percentage * num_strati);

        else
            valore = num_item;

        if (!with_replacement) {
            // Without replacement no more categories can be drawn than exist, so the count is
            // capped; with replacement it may exceed them, and the same category can be drawn
            // twice.
            if (valore > num_strati) valore = num_strati;
        }

        Vector categories = getCategories(tuple, attribute);
        System.out.println(new StringBuffer().append("Original Categories: ").append(categories.toString()).toString());
        System.out.println(new StringBuffer().append("Num Output Categories: ").append(valore).toString());

        Random random = new Random();
        String selected[] = new String[valore];

        for (int j = 0; j < valore; j++) {
            // Each draw picks uniformly among the remaining categories; the unseeded Random gives
            // a different sample on each run, and an empty list makes nextInt throw
            // IllegalArgumentException.
            int index = random.nextInt(categories.size());
            String category = (String) categories.get(index);
            selected[j] = category;

            // Removing the drawn entry keeps later draws from repeating it.
            if (!with_replacement) categories.remove(index); //il campionamento è senza reimmissione
        }

        for (int k = 0; k < selected.length; k++)
            System.out.println(new StringBuffer().append("Category: ").append(selected[k]).toString());

        Vector index = new Vector();

        for (int i = 0; i < tuple.numInstances(); i++) {
            String value;

            // A missing value becomes an empty string, so it is selected only if some category is
            // itself the empty string.
            if (tuple.instance(i).isMissing(attribute)) //ignori i missing
                value = "";
            else {
                if (!attribute.isNumeric())
                    value = tuple.instance(i).stringValue(attribute);
                else { // se fosse numerico lo trasformo prima in stringa...
                    // Numeric values become text exactly as in getCategories, so 3 becomes 3.0 on
                    // both sides and the equals test below compares like with like.
                    value = new Double(tuple.instance(i).value(attribute)).toString();
                }
            }
            // controllo se value c'è nell'elenco selected
            for (int k = 0; k < selected.length; k++) {
                // Each matching entry adds the index, so with replacement a category drawn twice
                // puts its instances in the result twice.
                if (selected[k].equals(value))
                    index.add(new Integer(i));
            }
        }
        int ris[] = new int[index.size()];

        for (int l = 0; l < index.size(); l++)
            ris[l] = ((Integer) index.get(l)).intValue();

        return ris;
    }


    /**
     * Collects the distinct non-missing values as strings, in order of first appearance; contains
     * scans the vector, so the cost grows with rows times categories.
     */
    private static Vector getCategories(Instances tuple, Attribute attributo) throws ZENRIMEXOperatorException {
        int j = 1;
        Vector v = new Vector();

        for (int i = 0; i < tuple.numInstances(); i++) {
            if (tuple.instance(i).isMissing(attributo)) continue;

            String value;

            if (!attributo.isNumeric())
                value = tuple.instance(i).stringValue(attributo);
            else { // se fosse numerico lo trasformo prima in stringa...
                value = new Double(tuple.instance(i).value(attributo)).toString();
            }

            if (!v.contains(value)) {
                v.add(value);
            }
        }
        return v;
    }


    public String getDescription() {
        String ris = "Sampling - ";
        ris = new StringBuffer().append(ris).append("Algorithm: by_cluster_sampling; ").toString();
        ris = new StringBuffer().append(ris).append("Attribute: ").append(attribute_name).append("; ").toString();
        // Percentage is reported even when a number of categories was configured, in which case it
        // shows the field default 0.0.
        ris = new StringBuffer().append(ris).append("Percentage: ").append(percentage).append("; ").toString();
        ris = new StringBuffer().append(ris).append("With Replacement Policy: ").append(with_replacement).toString();
        return ris;
    }

    private static int getDistinctvalues(Instances tuple, Attribute attributo) throws ZENRIMEXOperatorException {
        int count = 0;
        count = tuple.numDistinctValues(attributo);
        return count;
    }

    public void readSettings(ZENRIMEXOperatorSettings settings) {
        this.with_replacement = ((BY_CLUSTER_SAMPLING_SETTINGS) settings).isReplacementStrategy();
        this.use_percentage = ((BY_CLUSTER_SAMPLING_SETTINGS) settings).usePercentageCardinality();

        // Only one of percentage and num_item is loaded, matching the cardinality mode that
        // campionate checks.
        if (use_percentage)
            this.percentage = ((BY_CLUSTER_SAMPLING_SETTINGS) settings).getPercentage();
        else
            this.num_item = ((BY_CLUSTER_SAMPLING_SETTINGS) settings).getNumberOfItems();

        this.attribute_name = ((BY_CLUSTER_SAMPLING_SETTINGS) settings).getAttributeName();
        System.out.println("------------------------------------------");
        System.out.println("SAMPLING PARAMETERS: ");
        System.out.println("Algorithm - By Cluster Sampling");
        System.out.println(new StringBuffer().append("Attribute - ").append(this.attribute_name).toString());
        System.out.println(new StringBuffer().append("With Replacement Policy - ").append(with_replacement).toString());
        if (use_percentage) System.out.println(new StringBuffer().append("Percentage - ").append(percentage).toString());
        else System.out.println(new StringBuffer().append("Number of categories - ").append(num_item).toString());

        System.out.println("------------------------------------------");
    }

    public void readStatistics(DataStatisticsManager stat) throws ZENRIMEXOperatorException {
        // num_tuple is recorded and printed here only.
        this.num_tuple = stat.getNumInstances();
        System.out.println(new StringBuffer().append("Number of input tuples: ").append(num_tuple).toString());

        // A result of -1 means the attribute is absent; an existing attribute that is not NOMINAL
        // is rejected as well, so campionate runs on a nominal column once this check has passed.
        if (stat.getAttributeIndex(attribute_name) != -1) {
            AttributeStatisticManager attribute_statistic = stat.getStatistic(attribute_name);
            if (!(attribute_statistic.getType()).equals(AttributeType.NOMINAL)) {
                throw new ZENRIMEXOperatorException(new StringBuffer().append("The attribute < ").append(attribute_name).append(" > is not nominal!").toString(), null, ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR);
            }
        } else {
            String msg = new StringBuffer().append("The attribute < ").append(attribute_name).append(" > do not exist.").toString();
            throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
        }

    }
}
