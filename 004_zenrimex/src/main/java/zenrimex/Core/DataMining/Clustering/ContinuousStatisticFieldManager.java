package zenrimex.Core.DataMining.Clustering;

/**
 * Read access to the mean and standard deviation estimated for a continuous field.
 */
public interface ContinuousStatisticFieldManager extends StatisticFieldManager{

    /**
       Returns the estimate's mean.
       @return the estimate's mean.
    */
    double getMean();

    /**
       Returns the estimate's standard deviation.
       @return the estimate's standard deviation.
    */
    double getStandardDeviation();
}
