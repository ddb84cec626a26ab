/*
 * Runs Main on a bundled ARFF file, writing to a temporary file, and checks the labelled rows that
 * follow the file's @data line.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private List<String> run(String density) throws Exception {
		String in = new File(getClass().getResource("/two_groups.arff").toURI()).getPath();
		File out = tmp.newFile("out.arff");
		Main.main(new String[] {in, out.getPath(), "20", "40", density, "3"});
		List<String> lines = Files.readAllLines(out.toPath());
		// Keeps only the rows after the first "@data" line; if that line is absent, indexOf gives
		// -1 and every line is returned.
		return lines.subList(lines.indexOf("@data") + 1, lines.size());
	}

	// Two 3x3 groups, one at the grid's corner (0,0), the other reaching its far edge (14,14).
	@Test
	public void clustersTwoGroupsTouchingTheGridEdge() throws Exception {
		List<String> rows = run("5");
		assertEquals(18, rows.size());
		for (String row : rows) {
			String[] f = row.split(",");
			// Rows with a first field below 5 must carry label 0 in the third field, the others 1.
			assertEquals(row, Integer.parseInt(f[0]) < 5 ? "0" : "1", f[2]);
		}
	}

	@Test
	public void noCellIsLabelledWhenTheDensityIsNeverReached() throws Exception {
		assertEquals(0, run("1000").size());
	}
}
