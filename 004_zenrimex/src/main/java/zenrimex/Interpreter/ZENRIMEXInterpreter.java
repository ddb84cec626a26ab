package zenrimex.Interpreter;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

import zenrimex.Core.KDDQuery;
import zenrimex.Core.XMLUtility;
import zenrimex.Core.ZENRIMEXAlgorithm;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ZENRIMEXScalar;
import zenrimex.Core.ProprietaryElement.Condition.Condition;
import zenrimex.Core.ProprietaryElement.Condition.ConditionFactory;
import zenrimex.Core.ProprietaryElement.Expression.Expression;
import zenrimex.Operators.AlgorithmFactory;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorFactory;
import zenrimex.Operators.ZENRIMEXOperatorResolver;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import net.xfra.qizxopen.xquery.XQueryException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The interpreter of ZENRIMEX KDD queries. A query file holds
 * <CODE>&lt;ZENRIMEX_OBJECT&gt;&lt;KDD_QUERY name="..."&gt; element &lt;/KDD_QUERY&gt;&lt;/ZENRIMEX_OBJECT&gt;</CODE>;
 * the element is an operator named after its operator class, whose XML attributes are the
 * settings and whose child elements are the arguments, or one of the special elements
 * CALL_QUERY, IF and XQUERY. The tree is evaluated in post-order: the arguments of an
 * operator first, then the operator itself, whose result is saved in the repository.
 * <p>
 * validateQuery() loads the query against its DTD and checks every element without running
 * anything; resolve() runs it. The report of both goes to report.log in the working directory.
 */
public class ZENRIMEXInterpreter implements InterpreterRunner, InterpreterChecker, InterpreterController {

    private static final String ALGORITHM = "ALGORITHM";
    private static final String CONDITION = "CONDITION";
    private static final String EXPRESSION = "EXPRESSION";
    private static final String CALL_QUERY = "CALL_QUERY";
    private static final String IF = "IF";
    private static final String XQUERY = "XQUERY";

    /**
     * File of the query; null when the interpreter was built from a loaded query.
     */
    private File query_file;

    private KDDQuery query;

    private ZENRIMEXObject result;

    private String message_result;

    private boolean printing = true;

    private boolean saving = true;

    private boolean log_disabled = false;

    /**
     * True between a successful validateQuery() and the resolve() that uses it.
     */
    private boolean validated = false;

    private OutputWriterManager out;

    /**
     * CALL_QUERY elements already loaded, so that each called query is read once.
     */
    private Hashtable called_queries = new Hashtable();

    /**
     * User and password asked for the database operators that lack them, by element.
     */
    private Hashtable credentials = new Hashtable();

    /**
     * Builds an interpreter for the query held in the given file; the file is read by
     * validateQuery().
     * @param query_file the file of the KDD query.
     */
    public ZENRIMEXInterpreter(File query_file) {
        this.query_file = query_file;
    }

    /**
     * Builds an interpreter for an already loaded query.
     * @param query the KDD query.
     */
    public ZENRIMEXInterpreter(KDDQuery query) {
        this.query = query;
    }

    public void enablePrinting(boolean flag) {
        printing = flag;
    }

    /**
     * With saving off, no HTML page is written and only the results that a later step reads
     * back from the repository (tables, PP tables and the input of XQUERY) are saved.
     */
    public void enableSaving(boolean flag) {
        saving = flag;
    }

    public void disableLogFileWriting(boolean flag) {
        log_disabled = flag;
    }

    public ZENRIMEXObject getResult() {
        return result;
    }

    public String getMessageResult() {
        return message_result;
    }

    public void validateQuery() throws ZENRIMEXInterpreterException {
        PrintStream console = System.out;
        if (!printing) {
            System.setOut(mutedStream());
        }
        try {
            out = new OutputWriterManager(log_disabled);
            validated = false;
            result = null;
            called_queries.clear();
            if (query_file != null) {
                query = loadQuery(query_file);
            }
            out.executionQueryStart(query.toString());
            initializeAlgorithms();
            check(rootOperator());
            validated = true;
        } catch (ZENRIMEXInterpreterException e) {
            fail(e);
        } finally {
            System.setOut(console);
        }
    }

    public void resolve() throws ZENRIMEXInterpreterException {
        if (!validated) {
            validateQuery();
        }
        PrintStream console = System.out;
        if (!printing) {
            System.setOut(mutedStream());
        }
        try {
            validated = false;
            result = eval(rootOperator(), false);
            if (result == null) {
                message_result = "Query executed: no result (no branch of IF was taken).";
                out.printResults(message_result);
            } else {
                message_result = "Query executed: result < " + result.getType().getName() + " >" +
                        (result.getPhysicalObject() != null ? " in " + result.getPhysicalObject().getAbsolutePath() : "");
                out.printResults(result.toString());
            }
            out.exitWithoutError();
        } catch (ZENRIMEXInterpreterException e) {
            fail(e);
        } finally {
            System.setOut(console);
        }
    }

    /**
     * Records the error as the message result, closes the report with it and throws it again.
     */
    private void fail(ZENRIMEXInterpreterException e) throws ZENRIMEXInterpreterException {
        validated = false;
        message_result = e.getDetailErrorMessage();
        out.exitWhitError(e.getDetailErrorMessage());
        throw e;
    }

    private static PrintStream mutedStream() {
        return new PrintStream(new OutputStream() {
            public void write(int b) {
            }
        });
    }

    private static KDDQuery loadQuery(File f) throws ZENRIMEXInterpreterException {
        try {
            return new KDDQuery(f);
        } catch (FileNotFoundException e) {
            throw new InvalidZENRIMEXQueryException("Query file < " + f.getAbsolutePath() + " > not found!", null);
        } catch (ZENRIMEXCoreException e) {
            throw new InvalidZENRIMEXQueryException("Invalid KDD query < " + f.getPath() + " >", e.getDetailErrorMessage());
        }
    }

    /**
     * The algorithm registry must be filled before the settings of any operator are applied.
     */
    private static void initializeAlgorithms() throws ZENRIMEXInterpreterException {
        try {
            AlgorithmFactory.initialize();
        } catch (ZENRIMEXOperatorException e) {
            throw new ExecutionException(e.getErrorMessage(), detail(e.getErrorMessage(), e.getDetailErrorMessage()));
        }
    }

    /**
     * The element below KDD_QUERY, itself below ZENRIMEX_OBJECT.
     */
    private Element rootOperator() throws ZENRIMEXInterpreterException {
        Vector wrapper = elements(query.getDocumentRoot().getDocumentElement());
        Vector operators = wrapper.size() == 1 ? elements((Element) wrapper.get(0)) : new Vector();
        if (operators.size() != 1) {
            throw new InvalidZENRIMEXQueryException("A KDD query holds exactly one KDD_QUERY element with one operator in it.", null);
        }
        return (Element) operators.get(0);
    }

    /**
     * The child elements of an element; comments, text and processing instructions are skipped.
     */
    private static Vector elements(Element e) {
        Vector v = new Vector();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                v.add(n);
            }
        }
        return v;
    }

    /**
     * The detail of an exception without the simple message it starts with.
     */
    private static String detail(String simple, String detail) {
        if (detail == null || detail.equals(simple)) {
            return null;
        }
        return detail.startsWith(simple + "\n") ? detail.substring(simple.length() + 1) : detail;
    }

    private static ExecutionException executionError(String name, ZENRIMEXOperatorException e) {
        return new ExecutionException("Operator < " + name + " >: " + e.getErrorMessage(),
                detail(e.getErrorMessage(), e.getDetailErrorMessage()));
    }

    private static ExecutionException executionError(String name, ZENRIMEXCoreException e) {
        return new ExecutionException("Operator < " + name + " >: " + e.getErrorMessage(),
                detail(e.getErrorMessage(), e.getDetailErrorMessage()));
    }

    /*
     * Checking, without running anything.
     */

    /**
     * Checks an element and its subtree: operators known, settings accepted, conditions and
     * algorithms valid, no more arguments than the operator takes.
     */
    private void check(Element e) throws ZENRIMEXInterpreterException {
        String name = e.getTagName();
        if (name.equals(CALL_QUERY)) {
            callQuery(e);
            return;
        }
        if (name.equals(IF)) {
            Vector children = elements(e);
            ifCondition((Element) children.get(0));
            for (int i = 1; i < children.size(); i++) {
                check((Element) children.get(i));
            }
            return;
        }
        if (name.equals(XQUERY)) {
            check((Element) elements(e).get(0));
            return;
        }
        ZENRIMEXOperatorResolver resolver = operator(name);
        applySettings(e, name);
        Vector children = elements(e);
        for (int i = 0; i < children.size(); i++) {
            Element child = (Element) children.get(i);
            ZENRIMEXObjectType expected = resolver.getParamType(i);
            if (expected == null) {
                throw new InvalidZENRIMEXQueryException("Operator < " + name + " > takes no argument < " +
                        child.getTagName() + " > at position " + (i + 1) + ".", null);
            }
            ZENRIMEXObject special = special(child, name);
            if (special != null) {
                typeCheck(name, special, expected);
            } else {
                check(child);
            }
        }
    }

    /**
     * Fresh resolver of an operator, once its name is known to be supported.
     */
    private static ZENRIMEXOperatorResolver operator(String name) throws ZENRIMEXInterpreterException {
        if (NotYetImplementedException.isNotImplemented(name)) {
            throw new NotYetImplementedException(name);
        }
        if (!ZENRIMEXOperatorFactory.isSupported(name)) {
            throw new InvalidZENRIMEXQueryException("Operator < " + name + " > not supported!", null);
        }
        try {
            return ZENRIMEXOperatorFactory.newResolverInstance(name);
        } catch (ZENRIMEXOperatorException e) {
            throw new InvalidZENRIMEXQueryException(e.getErrorMessage(), null);
        }
    }

    /**
     * Fresh settings of an operator, filled with the attributes of its element.
     */
    private ZENRIMEXOperatorSettings applySettings(Element e, String name) throws ZENRIMEXInterpreterException {
        try {
            ZENRIMEXOperatorSettings settings = ZENRIMEXOperatorFactory.newSettingsInstance(name);
            settings.applySettings(attributes(e, name));
            return settings;
        } catch (ZENRIMEXOperatorException ex) {
            String msg = "Operator < " + name + " >: " + ex.getErrorMessage();
            String msg2 = detail(ex.getErrorMessage(), ex.getDetailErrorMessage());
            if (ex.getErrorCode() == ZENRIMEXOperatorException.UNSUPPORTED_ALGORITHM) {
                throw new UnsupportedAlgorithmException(msg, msg2);
            }
            throw new InvalidZENRIMEXQueryException(msg, msg2);
        } catch (RuntimeException ex) {
            // A setting of another type than the operator reads, e.g. a number where it casts to a
            // text
            throw new InvalidZENRIMEXQueryException("Operator < " + name + " >: invalid settings", ex.toString());
        }
    }

    /**
     * The settings of an operator: one scalar per XML attribute, then algorithm_name and the
     * PARAMs of each ALGORITHM child. The k-th ALGORITHM child (k from 1) adds its keys with
     * the suffix _algorithm_name_k (algorithm_name_k for the name itself); the first one adds
     * them as they are.
     */
    private Hashtable attributes(Element e, String name) throws ZENRIMEXInterpreterException {
        Hashtable ht = new Hashtable();
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            String key = attrs.item(i).getNodeName();
            ht.put(key, new ZENRIMEXScalar(null, XMLUtility.getAttribute(e, key)));
        }
        Vector children = elements(e);
        int k = 0;
        for (int i = 0; i < children.size(); i++) {
            Element child = (Element) children.get(i);
            if (!child.getTagName().equals(ALGORITHM)) {
                continue;
            }
            String suffix = (k == 0) ? "" : "_algorithm_name_" + k;
            ht.put((k == 0) ? "algorithm_name" : "algorithm_name_" + k,
                    new ZENRIMEXScalar(null, XMLUtility.getAttribute(child, "algorithm_name")));
            Vector params = elements(child);
            for (int j = 0; j < params.size(); j++) {
                Element param = (Element) params.get(j);
                ht.put(XMLUtility.getAttribute(param, "name") + suffix,
                        new ZENRIMEXScalar(null, XMLUtility.getAttribute(param, "value")));
            }
            k++;
        }
        if (name.equals("DATABASE_LOADER") || name.equals("DATABASE_WRITER")) {
            if (!ht.containsKey("user") || !ht.containsKey("password")) {
                String[] login = login(e, name);
                ht.put("user", new ZENRIMEXScalar(null, login[0]));
                ht.put("password", new ZENRIMEXScalar(null, login[1]));
            }
        }
        return ht;
    }

    /**
     * Asks user and password of a database operator once, through DBMSConnectionFrame.
     */
    private String[] login(Element e, String name) throws ZENRIMEXInterpreterException {
        String[] login = (String[]) credentials.get(e);
        if (login != null) {
            return login;
        }
        if (GraphicsEnvironment.isHeadless()) {
            throw new DBMSConnectionException("Operator < " + name + " >: specify user and password.",
                    "No display to ask for them.");
        }
        DBMSConnectionFrame frame = new DBMSConnectionFrame(null);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        String user = frame.getUser();
        String password = frame.getPassword();
        frame.dispose();
        if (user == null || password == null) {
            throw new DBMSConnectionException("Operator < " + name + " >: connection to the database cancelled.", null);
        }
        login = new String[]{user, password};
        credentials.put(e, login);
        return login;
    }

    /**
     * The object of a CONDITION, ALGORITHM or EXPRESSION child of the named operator; null for
     * any other element.
     */
    private static ZENRIMEXObject special(Element child, String operator_name) throws ZENRIMEXInterpreterException {
        String tag = child.getTagName();
        try {
            if (tag.equals(CONDITION)) {
                Condition c = (Condition) new ConditionFactory(child, operator_name).newInstance();
                c.checkConditionValidity();
                return c;
            }
            if (tag.equals(ALGORITHM)) {
                return algorithm(child);
            }
            if (tag.equals(EXPRESSION)) {
                return new Expression(child);
            }
        } catch (ZENRIMEXCoreException e) {
            throw new InvalidZENRIMEXQueryException(tag + " of operator < " + operator_name + " >: " + e.getErrorMessage(),
                    detail(e.getErrorMessage(), e.getDetailErrorMessage()));
        }
        return null;
    }

    /**
     * An ALGORITHM element, once its name and every PARAM are known to the algorithm registry.
     */
    private static ZENRIMEXAlgorithm algorithm(Element e) throws ZENRIMEXInterpreterException, ZENRIMEXCoreException {
        String alg_name = XMLUtility.getAttribute(e, "algorithm_name");
        AlgorithmFactory factory = new AlgorithmFactory(alg_name);
        if (!factory.isSupported() || factory.newSettingsInstance() == null) {
            throw new UnsupportedAlgorithmException("Algorithm < " + alg_name + " > not supported!", null);
        }
        Vector params = elements(e);
        for (int i = 0; i < params.size(); i++) {
            String param = XMLUtility.getAttribute((Element) params.get(i), "name");
            if (!factory.isSupportedParam(param)) {
                throw new UnsupportedAlgorithmException("Algorithm < " + alg_name + " > has no parameter < " + param + " >", null);
            }
        }
        return new ZENRIMEXAlgorithm(e);
    }

    /**
     * IF_CONDITION of the CONDITION child of an IF, checked.
     */
    private static Condition ifCondition(Element e) throws ZENRIMEXInterpreterException {
        try {
            Condition c = (Condition) new ConditionFactory(e, IF).newInstance();
            c.checkConditionValidity();
            return c;
        } catch (ZENRIMEXCoreException ex) {
            throw new InvalidZENRIMEXQueryException("CONDITION of IF: " + ex.getErrorMessage(),
                    detail(ex.getErrorMessage(), ex.getDetailErrorMessage()));
        }
    }

    private static void typeCheck(String name, ZENRIMEXObject arg, ZENRIMEXObjectType expected)
            throws TypeCheckingException {
        if (expected != ZENRIMEXObjectType.ANY && arg.getType() != expected) {
            throw new TypeCheckingException(name, expected);
        }
    }

    /**
     * The loaded called query of a CALL_QUERY element.
     */
    private CallQueryResolver callQuery(Element e) throws CallQueryException {
        CallQueryResolver resolver = (CallQueryResolver) called_queries.get(e);
        if (resolver == null) {
            resolver = new CallQueryResolver(XMLUtility.getAttribute(e, "query_name"));
            called_queries.put(e, resolver);
        }
        return resolver;
    }

    /*
     * Running.
     */

    /**
     * Runs an element and returns its result.
     * @param keep_file true when the caller reads the result back from its file.
     */
    private ZENRIMEXObject eval(Element e, boolean keep_file) throws ZENRIMEXInterpreterException {
        String name = e.getTagName();
        if (name.equals(CALL_QUERY)) {
            return evalCallQuery(e, keep_file);
        }
        if (name.equals(IF)) {
            return evalIf(e, keep_file);
        }
        if (name.equals(XQUERY)) {
            return evalXQuery(e);
        }

        ZENRIMEXOperatorResolver resolver = operator(name);
        ZENRIMEXOperatorSettings settings = applySettings(e, name);
        Vector children = elements(e);
        Vector arguments = new Vector();
        for (int i = 0; i < children.size(); i++) {
            Element child = (Element) children.get(i);
            ZENRIMEXObjectType expected = resolver.getParamType(i);
            if (expected == null) {
                throw new InvalidZENRIMEXQueryException("Operator < " + name + " > takes no argument < " +
                        child.getTagName() + " > at position " + (i + 1) + ".", null);
            }
            ZENRIMEXObject arg = special(child, name);
            if (arg == null) {
                arg = eval(child, false);
            }
            if (arg == null || (resolver.abortIfIsEmpty() && arg.isEmpty())) {
                throw new EmptyResultsException(child.getTagName());
            }
            typeCheck(name, arg, expected);
            arguments.add(arg);
        }

        ZENRIMEXObject res;
        try {
            out.executionOperatorStart(name);
            res = resolver.execute(settings, arguments);
            out.executionOperatorEnd(name);
        } catch (ZENRIMEXOperatorException ex) {
            throw executionError(name, ex);
        } catch (ZENRIMEXCoreException ex) {
            throw executionError(name, ex);
        } catch (RuntimeException ex) {
            throw new ExecutionException("Operator < " + name + " >: " + ex.toString(), null);
        }
        if (res == null) {
            throw new EmptyResultsException(name);
        }
        // SEQ_QUERY and PAR_QUERY hand on an argument, which is saved already.
        if (resolver.saveXMLOutput() && !arguments.contains(res)) {
            save(res, name, settings.getXMLDestination(), keep_file);
        }
        return res;
    }

    /**
     * Saves a result and its HTML page. With saving off only the tables, the PP tables and
     * the files read back by the caller are saved, and no page is written.
     */
    private void save(ZENRIMEXObject res, String name, String xml_dest, boolean keep_file)
            throws ZENRIMEXInterpreterException {
        boolean table = res.getType() == ZENRIMEXObjectType.INTERNAL_TABLE ||
                res.getType() == ZENRIMEXObjectType.INTERNAL_PPTABLE;
        if (!saving && !table && !keep_file) {
            return;
        }
        try {
            out.savingResultsStart(name);
            res.saveToRepository();
            if (saving) {
                res.saveHTML();
            }
            out.savingResultsEnd(name, xml_dest);
        } catch (ZENRIMEXCoreException ex) {
            throw executionError(name, ex);
        }
    }

    /**
     * Runs the called query, its #name# placeholders replaced by the PARAM values; the called
     * query is checked once its values are in.
     */
    private ZENRIMEXObject evalCallQuery(Element e, boolean keep_file) throws ZENRIMEXInterpreterException {
        Hashtable params = new Hashtable();
        Vector children = elements(e);
        for (int i = 0; i < children.size(); i++) {
            Element param = (Element) children.get(i);
            params.put(XMLUtility.getAttribute(param, "name"), XMLUtility.getAttribute(param, "value"));
        }
        Element root = callQuery(e).loadQuery(params);
        if (root == null) {
            throw new CallQueryException("CALL_QUERY: the called query < " + XMLUtility.getAttribute(e, "query_name") +
                    " > holds no operator.", null);
        }
        String text = XMLUtility.toString(root);
        int start = text.indexOf('#');
        if (start != -1) {
            int end = text.indexOf('#', start + 1);
            throw new CallQueryException("CALL_QUERY: formal and actual parameters do not match!!!",
                    "No value for " + (end != -1 ? text.substring(start, end + 1) : "#") +
                    " in < " + XMLUtility.getAttribute(e, "query_name") + " >");
        }
        check(root);
        return eval(root, keep_file);
    }

    /**
     * Runs the first branch when the condition holds, the second (if any) otherwise.
     */
    private ZENRIMEXObject evalIf(Element e, boolean keep_file) throws ZENRIMEXInterpreterException {
        Vector children = elements(e);
        Condition c = ifCondition((Element) children.get(0));
        boolean holds;
        try {
            holds = c.evalCond(null, null);
        } catch (ZENRIMEXCoreException ex) {
            throw new ExecutionException("IF: " + ex.getErrorMessage(), detail(ex.getErrorMessage(), ex.getDetailErrorMessage()));
        }
        int branch = holds ? 1 : 2;
        if (branch >= children.size()) {
            return null;
        }
        return eval((Element) children.get(branch), keep_file);
    }

    /**
     * Runs the element, then the expression on its saved file; the single value is the result,
     * a scalar saved in the scalar repository under xml_dest when that is given.
     */
    private ZENRIMEXObject evalXQuery(Element e) throws ZENRIMEXInterpreterException {
        Element child = (Element) elements(e).get(0);
        ZENRIMEXObject input = eval(child, true);
        if (input == null || input.getPhysicalObject() == null) {
            throw new EmptyResultsException(child.getTagName());
        }
        String value;
        try {
            XQueryResolver xquery = new XQueryResolver(XMLUtility.getAttribute(e, "expression"), input.getPhysicalObject());
            xquery.compileQuery();
            value = xquery.executeQuery();
        } catch (XQueryException ex) {
            throw new ExecutionException("XQUERY: " + ex.getMessage(), null);
        } catch (IOException ex) {
            throw new ExecutionException("XQUERY: " + ex.toString(), null);
        }
        String xml_dest = e.hasAttribute("xml_dest") ? XMLUtility.getAttribute(e, "xml_dest") : null;
        File f = (xml_dest != null) ? new File(ZENRIMEXObjectType.ZENRIMEX_SCALAR.getRepositoryPath() + xml_dest) : null;
        ZENRIMEXScalar scalar = new ZENRIMEXScalar(f, value);
        if (f != null) {
            save(scalar, XQUERY, xml_dest, false);
        }
        return scalar;
    }

    /**
     * Runs a query file: validates it, runs it and prints the outcome. Run it in the
     * program's home, the folder that holds resources/ and repository/.
     * Exit code 0 on success, 1 when the query fails, 2 without a query file.
     */
    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("Usage: java zenrimex.Interpreter.ZENRIMEXInterpreter <query.xml>");
            System.exit(2);
        }
        ZENRIMEXInterpreter interpreter = new ZENRIMEXInterpreter(new File(args[0]));
        try {
            interpreter.validateQuery();
            interpreter.resolve();
            System.out.println(interpreter.getMessageResult());
            System.exit(0);
        } catch (ZENRIMEXInterpreterException e) {
            System.err.println("Error: " + e.getDetailErrorMessage());
            System.exit(1);
        }
    }
}
