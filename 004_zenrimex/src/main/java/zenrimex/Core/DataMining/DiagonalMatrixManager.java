/*
 * Adds to the symmetric-matrix contract a way to write one diagonal cell by a single category
 * name.
 */
package zenrimex.Core.DataMining;

public interface DiagonalMatrixManager
        extends SymmetricMatrixManager {

    public void setValue(String name, double value) throws MiningModelException;

}
