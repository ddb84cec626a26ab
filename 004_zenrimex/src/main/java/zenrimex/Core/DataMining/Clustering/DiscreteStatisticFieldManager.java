package zenrimex.Core.DataMining.Clustering;

/**
 * Frequency-based estimate for a discrete field. Categories are unique, and addValue returns false
 * for a repeat. Array results are positional, and their order comes from the same underlying
 * table. Probabilities are frequency divided by total. An unknown category throws.
 */
public interface DiscreteStatisticFieldManager extends StatisticFieldManager{

    /**
       Adds to the estimate the frequency value for value.
       @param value the categorical value.
       @param frequency the frequency value associated with the value.
       @return true if the value was added, false otherwise.
    */
    boolean addValue(String value, double frequency);

    /**
       Returns all categories value for this field.
       @return all categories value for this field.
    */
    String[] getCategories();

    /**
       Returns the frequency value of the estimate.
       @return the frequency value of the estimate.
    */
    double[] getFrequencies();

    /**
       Returns the probabilities associated with all categories values.
       @return the probabilities associated with all categories values.
    */
    double[] getProbability() throws ClusteringModelException;

    /**
       Returns the probabilities for the specific category value.
       @param value the categorical value of the probability.
       @return the probability associated with the category value.
    */
    double getProbability(String value) throws ClusteringModelException;

    /**
       Returns the probable value of the model.
       @return the probable value of the model.
    */
    String getProbableValue() throws ClusteringModelException;
}
