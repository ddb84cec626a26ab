// Stand-in for net.xfra.qizxopen.xquery.XQueryProcessor (Qizx/open): compiles and runs XQuery
// with Saxon-HE.
package net.xfra.qizxopen.xquery;

import java.io.File;
import java.io.IOException;

import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.XQueryCompiler;
import net.sf.saxon.s9api.XQueryEvaluator;

public class XQueryProcessor {

    private final XQueryCompiler compiler;

    /**
     * @param base_dir folder against which relative document names in a query resolve
     * @param module_dir folder of library modules; this stand-in imports none
     */
    public XQueryProcessor(String base_dir, String module_dir) {
        compiler = new Processor(false).newXQueryCompiler();
        compiler.setBaseURI(new File(base_dir).getAbsoluteFile().toURI());
    }

    /**
     * @param uri name of the query source, used in the messages
     */
    public XQuery compileQuery(String query, String uri, Log log)
            throws XQueryException, IOException {
        // Saxon's messages go to the log instead of standard error
        compiler.setErrorReporter(error -> log.message(uri + ": " + error.getMessage()));
        try {
            return new XQuery(compiler.compile(query));
        } catch (SaxonApiException e) {
            throw new XQueryException(uri + ": " + e.getMessage());
        }
    }

    public Value executeQuery(XQuery query) throws XQueryException {
        try {
            XQueryEvaluator evaluator = query.executable.load();
            return new Value(evaluator.evaluate());
        } catch (SaxonApiException e) {
            throw new XQueryException(e.getMessage());
        }
    }
}
