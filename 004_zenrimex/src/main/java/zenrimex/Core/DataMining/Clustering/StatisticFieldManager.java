/*
 * Read-only contract for a statistic field: its name, and whether it is continuous or discrete.
 */
package zenrimex.Core.DataMining.Clustering;

public interface StatisticFieldManager {

    public String getFieldName();

    public boolean isContinuous();

    public boolean isDiscrete();

}
