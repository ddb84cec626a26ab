package pippo;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SrcBuilderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// main keeps its list in a static field, so it runs once per JVM: one test only.
	@Test
	public void listsJavaFilesUnderSrcAtAnyDepth() throws Exception {
		// the working folder's own path holds "src" too
		File home = tmp.newFolder("srcwork");
		for (String f : new String[] {"src/A.java", "src/a/b/C.JAVA", "src/c/notes.txt"}) {
			new File(home, f).getParentFile().mkdirs();
			new File(home, f).createNewFile();
		}
		String dir = System.getProperty("user.dir");
		System.setProperty("user.dir", home.getPath());
		try {
			SrcBuilder.main(new String[0]);
		} finally {
			System.setProperty("user.dir", dir);
		}
		List<String> lines = Files.readAllLines(new File(home, "list_src.txt").toPath());
		Collections.sort(lines);
		assertEquals(Arrays.asList("src/A.java", "src/a/b/C.JAVA"), lines);
	}
}
