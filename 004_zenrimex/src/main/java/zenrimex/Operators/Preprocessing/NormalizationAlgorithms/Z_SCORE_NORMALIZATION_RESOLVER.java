package zenrimex.Operators.Preprocessing.NormalizationAlgorithms;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.NumericalStatistic;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 *
 * Z-Score normalization of a tuples set
 *
 */
public class Z_SCORE_NORMALIZATION_RESOLVER implements NormalizationAlgorithmResolverTask {

    /**
     * Set by readStatistics. normalize needs it set first.
     */
    private DataStatisticsManager statistic;

    /**
     * 
     * Gets Z-Score normalization description.
     *
     * @return Z-Score normalization description
     */
    public String getDescription() {
        String ris = "Normalization - ";
        ris += "Algorithm: z_score_normalization; ";
        return ris;
    }

    /**
     * 
     * Normalizes a continuous value of an attribute using Z-Score
     * normalization. This methos is called on each value of an tuple
     *
     * @param attribute_name the attribute name to which value belongs
     * @param value the continuous value
     * @return normalized value
     */
    public double normalize(String attribute_name, double value) {
        
        // The attribute must carry numerical statistics, or the casts throw ClassCastException.
        AttributeStatisticManager attr = statistic.getStatistic(attribute_name);
        
        double mean = ((NumericalStatistic)attr).getMean();
        double variance = ((NumericalStatistic)attr).getVariance();

        // A constant attribute has no spread to scale by; it is only centred.
        if (variance == 0) {
            return value - mean;
        }

        // Mean and variance come from the training statistics. Example with mean 10 and variance
        // 4: value 18 gives 4.
        return (value - mean) / Math.sqrt(variance);
    }

    /**
     *
     * Reads Z-Score normalization input parameters (none are needed).
     *
     * @param settings Z-Score normalization input parameters
     */
    public void readSettings(ZENRIMEXOperatorSettings settings) {}

    /**
     *
     * Reads the statistics of a training set.
     *
     * @param statistic the statistics of a training set.
     */
    public void readStatistics(DataStatisticsManager statistic) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        this.statistic = statistic;
    }
}
