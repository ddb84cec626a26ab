package zenrimex.Operators.Preprocessing.NormalizationAlgorithms;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PPAlgorithmResolverTask;

/**
 *
 * Interface for a normalization algorithm
 * 
 */
public interface NormalizationAlgorithmResolverTask extends PPAlgorithmResolverTask {

    /**
     * 
     * Get normalization algorithm description.
     * 
     * @return the normalization algorithm description
     */
    public String getDescription();

    /**
     * 
     * Normalizes a continuos value of an attribute vector.
     * 
     * @param attribute_name the attribute name to which value belongs
     * @param value the continuos value
     * @return normalized values
     */
    public double normalize(String attribute_name, double value) throws ZENRIMEXOperatorException;

    /**
     * 
     * Gets the statistics of a training set.
     * 
     * @param statistic the statistics of the training set
     */
    public void readStatistics(DataStatisticsManager statistic) throws ZENRIMEXOperatorException, ZENRIMEXCoreException;
}
