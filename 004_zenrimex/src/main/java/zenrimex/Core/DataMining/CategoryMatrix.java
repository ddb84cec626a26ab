/*
 * Holds a square table of doubles whose rows and columns share one list of category names. It is
 * built either empty from a name array or from an XML element whose first child lists the names
 * and whose last child holds one child element per row of numbers. getValue and setValue turn both
 * names into indices through getIndex and throw MiningModelException for an unknown name. toString
 * prints the numbers as a fixed-width grid.
 */
package zenrimex.Core.DataMining;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

public class CategoryMatrix implements CategoryMatrixManager {

	protected String[] categories;

	protected double[][] matrix;

	/**
	 * Names come from the text of the first child, whose attribute n sets the size, and rows come
	 * from the last child's children in order. Tokens are split on whitespace, so a name cannot
	 * contain spaces, and "&lt;" in a name becomes "<": "a &lt;b" gives a and <b. Fewer tokens
	 * than n leave null names or zero cells. More names, rows or values than n throw
	 * ArrayIndexOutOfBoundsException.
	 */
	protected CategoryMatrix(Element category_matrix) {
		Element array = (Element) XMLUtility
				.getFirstChild(category_matrix);
		int n = (new Integer(array.getAttribute("n")))
				.intValue();
		String values = array
				.getChildNodes().item(0).getNodeValue();
		categories = new String[n];
		matrix = new double[n][n];
		StringTokenizer tokeniz = new StringTokenizer(values);
		int cnt = 0;
		while (tokeniz.hasMoreElements()) {
			String s = tokeniz.nextToken();
			s = s.replaceAll("&lt;", "<");
			categories[cnt] = s;
			cnt++;
		}
		array = (Element) XMLUtility
				.getLastChild(category_matrix);
		Vector v = XMLUtility.getChildren(array);
		double d;
		for (int i = 0; i < v.size(); i++) {
			array = (Element) v.get(i);
			String matrix_values = array
					.getChildNodes().item(0).getNodeValue();
			tokeniz = new StringTokenizer(matrix_values);
			int j = 0;
			while (tokeniz.hasMoreElements()) {
				d = new Double(tokeniz.nextToken()).doubleValue();
				matrix[i][j] = d;
				j++;
			}
		}
	}

	public CategoryMatrix(String[] categories) {
		// The caller's array is kept, not copied, so later changes to it change lookups, and
		// getCategories returns that same array.
		this.categories = categories;
		int l = categories.length;
		matrix = new double[l][l];
		for (int i = 0; i < l; i++)
			for (int j = 0; j < l; j++)
				matrix[i][j] = 0;
	}

	public String[] getCategories() {
		return categories;
	}

	/**
	 * A case-insensitive linear search returns the first match, so names that differ only in case
	 * reach the same index; -1 means not found.
	 */
	int getIndex(String category) {
		for (int i = 0; i < categories.length; i++)
			if (categories[i].equalsIgnoreCase(category))
				return i;
		return -1;
	}

	/**
	 * A negative n gives no spaces.
	 */
	private static String getSpaces(int n) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < n; i++)
			sb.append(' ');
		return sb.toString();
	}

	public double getValue(String row_name, String column_name)
			throws MiningModelException {
		// Both names are resolved before either is checked, so when both are unknown the message
		// names the row.
		int index1 = getIndex(row_name);
		int index2 = getIndex(column_name);
		if (index1 == -1) {
			String msg = new StringBuffer().append(
					"Category < ").append(row_name).append(
					" > do not exist in category matrix.").toString();
			throw new MiningModelException(msg, null, MiningModelException.INVALID_SETTINGS);
		}
		if (index2 == -1) {
			String msg = new StringBuffer().append(
					"Category < ").append(column_name).append(
					" > do not exist in category matrix.").toString();
			throw new MiningModelException(msg, null, MiningModelException.INVALID_SETTINGS);
		}
		return matrix[index1][index2];
	}

	public void setValue(String row_name, String column_name, double value)
			throws MiningModelException {
		int index1 = getIndex(row_name);
		int index2 = getIndex(column_name);
		if (index1 == -1) {
			String msg = new StringBuffer().append(
					"Category < ").append(row_name).append(
					" > do not exist in category matrix.").toString();
			throw new MiningModelException(msg, null, MiningModelException.INVALID_SETTINGS);
		}
		if (index2 == -1) {
			String msg = new StringBuffer().append(
					"Category < ").append(column_name).append(
					" > do not exist in category matrix.").toString();
			throw new MiningModelException(msg, null, MiningModelException.INVALID_SETTINGS);
		}
		// Only this one cell is written; the mirrored cell [index2][index1] keeps its value.
		matrix[index1][index2] = value;
	}

	/**
	 * Every cell gets exactly five fraction digits and is padded so that its integer part ends at
	 * column five; a wider one, such as -12345, is not padded. For example, 1.5 becomes four spaces
	 * followed by "1.50000". Category names are not printed, and the output ends with a blank line.
	 */
	public String toString() {
		int d = 5;
		int w = 5;
		String ris = "";
		NumberFormat myFormat = NumberFormat.getNumberInstance();
		// Field 0 is the integer field, so after each format call fp.getEndIndex() is where the
		// integer part ends, and w minus it is the padding. For example, -2.25 gives "-2.25000",
		// whose integer part ends at 2, so it gets three spaces.
		FieldPosition fp = new FieldPosition(0); // defining the
													// field-width
		myFormat.setMaximumIntegerDigits(d);
		myFormat.setGroupingUsed(false);
		myFormat.setMaximumFractionDigits(d);
		myFormat.setMinimumFractionDigits(d);
		for (int i = 0; i < categories.length; i++) {
			for (int j = 0; j < categories.length; j++) {
				String valString = myFormat.format(matrix[i][j],
						new StringBuffer(), fp).toString();
				String spaces = getSpaces(w - fp.getEndIndex());
				valString = new StringBuffer().append(
						spaces).append(valString).toString();
				ris = new StringBuffer().append(ris)
						.append(valString).toString();
			}
			ris = new StringBuffer().append(ris).append("\n")
					.toString();
		}
		ris = new StringBuffer().append(ris).append("\n")
				.toString();
		return ris;
	}

}
