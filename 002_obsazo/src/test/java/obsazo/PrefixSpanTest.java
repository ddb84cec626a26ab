package obsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrefixSpanTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// db.txt: 4 sessions, e.g. session 0 is (1)(1,2,3)(1,3)(4)(3,6); item 7 is in one session only.
	private String db() throws Exception {
		return new File(getClass().getResource("/db.txt").toURI()).getPath();
	}

	// runs main with minsup, db, a new output file, then the rest; returns the output lines
	private List<String> run(String minsup, String db, String... rest) throws Exception {
		File out = tmp.newFile();
		String[] a = new String[3 + rest.length];
		a[0] = minsup;
		a[1] = db;
		a[2] = out.getPath();
		System.arraycopy(rest, 0, a, 3, rest.length);
		PrefixSpan.main(a);
		return Files.readAllLines(out.toPath());
	}

	// pattern -> support, from the lines after the first, each "pattern;pct%" repeated
	private Map<String, String> patterns(List<String> lines) {
		Map<String, String> m = new TreeMap<String, String>();
		for (String l : lines.subList(1, lines.size()))
			for (String p : l.split("%"))
				if (p.length() > 0)
					m.put(p.split(";")[0], p.split(";")[1]);
		return m;
	}

	@Test
	public void writesFrequentItemsAndPatternsWithSupports() throws Exception {
		List<String> lines = run("50%", db(), "false");
		assertEquals("1 2 3 4 5 6 ", lines.get(0));
		Map<String, String> m = patterns(lines);
		assertEquals(53, m.size());
		assertEquals("100.0", m.get("1 3"));
		assertEquals("75.0", m.get("4 3"));
		assertEquals("50.0", m.get("1 (2,3) 1"));
		assertEquals("50.0", m.get("5 6 3 2"));
		assertFalse(m.containsKey("7"));
		// support without '%', integer items and worker threads give the same patterns
		assertEquals(m, patterns(run("50", db(), "true", "3", "1")));
	}

	@Test
	public void absoluteSupportRoundsHalfUp() throws Exception {
		// 62.5% of 4 sessions is 2.5, so 3 sessions; 62% is 2.48, so 2
		assertFalse(patterns(run("62.5", db(), "false")).containsValue("50.0"));
		assertTrue(patterns(run("62", db(), "false")).containsValue("50.0"));
	}

	@Test
	public void onlyTxtDatabasesAreRead() throws Exception {
		File dat = tmp.newFile("db.dat");
		Files.copy(new File(db()).toPath(), dat.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		assertEquals(List.of(""), run("50", dat.getPath(), "false"));
	}
}
