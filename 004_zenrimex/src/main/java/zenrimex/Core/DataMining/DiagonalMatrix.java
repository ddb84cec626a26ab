/*
 * A square matrix built on SymmetricMatrix that starts as the identity. Writes go only to diagonal
 * cells, named either by one category or by a row and column that name the same category in any
 * letter case.
 */
package zenrimex.Core.DataMining;

public class DiagonalMatrix extends SymmetricMatrix implements
		DiagonalMatrixManager {

	public DiagonalMatrix(String[] categories) {
		super(categories);
		int l = categories.length;
		// Replaces whatever matrix the superclass constructor left with a fresh identity;
		// categories {a, b} give [[1, 0], [0, 1]].
		matrix = new double[l][l];
		for (int i = 0; i < l; i++)
			for (int j = 0; j < l; j++)
				if (i == j)
					matrix[i][j] = 1;
				else
					matrix[i][j] = 0;
	}

	public void setValue(String name, double value)
			throws MiningModelException {
		int index1 = getIndex(name);
		if (index1 == -1) {
			String msg = new StringBuffer().append(
					"Category < ").append(name).append(
					" > do not exist in similarity matrix.").toString();
			throw new MiningModelException(msg, null, MiningModelException.INVALID_SETTINGS);
		}
		matrix[index1][index1] = value;
	}

	public void setValue(String row_name, String column_name, double value)
			throws MiningModelException {
		// Names are compared before lookup, so ("a", "b") fails as off-diagonal even when neither
		// name exists, while ("A", "a") writes the diagonal cell for a.
		if (row_name.equalsIgnoreCase(column_name) == false)
		{
			String msg = "This is a diagonal matrix!!!";
			throw new MiningModelException(msg, null, MiningModelException.INVALID_SETTINGS);
		}
		int index1 = getIndex(row_name);
		if (index1 == -1) {
			String msg = new StringBuffer().append(
					"Category < ").append(row_name).append(
					" > do not exist in similarity matrix.").toString();
			throw new MiningModelException(msg, null, MiningModelException.INVALID_SETTINGS);
		}
		matrix[index1][index1] = value;
	}
}
