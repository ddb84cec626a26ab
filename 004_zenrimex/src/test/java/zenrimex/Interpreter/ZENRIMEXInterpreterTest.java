/*
 * Runs queries end to end through QueryRunner, which writes each query into the test home,
 * validates it and resolves it. The first tests check results, the saved XML and HTML files and
 * the report log for SCALAR, CALL_QUERY with IF and XQUERY. The later ones check the exception
 * class and message for each stage of failure: DTD validation, type checking, unsupported
 * algorithms or parameters, unresolved call parameters and execution.
 */
package zenrimex.Interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ZENRIMEXScalar;

/**
 * Queries run by the interpreter in the test home, one per construct that the operator tests
 * do not run (they run ALGORITHM, CONDITION and EXPRESSION), then the errors it reports.
 */
public class ZENRIMEXInterpreterTest {

    /** The example data of the home, read from its examples folder */
    private static final String POINTS = "<ARFF_LOADER xml_dest=\"points.xml\" arff_file_path=\"examples/\" arff_file_name=\"points.arff\"/>";

    private static String scalar(String query) throws Exception {
        return QueryRunner.run(query).getResult().toString();
    }

    /**
     * A saved result has its XML file and, beside it, an HTML page at the same path with .html
     * appended.
     */
    private static void assertSaved(ZENRIMEXObject result) {
        assertTrue(result.getPhysicalObject().exists());
        assertTrue(new File(result.getPhysicalObject().getPath() + ".html").exists());
    }

    @Test
    public void operatorResultIsSavedWithItsPageAndReported() throws Exception {
        ZENRIMEXInterpreter run = QueryRunner.run("<SCALAR xml_dest=\"t_scalar.xml\" value=\"5\"/>");
        assertEquals(ZENRIMEXObjectType.ZENRIMEX_SCALAR, run.getResult().getType());
        // The value "5" is stored as a number, so it prints as "5.0".
        assertEquals("5.0", run.getResult().toString());
        assertSaved(run.getResult());
        assertTrue(run.getMessageResult().indexOf("t_scalar.xml") >= 0);
        String log = new String(Files.readAllBytes(new File("report.log").toPath()));
        assertTrue(log.indexOf("Execution start for operator: SCALAR") >= 0);
    }

    @Test
    public void stringScalarWithAnAmpersandIsSavedAndANumericOneEvaluatesToItself() throws Exception {
        ZENRIMEXObject result = QueryRunner.run("<SCALAR xml_dest=\"t_amp.xml\" value=\"Smith &amp; Co\"/>").getResult();
        assertSaved(result);
        // The parsed attribute holds a plain "&", so finding "&amp;" in the saved file shows that
        // it was escaped again on writing.
        assertTrue(new String(Files.readAllBytes(result.getPhysicalObject().toPath())).indexOf("value=\"Smith &amp; Co\"") >= 0);
        ZENRIMEXScalar number = new ZENRIMEXScalar(null, "5");
        number.evaluateAsExpression();
        assertEquals(5.0, number.getExprValue());
    }

    @Test
    public void calledQueryGetsItsParametersAndItsIfChoosesTheBranch() throws Exception {
        // k > 5, written with the other condition elements
        QueryRunner.write("t_called", "<IF><CONDITION><OR_COND><FALSE/><NOT_COND><BASE_COND op_type=\"less_or_equal\" term1=\"#k#\" term2=\"5\"/>"
                + "</NOT_COND></OR_COND></CONDITION>"
                + "<SCALAR xml_dest=\"t_called.xml\" value=\"#k#\"/><SCALAR xml_dest=\"t_called.xml\" value=\"small\"/></IF>");
        // k = 2*3 evaluates to 6, and NOT(6 <= 5) is true, so the OR holds and the first SCALAR
        // gives "6.0". With k = 4, 4 <= 5 makes the NOT false and the OR false, so the second
        // SCALAR gives "small".
        assertEquals("6.0", scalar("<CALL_QUERY query_name=\"examples/t_called.xml\"><PARAM name=\"k\" value=\"2*3\"/></CALL_QUERY>"));
        assertEquals("small", scalar("<CALL_QUERY query_name=\"examples/t_called.xml\"><PARAM name=\"k\" value=\"4\"/></CALL_QUERY>"));
    }

    @Test
    public void calledQueryTakesAValueWithDollarAndBackslashAsWritten() throws Exception {
        QueryRunner.write("t_text", "<SCALAR xml_dest=\"t_text.xml\" value=\"#v#\"/>");
        // In Java source "C:\\data" is C:\data; the expected result shows that the value replaces
        // #v# unchanged, with the dollar sign and backslash kept.
        assertEquals("US$ 5 C:\\data", scalar("<CALL_QUERY query_name=\"examples/t_text.xml\"><PARAM name=\"v\" value=\"US$ 5 C:\\data\"/></CALL_QUERY>"));
    }

    @Test
    public void xqueryGivesTheSingleValueOfTheSavedResult() throws Exception {
        // The child SCALAR is saved and bound to $input, so the expression reads the type
        // attribute that "abc" was saved with. The single string it returns becomes a string
        // scalar, which is itself saved with its page.
        ZENRIMEXObject value = QueryRunner.run("<XQUERY expression=\"return string($input//ZENRIMEX_SCALAR/@type)\" xml_dest=\"t_type.xml\">"
                + "<SCALAR xml_dest=\"t_x.xml\" value=\"abc\"/></XQUERY>").getResult();
        assertEquals("string", value.toString());
        assertEquals(ZENRIMEXScalar.STRING, ((ZENRIMEXScalar) value).getExprType());
        assertSaved(value);
    }

    @Test
    public void queryOutsideTheGrammarIsRejectedByTheDTD() throws Exception {
        QueryRunner.assertFails("<NO_SUCH_OPERATOR xml_dest=\"a.xml\"/>", InvalidZENRIMEXQueryException.class, "KDD_QUERY");
        // A SCALAR without xml_dest fails validation, and the message names the missing attribute.
        QueryRunner.assertFails("<SCALAR value=\"1\"/>", InvalidZENRIMEXQueryException.class, "xml_dest");
    }

    @Test
    public void argumentOfAnotherTypeFailsTheTypeCheck() throws Exception {
        // A scalar is given where CLUSTER_MINER takes a table, so the query fails type checking
        // before it runs.
        QueryRunner.assertFails("<CLUSTER_MINER xml_dest=\"t_c.xml\"><SCALAR xml_dest=\"t_s.xml\" value=\"1\"/><ALGORITHM algorithm_name=\"em\"/></CLUSTER_MINER>",
                TypeCheckingException.class, "CLUSTER_MINER");
    }

    @Test
    public void unknownAlgorithmOrParameterIsUnsupported() throws Exception {
        QueryRunner.assertFails("<CLUSTER_MINER xml_dest=\"t_c.xml\">" + POINTS + "<ALGORITHM algorithm_name=\"nothing\"/></CLUSTER_MINER>",
                UnsupportedAlgorithmException.class, "nothing");
        // em with a parameter it does not know fails with the name quoted as "< k >".
        QueryRunner.assertFails("<CLUSTER_MINER xml_dest=\"t_c.xml\">" + POINTS + "<ALGORITHM algorithm_name=\"em\"><PARAM name=\"k\" value=\"2\"/></ALGORITHM></CLUSTER_MINER>",
                UnsupportedAlgorithmException.class, "< k >");
    }

    @Test
    public void calledQueryWithoutAValueForEachParameterFails() throws Exception {
        // The called query uses #name# and #k#, but only k is passed, so the error names the
        // placeholder left unresolved.
        QueryRunner.write("t_two", "<SCALAR xml_dest=\"#name#.xml\" value=\"#k#\"/>");
        QueryRunner.assertFails("<CALL_QUERY query_name=\"examples/t_two.xml\"><PARAM name=\"k\" value=\"1\"/></CALL_QUERY>",
                CallQueryException.class, "#name#");
    }

    @Test
    public void xqueryWithoutASingleValueFails() throws Exception {
        // The expression returns no item, so the query fails when it runs rather than during
        // validation.
        QueryRunner.assertFails("<XQUERY expression=\"return $input//NOTHING\"><SCALAR xml_dest=\"t_n.xml\" value=\"1\"/></XQUERY>",
                ExecutionException.class, "No single item");
    }
}
