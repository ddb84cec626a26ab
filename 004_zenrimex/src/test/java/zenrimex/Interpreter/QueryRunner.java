package zenrimex.Interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Runs the interpreter on a query written in the test home (the working directory of the tests,
 * a copy of the program's home). For the tests of every part of 004.
 */
public class QueryRunner {

    /**
     * Writes examples/&lt;name&gt;.xml in the home, the element wrapped in ZENRIMEX_OBJECT and
     * KDD_QUERY, and returns its path from the home.
     */
    public static String write(String name, String element) throws IOException {
        String path = "examples" + File.separator + name + ".xml";
        FileWriter w = new FileWriter(path);
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ZENRIMEX_OBJECT><KDD_QUERY name=\"" + name + "\">\n"
                + element + "\n</KDD_QUERY></ZENRIMEX_OBJECT>\n");
        w.close();
        return path;
    }

    /**
     * Validates and runs the element as a query, as the program's start does; the result is
     * in getResult().
     */
    public static ZENRIMEXInterpreter run(String element) throws IOException, ZENRIMEXInterpreterException {
        ZENRIMEXInterpreter interpreter = new ZENRIMEXInterpreter(new File(write("_test_query", element)));
        interpreter.enablePrinting(false);
        interpreter.validateQuery();
        interpreter.resolve();
        return interpreter;
    }

    /** ARFF_LOADER of the test data src/test/resources/&lt;resource&gt;.arff into the table dest.xml */
    public static String arff(String resource, String dest) throws Exception {
        File f = new File(QueryRunner.class.getResource("/" + resource + ".arff").toURI());
        return "<ARFF_LOADER xml_dest=\"" + dest + ".xml\" arff_file_path=\"" + f.getParent() + File.separator
                + "\" arff_file_name=\"" + f.getName() + "\"/>";
    }

    /** ARFF_LOADER of src/test/resources/&lt;resource&gt;.arff into the table of the file's name */
    public static String arff(String resource) throws Exception {
        return arff(resource, resource.substring(resource.lastIndexOf('/') + 1));
    }

    /** Expects the element to fail with a message (or its detail) holding the text */
    public static void assertFails(String element, String text) throws Exception {
        assertFails(element, null, text);
    }

    /** The same, the error being of the given class unless it is null */
    public static void assertFails(String element, Class error, String text) throws Exception {
        try {
            run(element);
            fail("no error");
        } catch (ZENRIMEXInterpreterException e) {
            if (error != null)
                assertEquals(e.getDetailErrorMessage(), error, e.getClass());
            assertTrue(e.getDetailErrorMessage(), e.getDetailErrorMessage().indexOf(text) >= 0);
        }
    }
}
