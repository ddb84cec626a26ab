/*
 * Contract for a square table of doubles that is read and written by a pair of category names.
 */
package zenrimex.Core.DataMining;

public interface CategoryMatrixManager {

    public String[] getCategories();

    public double getValue(String row_name, String column_name) throws MiningModelException;

    public void setValue(String row_name, String column_name, double value) throws MiningModelException;

}
