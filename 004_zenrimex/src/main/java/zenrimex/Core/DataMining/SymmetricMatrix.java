/*
 * Square matrix of values indexed by category name. It starts as the identity, with 1 on the
 * diagonal and 0 elsewhere, and stays symmetric because every write goes to both mirrored cells.
 */
package zenrimex.Core.DataMining;

/**
 *<p><b>SymmetricMatrix</b></p>
 *<p>Defines a symmetric matrix.</p>
 */

public class SymmetricMatrix extends CategoryMatrix implements SymmetricMatrixManager {


	//constructor
	
	public SymmetricMatrix(String[] categories){
		super(categories);
		int l = categories.length;
		matrix = new double[l][l];
		for (int i=0; i<l; i++)
			for (int j=0; j<l; j++){
				if (i == j)
					matrix[i][j] = 1;
				else matrix[i][j] = 0;
			}
	}
		

	// overriding methods
	
	public void setValue(String row_name, String column_name, double value) throws MiningModelException {
		int index1 = getIndex(row_name);
		int index2 = getIndex(column_name);
		// Both indexes are checked before any write, so an unknown name leaves the matrix
		// unchanged. If both names are unknown, the message names the row.
		if (index1 == -1) {
			String msg = new StringBuffer().append("Category < ").append(row_name).append(" > do not exist in similarity matrix.").toString();
			throw new MiningModelException(msg, null, MiningModelException.INVALID_SETTINGS);
		}
		if (index2 == -1) {
			String msg = new StringBuffer().append("Category < ").append(column_name).append(" > do not exist in similarity matrix.").toString();
			throw new MiningModelException(msg, null, MiningModelException.INVALID_SETTINGS);
		}
		// For categories {a, b}, setValue("b", "a", 0.4) sets cells [1][0] and [0][1] to 0.4.
		matrix[index1][index2] = value;
		matrix[index2][index1] = value;
	}

}
