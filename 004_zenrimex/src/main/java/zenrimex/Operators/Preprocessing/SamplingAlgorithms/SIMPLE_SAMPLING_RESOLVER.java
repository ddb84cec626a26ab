/*
 * Draws a simple random sample of instance positions, with or without replacement. readSettings
 * loads the replacement policy and either a fraction or an absolute count. readStatistics records
 * the number of input instances. campionate then dispatches to SRSWR or SRSWOR, both of which size
 * the sample from num_tuple and return positions between 0 and num_tuple - 1.
 */
package zenrimex.Operators.Preprocessing.SamplingAlgorithms;

import java.util.Random;
import java.util.Vector;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instances;

public class SIMPLE_SAMPLING_RESOLVER implements SamplingAlgorithmResolverTask {

    private double percentage;
    private int num_item;
    private boolean is_replacement;
    private boolean use_percentage;
    /**
     * Set by readStatistics; if campionate runs earlier, it sees 0, and without replacement it
     * then returns an empty array.
     */
    private int num_tuple;

    // Estrae senza reinserimento
    private int[] SRSWOR(Instances dati) throws ZENRIMEXOperatorException {

        int valore;
        if (use_percentage)
            valore = getAsNumberOfItems(percentage);
        else
            valore = num_item;

        // The cap keeps a sample without replacement no larger than the whole input.
        if (valore > num_tuple) valore = num_tuple;
        int ris[] = new int[valore];

        System.out.println(new StringBuffer().append("Number of Campioned Tuple: ").append(valore).toString());

        // se i valori di percentage o item coprono tutte le tuple, le ritorno tutte in ordine
        if (valore >= num_tuple) {
            // When the sample covers every tuple, positions 0 to num_tuple - 1 are returned in
            // order without any random draw.
            for (int i = 0; i < valore; i++)
                ris[i] = i;
            return ris;
        }

        Random random = new Random();
        Vector index = new Vector();

        //Riempo il vettore
        for (int i = 0; i < num_tuple; i++)
            index.add(new Integer(i));


        // Ora riduco il vettore index fino a valore elementi
        for (int j = 0; j < num_tuple - valore; j++) {
            // Removes num_tuple - valore random positions instead of picking valore: with 5 tuples
            // and valore 2, three removals leave two survivors such as [1, 4], kept in ascending
            // order.
            int remove = random.nextInt(index.size());
            index.remove(remove);
        }

        System.out.println(new StringBuffer().append("Final Vector: ").append(index.toString()).toString());

        for (int i = 0; i < index.size(); i++) {
            int instance_index = ((Integer) index.get(i)).intValue();
            ris[i] = instance_index;
        }
        return ris;

    }

    // Estrae con reinserimento
    private int[] SRSWR(Instances dati) throws ZENRIMEXOperatorException {
        int valore;
        if (use_percentage)
            valore = getAsNumberOfItems(percentage);
        else
            valore = num_item;

        // There is no cap here: with replacement the sample can be larger than the input, for
        // example 15 draws from 10 tuples.
        int ris[] = new int[valore];
        System.out.println(new StringBuffer().append("Number of Campioned Tuples: ").append(valore).toString());

        Random random = new Random();
        for (int j = 0; j < valore; j++) {
            // Positions are drawn independently, so duplicates are possible and the order is
            // random; with num_tuple 0 and a positive count nextInt throws
            // IllegalArgumentException.
            int index = random.nextInt(num_tuple);
            ris[j] = index;
        }
        return ris;
    }

    public int[] campionate(Instances input) throws ZENRIMEXOperatorException {
        if (is_replacement) // caso con reinserimento
            return SRSWR(input);
        else // caso senza reinserimento
            return SRSWOR(input);
    }

    private int getAsNumberOfItems(double valore_param) {

        // The fraction is scaled by num_tuple and rounded half up: 0.25 of 10 tuples gives
        // round(2.5) = 3.
        return (int) Math.round(valore_param * num_tuple);

    }

    public String getDescription() {
        String ris = "Sampling - ";
        ris = new StringBuffer().append(ris).append("Algorithm: simple_sampling; ").toString();
        // Percentage is printed even when a count was configured, in which case it shows the
        // default 0.0.
        ris = new StringBuffer().append(ris).append("Percentage: ").append(percentage).append("; ").toString();
        ris = new StringBuffer().append(ris).append("With Replacement Policy: ").append(is_replacement).toString();

        return ris;
    }

    public void readSettings(ZENRIMEXOperatorSettings settings) {
        this.is_replacement = ((SIMPLE_SAMPLING_SETTINGS) settings).isReplacementStrategy();
        this.use_percentage = ((SIMPLE_SAMPLING_SETTINGS) settings).usePercentageCardinality();

        // Only the field for the chosen cardinality mode is loaded.
        if (use_percentage)
            this.percentage = ((SIMPLE_SAMPLING_SETTINGS) settings).getPercentage();
        else
            this.num_item = ((SIMPLE_SAMPLING_SETTINGS) settings).getNumberOfItems();

        System.out.println("------------------------------------------");
        System.out.println("SAMPLING PARAMETERS: ");
        System.out.println("Algorithm - Simple Sampling");
        System.out.println(new StringBuffer().append("With Replacement Policy - ").append(this.is_replacement).toString());

        if (use_percentage)
            System.out.println(new StringBuffer().append("Percentage - ").append(this.percentage).toString());
        else
            System.out.println(new StringBuffer().append("Number of Instances - ").append(this.num_item).toString());

        System.out.println("------------------------------------------");
    }

    public void readStatistics(DataStatisticsManager statistic) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        this.num_tuple = statistic.getNumInstances();
        System.out.println(new StringBuffer().append("Number of input tuples: ").append(num_tuple).toString());
    }
}
