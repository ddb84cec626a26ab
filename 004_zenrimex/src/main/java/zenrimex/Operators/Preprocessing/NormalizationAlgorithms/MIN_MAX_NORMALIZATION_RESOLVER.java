package zenrimex.Operators.Preprocessing.NormalizationAlgorithms;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.NumericalStatistic;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 *
 * Min-Max normalization of a tuples set
 *
 */
public class MIN_MAX_NORMALIZATION_RESOLVER implements NormalizationAlgorithmResolverTask {

    private double inf;
    private DataStatisticsManager statistic;
    private double sup;

    /**
     * 
     * Gets min-max normalization description.
     *
     * @return min-max normalization description
     */
    public String getDescription() {
        String ris = "Normalization - ";
        ris += "Algorithm: min_max_normalization; ";
        ris += "Interval: [" + inf + ", " + sup + "];";
        return ris;
    }

    /**
     * 
     * Normalizes a continuous value of an attribute using min_max
     * normalization. This methos is called on each value of an tuple
     *
     * @param attribute_name the attribute name to which value belongs
     * @param value the continuous value
     * @return normalized value
     */
    public double normalize(String attribute_name, double value) throws ZENRIMEXOperatorException {
        // The attribute must carry numerical statistics, or the casts below throw
        // ClassCastException. readStatistics must have run first, since statistic is unset until
        // then.
        AttributeStatisticManager attr = statistic.getStatistic(attribute_name);

        Double min = ((NumericalStatistic) attr).getMinValue();
        Double max = ((NumericalStatistic) attr).getMaxValue();

        // Both bounds are needed. An attribute without them is reported instead of normalized.
        if (min == null || max == null) {
            throw new ZENRIMEXOperatorException("Can't normalize attribute " + attribute_name, null, ZENRIMEXOperatorException.INVALID_SETTINGS);
        }

        double range = sup - inf;
        // Maps the training range [min, max] linearly onto [inf, sup]. Example with inf -1, sup 1,
        // min 0 and max 10: value 5 gives 0. Value 15, beyond the training maximum, gives 2, so
        // results are not clamped to the interval.
        // A constant training attribute has no range to scale, so it maps to the lower extreme.
        return (max - min == 0) ? inf : ((value - min) / (max - min) * range) + inf;
    }

    /**
     * 
     * Reads min-max normalization input parameters.
     *
     * @param settings min-max normalization input parameters
     */
    public void readSettings(ZENRIMEXOperatorSettings settings) {
        inf = ((MIN_MAX_NORMALIZATION_SETTINGS) settings).getInfExtreme();
        sup = ((MIN_MAX_NORMALIZATION_SETTINGS) settings).getSupExtreme();
    }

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
