package zenrimex.Core.DataMining.Clustering;

/**
 * Category list and one-hot encoding of a discrete field. In DiscreteClusteringField the lookup
 * ignores case and an unknown category throws.
 */
public interface DiscreteClusteringFieldManager extends ClusteringFieldManager{

    /**
       Returns all categories value for this field.
       @return all categories value for this field.
    */
    String[] getCategories();

    /**
       Returns the association between the category and the set of probability associated with
       all other categories.
       @param category the category (must be part of the ones contained).
       @return all probability associated with all other categories.
       @exception When the category can't be found by the statistic.
    */
    double[] getDistribution(String category) throws ClusteringModelException;

    /**
       Returns the amount of categories contained, if the field is discrete, else it returns
       the value 0.
       @return the amount of categories contained.
    */
    int getNumberOfCategories();
}
