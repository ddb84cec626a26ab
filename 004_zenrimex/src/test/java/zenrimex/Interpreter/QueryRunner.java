package zenrimex.Interpreter;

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
}
