/*
 * Contract for a named mining model with an algorithm name, a replaceable data dictionary and
 * mining schema, and a check of whether a data set's statistics fit the model.
 */
package zenrimex.Core.DataMining;

import zenrimex.Core.DataSources.DataStatisticsManager;

public interface MiningModelManager {

    public String getAlgorithmName();

    public DataDictionaryManager getDataDictionary();

    public MiningSchemaManager getMiningSchema();

    public String getModelName();

    public boolean isCompatible(DataStatisticsManager instances);

    public void setAlgorithmName(String algorithm_name);

    public void setDataDictionary(DataDictionaryManager data_dictionary);

    public void setMiningSchema(MiningSchemaManager mining_schema);

    public void setModelName(String model_name);

}
