/*
 * A Swing panel for editing and running a KDD query. Opening an XML query fills the tree; each
 * node wraps one DOM element together with its label. Picking a source writes attributes straight
 * into those elements and relabels the node, so saving or running uses the edited document. The
 * query and result fields are shared state: saveQuery and runQuery need a query, and openResult
 * needs a result from a successful run. Every message, including the interpreter's captured
 * console output, is appended to the text area.
 */
package zenrimex.ZENRIMEXGui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import zenrimex.Core.DTDResolver;
import zenrimex.Core.KDDQuery;
import zenrimex.Core.XMLUtility;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Interpreter.ZENRIMEXInterpreter;
import zenrimex.Interpreter.ZENRIMEXInterpreterException;

/**
 * The main window: the query as a tree, the buttons of the helpers of this package, and a text
 * area for the messages. The panel holds everything but the frame, which main adds.
 */
public class ZENRIMEXMainWindow extends JPanel {
    
    /**
     * Null until a query has been opened; saveQuery and runQuery only report an error while it is
     * null.
     */
    KDDQuery query;
    /**
     * Cleared when a query is opened and before each run, and set only when resolve succeeds, so
     * openResult never shows a stale result.
     */
    ZENRIMEXObject result;
    /**
     * Every node built by node wraps a TreeNode; the starting "No query" node wraps a plain String
     * instead.
     */
    JTree tree;
    /**
     * Used as an append-only log for all feedback; the user cannot edit it.
     */
    JTextArea jTextArea;
    
    public ZENRIMEXMainWindow () {
        super (new BorderLayout ());
        // The placeholder's user object is a String, so selectedNode returns null for it until a
        // query is opened.
        tree=new JTree (new DefaultMutableTreeNode ("No query"));
        jTextArea=new JTextArea (15,80);
        jTextArea.setEditable(false);
        // The tree sits above the message area, and each is scrollable on its own.
        add (new JSplitPane (JSplitPane.VERTICAL_SPLIT,new JScrollPane (tree),new JScrollPane (jTextArea)),BorderLayout.CENTER);
        JToolBar bar=new JToolBar ();
        bar.add(button ("Open query", new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                // Browsing starts in the examples folder under the working directory.
                JFileChooser chooser=new JFileChooser (new File (System.getProperty("user.dir"),"examples"));
                ZENRIMEXFileFilter filter=new ZENRIMEXFileFilter ();
                filter.addExtension(".xml");
                chooser.setFileFilter(filter);
                if (chooser.showOpenDialog(ZENRIMEXMainWindow.this)==JFileChooser.APPROVE_OPTION)
                    openQuery (chooser.getSelectedFile());
            }
        }));
        bar.add(button ("Pick source", new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                pickSource ();
            }
        }));
        bar.add(button ("Save query", new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                saveQuery ();
            }
        }));
        bar.add(button ("Check DTD", new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                JFileChooser chooser=new JFileChooser ();
                // The chooser opens with the DTD path of the KDD query type preselected, so
                // confirming at once checks that DTD.
                chooser.setSelectedFile(new File (new DTDResolver (ZENRIMEXObjectType.KDD_QUERY).getDTDPath()));
                if (chooser.showOpenDialog(ZENRIMEXMainWindow.this)==JFileChooser.APPROVE_OPTION)
                    checkDTD (chooser.getSelectedFile().getPath());
            }
        }));
        bar.add(button ("Run query", new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                runQuery ();
            }
        }));
        bar.add(button ("Open result", new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                openResult ();
            }
        }));
        add (bar,BorderLayout.NORTH);
    }
    
    /**
     * Creates a toolbar button that runs the given listener when pressed.
     */
    private static JButton button (String text, ActionListener a) {
        JButton b=new JButton (text);
        b.addActionListener(a);
        return b;
    }
    
    /** Loads the query (checked against its DTD) and shows it as a tree of TreeNode. */
    void openQuery (File file) {
        try {
            // If loading fails, this assignment never happens, so the previous query and tree stay
            // as they were.
            query=new KDDQuery (file);
            result=null;
            // The tree is rebuilt from the document element, so edits made to the previous query's
            // nodes are dropped.
            tree.setModel(new DefaultTreeModel (node (query.getDocumentRoot().getDocumentElement())));
            // getRowCount grows as rows expand and the condition is checked again on each pass, so
            // the loop ends with every node expanded.
            for (int i=0;i<tree.getRowCount();i++)
                tree.expandRow(i);
            jTextArea.append("Query opened: "+file+"\n");
        } catch (ZENRIMEXCoreException ex) {
            // Core exceptions report their detailed message; any other exception is shown with its
            // toString.
            jTextArea.append("Error opening "+file+": "+ex.getDetailErrorMessage()+"\n");
        } catch (Exception ex) {
            jTextArea.append("Error opening "+file+": "+ex+"\n");
        }
    }
    
    /**
     * Builds the tree recursively, adding only element children; text and other node types get no
     * tree node.
     */
    private static DefaultMutableTreeNode node (Element el) {
        DefaultMutableTreeNode n=new DefaultMutableTreeNode (new TreeNode (label (el),el));
        Vector children=XMLUtility.getChildren(el);
        for (int i=0;i<children.size();i++)
            if (((Node)children.get(i)).getNodeType()==Node.ELEMENT_NODE)
                n.add(node ((Element)children.get(i)));
        return n;
    }
    
    /** The tag name and its attributes, e.g. TABLE_LOADER xml_source="iris.xml". */
    private static String label (Element el) {
        StringBuffer s=new StringBuffer (el.getTagName());
        NamedNodeMap attributes=el.getAttributes();
        for (int i=0;i<attributes.getLength();i++) {
            String name=attributes.item(i).getNodeName();
            s.append(" ").append(name).append("=\"").append(XMLUtility.getAttribute(el,name)).append("\"");
        }
        return s.toString();
    }
    
    /** The selected node of the tree, or null when none holds an element. */
    DefaultMutableTreeNode selectedNode () {
        // The user-object test excludes the placeholder root, whose user object is not a TreeNode.
        Object n=tree.getLastSelectedPathComponent();
        if ((n==null) || !(((DefaultMutableTreeNode)n).getUserObject() instanceof TreeNode))
            return null;
        return (DefaultMutableTreeNode)n;
    }
    
    /**
     * For the selected ARFF_LOADER an ARFF file, for another loader of the repository one of its
     * objects.
     */
    void pickSource () {
        DefaultMutableTreeNode n=selectedNode ();
        if (n==null) {
            jTextArea.append("Select a loader in the query first.\n");
            return;
        }
        String tag=((TreeNode)n.getUserObject()).el.getTagName();
        // ARFF loaders take a file path instead of a repository object, so they are handled before
        // the repository lookup.
        if (tag.equals("ARFF_LOADER")) {
            JFileChooser chooser=new JFileChooser (System.getProperty("user.dir"));
            if (chooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION)
                setARFF (n,chooser.getSelectedFile());
            return;
        }
        JComboBox objects=repositoryObjects (tag);
        if (objects==null) {
            jTextArea.append(tag+" reads no object of the repository.\n");
            return;
        }
        // The attribute is written only when the dialog is confirmed with OK and an object is
        // selected.
        if ((JOptionPane.showConfirmDialog(this,objects,"Repository object for "+tag,JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION)
                && (objects.getSelectedItem()!=null))
            setAttribute (n,"xml_source",(String)objects.getSelectedItem());
    }
    
    /** The objects of the repository the loader reads, or null when it reads none. */
    JComboBox repositoryObjects (String tag) {
        RepositoryManager manager=new RepositoryManager (tag);
        // A manager that could not be accessed for this tag means the loader has no repository
        // objects to offer.
        if (!manager.isAccessed())
            return null;
        return manager.getComboBox();
    }
    
    void setARFF (DefaultMutableTreeNode n, File arff) {
        try {
            // The absolute path is split into a directory and a file name, which are stored as two
            // separate attributes.
            ARFFPathSplitter splitter=new ARFFPathSplitter (arff.getAbsolutePath());
            setAttribute (n,"arff_file_path",splitter.getPath());
            setAttribute (n,"arff_file_name",splitter.getName());
        } catch (IOException ex) {
            jTextArea.append(ex.getMessage()+"\n");
        }
    }
    
    void setAttribute (DefaultMutableTreeNode n, String name, String value) {
        TreeNode t=(TreeNode)n.getUserObject();
        // The DOM element is changed directly, so the new value reaches saveQuery and runQuery
        // without further steps.
        XMLUtility.setAttribute(t.el,name,value);
        // The label is recomputed from the element and the model is told the node changed, so the
        // tree shows the new attribute.
        t.etichetta=label (t.el);
        ((DefaultTreeModel)tree.getModel()).nodeChanged(n);
    }
    
    void saveQuery () {
        if (query==null) {
            jTextArea.append("Open a query first.\n");
            return;
        }
        try {
            query.saveToRepository();
            jTextArea.append("Query saved: "+query.getPhysicalObject()+"\n");
        } catch (ZENRIMEXCoreException ex) {
            jTextArea.append("Error saving the query: "+ex.getDetailErrorMessage()+"\n");
        } catch (Exception ex) {
            jTextArea.append("Error saving the query: "+ex+"\n");
        }
    }
    
    /** Reads the DTD file; its errors are written in the text area by GUIErrorListenerDTD. */
    void checkDTD (String path) {
        // Separator lines frame the DTD check's output in the log.
        jTextArea.append(Messages.line);
        try {
            // Only a non-null parse result counts as clean; any errors found are written to the
            // text area by the listener.
            if (DTDParser.parse(path,new GUIErrorListenerDTD (jTextArea))!=null)
                jTextArea.append("The file < "+path+" > contains no errors.\n");
        } catch (IOException ex) {
            jTextArea.append("Error reading "+path+": "+ex+"\n");
        }
        jTextArea.append(Messages.line);
    }
    
    /**
     * Runs the query as it is in the tree; the interpreter saves each result and its HTML page.
     * What the interpreter prints goes to the text area, errors included.
     */
    void runQuery () {
        if (query==null) {
            jTextArea.append("Open a query first.\n");
            return;
        }
        // Cleared first so that a failed run leaves nothing for openResult to open.
        result=null;
        PrintStream console=System.out;
        ByteArrayOutputStream output=new ByteArrayOutputStream ();
        // Everything printed to System.out during the run goes into the buffer; the original
        // stream is kept so it can be put back.
        System.setOut(new PrintStream (output,true));
        ZENRIMEXInterpreter interpreter=new ZENRIMEXInterpreter (query);
        try {
            // The query is validated before it is resolved, so an invalid query never runs.
            interpreter.validateQuery();
            interpreter.resolve();
            result=interpreter.getResult();
            // The summary is printed into the captured buffer, so it appears in the log with the
            // rest of the output.
            System.out.println(interpreter.getMessageResult());
        } catch (ZENRIMEXInterpreterException ex) {
            // the interpreter has printed the error already
        } finally {
            // Done in finally, so even a runtime exception from the interpreter restores the
            // console before the next step.
            System.setOut(console);
        }
        // The captured text is appended only after System.out is restored, framed by separator
        // lines.
        jTextArea.append(Messages.line+output+Messages.line);
    }
    
    /** Opens the HTML page saved beside the result, e.g. repository/data/tables/t.xml.html. */
    void openResult () {
        // A result can exist without a physical object; the HTML page is looked up beside the
        // saved file, so both are needed.
        if ((result==null) || (result.getPhysicalObject()==null)) {
            jTextArea.append("Run a query with a saved result first.\n");
            return;
        }
        try {
            BrowserManager.openBrowser(new File (result.getPhysicalObject().getAbsolutePath()+".html"));
        } catch (BrowserException ex) {
            jTextArea.append(ex.getErrorMessage()+"\n");
        }
    }
    
    /** Opens the window; the HTML results are removed when it closes. */
    public static void main (String[] args) {
        // The frame and panel are built on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable () {
            public void run () {
                JFrame frame=new JFrame ("ZENRIMEX");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.addWindowListener(new WindowAdapter () {
                    // Window listeners run before the frame's exit-on-close takes effect, so the
                    // HTML results are removed before the program ends.
                    public void windowClosing (WindowEvent e) {
                        HTMLCleanerUtility.removeHTMLResults();
                    }
                });
                frame.getContentPane().add(new ZENRIMEXMainWindow ());
                frame.pack();
                frame.setVisible(true);
            }
        });
    }
}
