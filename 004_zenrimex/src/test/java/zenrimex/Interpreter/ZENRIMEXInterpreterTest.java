package zenrimex.Interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ZENRIMEXScalar;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.PPInternalTable;
import zenrimex.Core.DataSources.PPWekaFactory;

/**
 * Queries run by the interpreter in the test home, one per construct, then the errors it
 * reports.
 */
public class ZENRIMEXInterpreterTest {

    /** The example data of the home, read from its examples folder */
    private static final String POINTS = "<ARFF_LOADER xml_dest=\"points.xml\" arff_file_path=\"examples/\" arff_file_name=\"points.arff\"/>";

    private static String scalar(String query) throws Exception {
        return QueryRunner.run(query).getResult().toString();
    }

    private static void assertSaved(ZENRIMEXObject result) {
        assertTrue(result.getPhysicalObject().exists());
        assertTrue(new File(result.getPhysicalObject().getPath() + ".html").exists());
    }

    /** Expects the query to fail with the given exception and a message holding the text */
    private static void assertFails(String query, Class error, String text) throws Exception {
        try {
            QueryRunner.run(query);
            fail("no error");
        } catch (ZENRIMEXInterpreterException e) {
            assertEquals(error, e.getClass());
            assertTrue(e.getDetailErrorMessage(), e.getDetailErrorMessage().indexOf(text) >= 0);
        }
    }

    @Test
    public void operatorResultIsSavedWithItsPageAndReported() throws Exception {
        ZENRIMEXInterpreter run = QueryRunner.run("<SCALAR xml_dest=\"t_scalar.xml\" value=\"5\"/>");
        assertEquals(ZENRIMEXObjectType.ZENRIMEX_SCALAR, run.getResult().getType());
        assertEquals("5.0", run.getResult().toString());
        assertSaved(run.getResult());
        assertTrue(run.getMessageResult().indexOf("t_scalar.xml") >= 0);
        String log = new String(Files.readAllBytes(new File("report.log").toPath()));
        assertTrue(log.indexOf("Execution start for operator: SCALAR") >= 0);
    }

    @Test
    public void algorithmRunsTheMinerOnTheResultOfTheInnerOperator() throws Exception {
        ZENRIMEXObject model = QueryRunner.run("<CLUSTER_MINER xml_dest=\"t_clusters.xml\">" + POINTS
                + "<ALGORITHM algorithm_name=\"em\"><PARAM name=\"number_of_clusters\" value=\"2\"/></ALGORITHM></CLUSTER_MINER>").getResult();
        assertEquals(ZENRIMEXObjectType.PMML_CLUSTERING_MODEL, model.getType());
        assertSaved(model);
        assertTrue(new String(Files.readAllBytes(model.getPhysicalObject().toPath())).indexOf("numberOfClusters=\"2\"") >= 0);
    }

    @Test
    public void conditionIsBuiltForItsOperator() throws Exception {
        FastVector attrs = new FastVector();
        attrs.addElement(new Attribute("x"));
        Instances data = new Instances("t_pp", attrs, 0);
        FastVector mattrs = new FastVector();
        mattrs.addElement(new Attribute("x_metadata", (FastVector) null));
        Instances meta = new Instances("t_pp_metadata", mattrs, 0);
        for (int i = 1; i <= 4; i++) {
            Instance row = new Instance(1);
            row.setDataset(data);
            row.setValue(0, i);
            data.add(row);
            Instance mrow = new Instance(1);
            mrow.setDataset(meta);
            mrow.setMissing(0);
            meta.add(mrow);
        }
        PPWekaFactory factory = new PPWekaFactory(new File(ZENRIMEXObjectType.INTERNAL_PPTABLE.getRepositoryPath() + "t_pp.xml"), data, meta);
        factory.setOverwrite(true);
        ((PPInternalTable) factory.newInstance()).saveToRepository();

        PPInternalTable kept = (PPInternalTable) QueryRunner.run("<PP_REMOVE_ROWS xml_dest=\"t_kept.xml\"><PP_TABLE_LOADER xml_source=\"t_pp.xml\"/>"
                + "<CONDITION><BASE_COND op_type=\"greater\" term1=\"@x\" term2=\"2\"/></CONDITION></PP_REMOVE_ROWS>").getResult();
        assertEquals(2, ((Instances[]) kept.load(InternalTable.ALL))[0].numInstances());
        assertSaved(kept);
    }

    @Test
    public void calledQueryGetsItsParametersAndItsIfChoosesTheBranch() throws Exception {
        QueryRunner.write("t_called", "<IF><CONDITION><BASE_COND op_type=\"greater\" term1=\"#k#\" term2=\"5\"/></CONDITION>"
                + "<SCALAR xml_dest=\"t_called.xml\" value=\"#k#\"/><SCALAR xml_dest=\"t_called.xml\" value=\"small\"/></IF>");
        assertEquals("6.0", scalar("<CALL_QUERY query_name=\"examples/t_called.xml\"><PARAM name=\"k\" value=\"2*3\"/></CALL_QUERY>"));
        assertEquals("small", scalar("<CALL_QUERY query_name=\"examples/t_called.xml\"><PARAM name=\"k\" value=\"4\"/></CALL_QUERY>"));
    }

    @Test
    public void xqueryGivesTheSingleValueOfTheSavedResult() throws Exception {
        ZENRIMEXObject value = QueryRunner.run("<XQUERY expression=\"return string($input//ZENRIMEX_SCALAR/@type)\" xml_dest=\"t_type.xml\">"
                + "<SCALAR xml_dest=\"t_x.xml\" value=\"abc\"/></XQUERY>").getResult();
        assertEquals("string", value.toString());
        assertEquals(ZENRIMEXScalar.STRING, ((ZENRIMEXScalar) value).getExprType());
        assertSaved(value);
    }

    @Test
    public void queryOutsideTheGrammarIsRejectedByTheDTD() throws Exception {
        assertFails("<NO_SUCH_OPERATOR xml_dest=\"a.xml\"/>", InvalidZENRIMEXQueryException.class, "KDD_QUERY");
        assertFails("<SCALAR value=\"1\"/>", InvalidZENRIMEXQueryException.class, "xml_dest");
    }

    @Test
    public void argumentOfAnotherTypeFailsTheTypeCheck() throws Exception {
        assertFails("<CLUSTER_MINER xml_dest=\"t_c.xml\"><SCALAR xml_dest=\"t_s.xml\" value=\"1\"/><ALGORITHM algorithm_name=\"em\"/></CLUSTER_MINER>",
                TypeCheckingException.class, "CLUSTER_MINER");
    }

    @Test
    public void unknownAlgorithmOrParameterIsUnsupported() throws Exception {
        assertFails("<CLUSTER_MINER xml_dest=\"t_c.xml\">" + POINTS + "<ALGORITHM algorithm_name=\"nothing\"/></CLUSTER_MINER>",
                UnsupportedAlgorithmException.class, "nothing");
        assertFails("<CLUSTER_MINER xml_dest=\"t_c.xml\">" + POINTS + "<ALGORITHM algorithm_name=\"em\"><PARAM name=\"k\" value=\"2\"/></ALGORITHM></CLUSTER_MINER>",
                UnsupportedAlgorithmException.class, "< k >");
    }

    @Test
    public void calledQueryWithoutAValueForEachParameterFails() throws Exception {
        QueryRunner.write("t_two", "<SCALAR xml_dest=\"#name#.xml\" value=\"#k#\"/>");
        assertFails("<CALL_QUERY query_name=\"examples/t_two.xml\"><PARAM name=\"k\" value=\"1\"/></CALL_QUERY>",
                CallQueryException.class, "#name#");
    }

    @Test
    public void xqueryWithoutASingleValueFails() throws Exception {
        assertFails("<XQUERY expression=\"return $input//NOTHING\"><SCALAR xml_dest=\"t_n.xml\" value=\"1\"/></XQUERY>",
                ExecutionException.class, "No single item");
    }
}
