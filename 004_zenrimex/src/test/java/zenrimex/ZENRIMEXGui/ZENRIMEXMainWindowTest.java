/*
 * Tests that drive ZENRIMEXMainWindow's actions directly and read what they leave in jTextArea, in
 * the tree and on disk. The first test follows one query from openQuery through setARFF, saveQuery
 * and runQuery, then lists the repository objects; the later calls work on the tree and file that
 * openQuery loaded, so it must come first. The other two check that DTD errors reach the text
 * area, both when a query is opened and from checkDTD.
 */
package zenrimex.ZENRIMEXGui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import zenrimex.Core.DTDResolver;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Interpreter.QueryRunner;

/**
 * Drives the actions of the main window without showing it (the panel needs no display).
 */
public class ZENRIMEXMainWindowTest {

    @Test
    public void openPickSaveAndRunAQuery() throws Exception {
        // the ARFF file is missing until it is picked
        File file = new File(QueryRunner.write("_gui_query", "<CLUSTER_MINER xml_dest=\"gui_clusters.xml\">"
                + "<ARFF_LOADER xml_dest=\"gui_points.xml\" arff_file_name=\"none.arff\"/>"
                + "<ALGORITHM algorithm_name=\"em\"><PARAM name=\"number_of_clusters\" value=\"2\"/></ALGORITHM>"
                + "</CLUSTER_MINER>"));
        ZENRIMEXMainWindow window = new ZENRIMEXMainWindow();
        window.openQuery(file);
        DefaultMutableTreeNode loader = null;
        // The depth-first walk visits every node and keeps the last one whose label starts with
        // ARFF_LOADER; the query holds exactly one.
        Enumeration nodes = ((DefaultMutableTreeNode) window.tree.getModel().getRoot()).depthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) nodes.nextElement();
            if (n.toString().startsWith("ARFF_LOADER"))
                loader = n;
        }
        File arff = new File("examples/points.arff").getAbsoluteFile();
        // The node's label then carries the bare file name and, separately, its folder ending in
        // File.separator, as the assertion below spells out.
        window.setARFF(loader, arff);
        assertTrue(loader.toString().contains("arff_file_name=\"points.arff\" arff_file_path=\"" + arff.getParent() + File.separator + "\""));

        // saveQuery writes back to the file opened above, so reading that file shows the new ARFF
        // name.
        window.saveQuery();
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("arff_file_name=\"points.arff\""));

        window.runQuery();
        String text = window.jTextArea.getText();
        assertTrue(text, text.contains(Messages.line + "Execution start for operator: ARFF_LOADER"));
        // The text must end with the result's path and a closing Messages.line, so nothing may be
        // written after the result.
        assertTrue(text, text.endsWith("Query executed: result < ClusteringModel > in "
                + window.result.getPhysicalObject().getAbsolutePath() + "\n" + Messages.line));
        assertTrue(new File(window.result.getPhysicalObject().getAbsolutePath() + ".html").exists());

        // the table the query saved is an object for a TABLE_LOADER; an ARFF_LOADER reads none
        JComboBox tables = window.repositoryObjects("TABLE_LOADER");
        // gui_points.xml is the xml_dest of the loader, so the run saved it and it is offered to
        // TABLE_LOADER.
        assertTrue(((DefaultComboBoxModel) tables.getModel()).getIndexOf("gui_points.xml") >= 0);
        assertNull(window.repositoryObjects("ARFF_LOADER"));
    }

    @Test
    public void openingAQueryItsDTDRefusesWritesTheParsersError() throws Exception {
        ZENRIMEXMainWindow window = new ZENRIMEXMainWindow();
        // The error names KDD_QUERY, the element that holds the written operator, whose content
        // the DTD does not allow.
        window.openQuery(new File(QueryRunner.write("_gui_bad", "<NO_SUCH_OPERATOR xml_dest=\"x.xml\"/>")));
        String text = window.jTextArea.getText();
        assertTrue(text, text.contains("Parsing Error(s): \nThe content of element type \"KDD_QUERY\" must match"));
    }

    @Test
    public void dtdCheckWritesEachErrorInTheTextArea() throws Exception {
        ZENRIMEXMainWindow window = new ZENRIMEXMainWindow();
        window.checkDTD(new DTDResolver(ZENRIMEXObjectType.KDD_QUERY).getDTDPath());
        assertTrue(window.jTextArea.getText().contains("zenrimex_query.dtd > contains no errors."));

        // line 2 declares an element twice (the reading goes on), line 3 misses a ')' (it stops)
        String broken = new File(getClass().getResource("/gui/broken.dtd").toURI()).getPath();
        // Clearing first makes the line indices count only this check's output.
        window.jTextArea.setText("");
        window.checkDTD(broken);
        String[] lines = window.jTextArea.getText().split("\n");
        assertEquals(5, lines.length);
        assertEquals("The file < " + broken + " > contains this error(s):", lines[1]);
        assertTrue(lines[2], lines[2].startsWith("2: "));
        assertTrue(lines[3], lines[3].startsWith("3: "));
    }
}
