/*
 * Runs an XQuery expression against one XML file and returns its single result as text. The
 * constructor prefixes the expression with a let clause binding $input to the file's URI.
 * compileQuery compiles that text, and executeQuery runs the compiled query, so compileQuery must
 * be called first.
 */
package zenrimex.Interpreter;

import java.io.File;
import java.io.IOException;

import zenrimex.Core.ZENRIMEXObject;

import net.xfra.qizxopen.xquery.Item;
import net.xfra.qizxopen.xquery.Log;
import net.xfra.qizxopen.xquery.Value;
import net.xfra.qizxopen.xquery.XQuery;
import net.xfra.qizxopen.xquery.XQueryException;
import net.xfra.qizxopen.xquery.XQueryProcessor;

/**
 * Class file for xquery expression execution
 *
 * ATTENTION: so far only at most 1 single output item. Will fail otherwise.
 */
final class XQueryResolver {

    private String query;

    private XQueryProcessor processor;

    private XQuery x_query;

    private ZENRIMEXObject xml_file;

    public XQueryResolver(String xquery_expr, File xml_file)
            throws IOException {
        // Binds $input to the given XML document
        String uri = xml_file.toURI().toString();
        // The expression must continue this clause, e.g. "return $input//a/@b" becomes the let
        // line followed by that return line.
        String header = "let $input := (doc(\"" + uri + "\"))\n";
        query = header + xquery_expr;
        processor = new XQueryProcessor(".", ".");
        x_query = null;
    }

    public void compileQuery() throws XQueryException, IOException {
        Log log = new Log();
        // x_query stays null until this call succeeds.
        x_query = processor.compileQuery(query, "<source>", log);
    }

    public boolean evalExpr() {
        return true;
    }

    public String executeQuery()
            throws XQueryException {
        // Exactly one item is accepted: none, or a second item after the first, leaves item null
        // and raises XQueryException.
        Value value = processor.executeQuery(x_query);
        Item item;
        if (value.next()) {
            item = value.asAtom();
        } else {
            item = null;
        }
        // check if more than output...
        if (value.next()) {
            item = null;
        }
        if (item != null) {
            return item.asString();
        } else {
            String msg = "No single item in output for xquery expression!";
            throw new XQueryException(msg);
        }
    }


    /**
     * Sample run that prints the single value selected by the expression, or the exception text.
     */
    public static void main(String[] args) {
        String expression = "return $input//X-ConfusionMatrixTraining/@x-incorrectlyInst";
        try {
            XQueryResolver res = new XQueryResolver(expression, new File("C:/zenrimex/repository/models/trees/weather.xml"));
            res.compileQuery();
            System.out.println(res.executeQuery());
        }
        catch (IOException ioe) {
            System.out.println("IOException: " + ioe.toString());
        }
        catch (XQueryException ex) {
            System.out.println("XQuery exception: " + ex.toString());
        }
    }

}
