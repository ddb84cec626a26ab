package zenrimex.Core.DataMining.Taxonomy;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningModel;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;
import zenrimex.Core.XSLResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents the implementation of a hierarchy
 * associated to a categorical {@link MiningField mining field}.
 * A <CODE>HierarchyModel</CODE> can be created either by loading
 * the representation from an external format or from 
 * a given internal structure.
 *
 * In order to load a foreign format it is sufficient
 * to devise an <CODE>HierarchyExternalFactory</CODE> class 
 * that initializes correctly the <CODE>HierarchyNode</CODE> structure
 * underlying a <CODE>HierarchyModel</CODE> instance.
 *
 * In order to create a new Hierarchy from scratch, the class 
 * provides various ways: the <CODE>HierarchyHashtableFactory</CODE>
 * class is, for example, able to create a new <CODE>HierarchyModel</CODE>
 * object by starting from a given <CODE>Hashtable</CODE>.
 *
 * <p><strong>NOTE:</strong> This class is <strong>NOT</strong> synchronized.
 * If multiple threads access a <CODE>HierarchyModel</CODE>
 * concurrently, and at least one of the threads modifies
 * the taxonomy structure, it <i>must</i> be synchronized externally.
 * This is typically accomplished by synchronizing on the object 
 * that encapsulates the classification model or using some
 * external concurrency control mechanism provided by an application
 * server.
 *
 * <p>An example of an <CODE>HierarchyModel</CODE> representation for
 * an employee taxonomy is the following:
 * <br>
 * <pre>
 * // the data dictionary definition
 * &lt;DataDictionary numberOfFields="9"&gt;
 *   &lt;DataField name="employee" optype="ordinal" displayName="employee name"/&gt;
 *   &lt;DataField name="civil_status" optype="ordinal" displayName="civil status"/&gt;
 *   &lt;DataField name="gender" optype="ordinal" displayName="gender"/&gt;
 *   
 *   // the taxonomy is defined at a dictionary level, hence it can be referred
 *   &lt;Taxonomy name="civil"&gt;
 *     &lt;ChildParent childField="child" parentField="parent" isRecursive="yes" x-RootName="ANY"&gt;    
 *       &lt;InlineTable&gt;
 *         &lt;Extension&gt;
 *           &lt;row member="single" group="ANY"/&gt;
 *       	&lt;row member="married" group="ANY"/&gt;
 *       	&lt;row member="divorced" group="ANY"/&gt;
 *       	&lt;row member="widow" group="ANY"/&gt;
 *          &lt;/Extension&gt;
 *       &lt;/InlineTable&gt;
 *   	&lt;/ChildParent&gt;
 *   &lt;/Taxonomy&gt;
 * &lt;/DataDictionary&gt;
 * </pre>
 *
 * @see HierarchyExternalFactory
 * @see HierarchyHashtableFactory
 * @see HierarchyModelManager
 * @see HierarchyNode
 */

public class HierarchyModel extends MiningModel implements HierarchyModelManager {
  
  /** The name of the hierarchy, i.e. the associated taxonomy */
  protected String hierarchy_name;
  /** The root node for the hierarchy model */
  protected HierarchyNode root;
  
  /**
   * Creates a new <CODE>HierarchyModel</CODE> instance.
   *
   * @param physical_path
   */
  protected HierarchyModel(File physical_path) {
    // A model starts with a null root, so it is empty until a factory or caller sets root.
    super(physical_path);
  }
  
  /**
   * Clone the current <CODE>HierarchyModel</CODE>
   * representation. The cloning process proceeds by
   * cloning all inner structure.
   *
   * @param output_path The physical path for generated zenrimex object
   * @return The <CODE>HierarchyModel</CODE> cloned object
   */
  public HierarchyModel clone(File output_path)  {
    // This is a deep copy. The tree is rebuilt with new parent links, so removing nodes from the
    // copy leaves the original unchanged. The mining schema is not copied; the clone gets a fresh,
    // empty one. The root and the data dictionary must be non-null here.
    HierarchyModel output=new HierarchyModel(output_path);
    output.data_dictionary=(DataDictionary)data_dictionary.clone();
    output.mining_schema=new MiningSchema();
    output.hierarchy_name=new String(hierarchy_name);
    output.root=root.clone(null);
    return output;
  }
    
  /**
   * Retrieve the depth, i.e. maximum level, of the hierarchy
   * encoded by the current hierarchy model.
   *
   * @return the hierarchy depth
   */
  public int getDepth() {
    
    // Only leaves can hold the maximum level, so only leaves are checked. A root with no children
    // gives 0. In the example in main, Everett Nord is USA -> MA -> Everett -> Everett Nord, which
    // gives depth 3.
    int depth=0;
    
    Iterator iter=getLeaves();
    
    while(iter.hasNext()) {
      
      HierarchyNode n=(HierarchyNode)iter.next();
      int level=n.getLevel();
      
      if(level>depth) depth=level;
      
    }
    
    return depth;
    
  }
  
  /**
   * Return the dimension of the stored hierarchy
   * structure, i.e. the number of nodes belonging to it.
   *
   * @return the dimension of the hierarchy structure
   */
  public int getDimension() {
    // The count includes the root. The example in main prints 11. This needs a non-empty model,
    // because root is dereferenced.
    return root.getDimension();
  }
  
  /**
   * Retrieve an iterator over all leaves for the current taxonomy
   *
   * @return an iterator over the hierarchy models leaves
   */
  public Iterator getLeaves() {
    return root.getLeaves();
  }
  
  /**
   * Retrieve the reference to the taxonomy node
   * having the given as name.
   *
   * @param node_name the name of the taxonomy node to retrieve
   * @return the reference to the taxonomy node having the
   * given node name.
   */
  public HierarchyNodeManager  getNode(String node_name) {
    // This returns the first match in a depth-first, pre-order search, or null when no node has
    // that name. The model must not be empty.
    return root.getNode(node_name);
  }
  
  /**
   * Retrieve the reference to the root node of the
   * hierarchy structure.
   *
   * @return the reference to the root node for the hierarchy
   */
  public HierarchyNodeManager getNodeRoot() {
    return root;
  }
  
  /**
   * Retrieve the name of the taxonomy associated with 
   * the current hierarchy model
   *
   * @return the name of the taxonomy associated with the hierarchy
   * model
   */
  public String getTaxonomyName() {
    return hierarchy_name;
  }
  
  /**
   * Return the {@link ZENRIMEXObjectType type} for the current <CODE>HierarchyModel</CODE>
   * representation
   *
   * @return the representation type for the current hierarchy model instance
   * @see ZENRIMEXObjectType
   */
  public ZENRIMEXObjectType getType() {
    return ZENRIMEXObjectType.PMML_HIERARCHY;
  }
  
  /**
   * Verifies if the <CODE>HierarchyModel</CODE> is empty.
   * An hierarchy is empty if no head node is present.
   *
   * @return true if the hierarchy structure is empty, false otherwise.
   */
  public boolean isEmpty() {
    // removeNode on the root name sets root to null, which makes the model empty.
    return (root==null);
  }
  
  /**
   * For testing purpose only
   * 
   * @param args
   */
  public static void main(String args[]) {
    
    // Each key is a child name and each value is the name of its parent.
    Hashtable ht = new Hashtable();
    
    ht.put("San Jose", "CA");
    ht.put("Girloy", "CA");
    ht.put("Long Beach", "CA");
    ht.put("Oaklown", "IL");
    ht.put("Everett", "MA");
    ht.put("CA", "USA");
    ht.put("IL", "USA");
    ht.put("MA", "USA");
    ht.put("Everett Nord", "Everett");
    ht.put("Everett Sud", "Everett");
    
    
    
    HierarchyModel m = null;
    
    try {
      m = new HierarchyModel(null);
      m.root = HierarchyHashtableFactory.buildHierarchy(ht, "USA");
      m.hierarchy_name = "cities";
      System.out.println(m.getDimension());
      
      // The node is removed from the clone only. The original keeps 11 nodes and the pruned copy
      // has 7, because MA, Everett, Everett Nord and Everett Sud leave together.
      HierarchyModel cloned = m.clone(null);
      cloned.removeNode("MA");
      
      System.out.println("Original:");
      System.out.println(m.toString());
      System.out.println("Cloned:");
      System.out.println(cloned.toString());
      System.out.println("Original Dimension: "+m.getDimension());
      System.out.println("Pruned Dimension: "+cloned.getDimension());
      
    } catch(HierarchyModelException ex) {
      System.out.println(ex.getDetailErrorMessage());
    }
    
    
  }
  
  /**
   * Remove a node from the hierarchy structure.
   * The node is removed together with its whole subtree.
   *
   * @param node_name the name of the node to delete
   * @return true is the node has correctly deleted, false otherwise
   */
  public boolean removeNode(String node_name) {
    // The model must not be empty. getNode dereferences root.
    HierarchyNodeManager n = getNode(node_name);
    
    if (n==null) return false;
    if (n.isRoot()) {   // if n is the root we simply remove all the structure
      root=null;
      return true;
    }
     
    // Dropping the node from its parent's children list detaches its whole subtree. Descendants
    // are reachable only through that node.
    HierarchyNode parent = (HierarchyNode)n.getParent();
    for(int i = 0; i<parent.children.size(); i++) {
      if (((HierarchyNode)parent.children.get(i)).getName().equals(node_name)) {
	parent.children.remove(i);
        return true;
      }
    }
    
    // This is reached only if the parent's list holds no child with that name.
    return false;
    
  }
  
  /**
   * Generates the HTML representation of the serialized hierarchy
   * by applying the hierarchy XSL stylesheet.
   */
  public void saveHTML() throws ZENRIMEXCoreException {
    
    XSLResolver resolver = new XSLResolver(ZENRIMEXObjectType.PMML_HIERARCHY);
    String xmlpath = getPhysicalObject().getAbsolutePath();
    String xsltpath = resolver.getXSLPath();
    // The HTML file sits next to the XML file with ".html" appended, for example cities.xml
    // becomes cities.xml.html.
    String outpath = xmlpath+".html";
    
    try {
      XMLUtility.formatting(xmlpath,xsltpath,outpath, null, null);
    } catch(Exception e) {
      String msg = "Exception found during the HTML code generation.";
      msg=e.toString();
      // Any failure while formatting is reported with error code 15.
      throw new ZENRIMEXCoreException(msg,msg,ZENRIMEXCoreException.XSL_ERROR);
    }
    
  }
  
  /**
   * This method allows to serialize the current object instance to the repository.
   * The document initialized for the model is extended with the data
   * dictionary taxonomy before being saved.
   *
   * @throws ZENRIMEXCoreException in case of serialization errors
   */
  public void saveToRepository() throws ZENRIMEXCoreException {
    
    // This local Document hides the root field. The tree root is reached through this.root.
    Document root = initializeDocument();
    
    Element taxonomy = XMLUtility.doc.createElement("Taxonomy");
    Element data_dictionary = (Element)root.getDocumentElement().getElementsByTagName("DataDictionary").item(0);
    
    Element child = XMLUtility.doc.createElement("DataField");
    Element parent = XMLUtility.doc.createElement("DataField");
    child.setAttribute("name","child");
    child.setAttribute("optype","ordinal");
    parent.setAttribute("name","parent");
    parent.setAttribute("optype","ordinal");
    
    data_dictionary.appendChild(child);
    data_dictionary.appendChild(parent);
    // The count matches the two DataField elements appended just above.
    data_dictionary.setAttribute("numberOfFields","2");
    
    // update the data dictionary by adding the new taxonomy
    data_dictionary.appendChild(taxonomy);
    XMLUtility.setAttribute(taxonomy,"name",this.hierarchy_name);
    
    // create the ChildParent construct following the proprietary
    // format (where the root name is contained)
    Element child_parent = XMLUtility.doc.createElement("ChildParent");
    // "member" and "group" are the attribute names HierarchyRepositoryFactory.buildHashtable reads
    // back. toXML writes its rows with the same names.
    child_parent.setAttribute("childField","member");
    child_parent.setAttribute("parentField","group");
    child_parent.setAttribute("isRecursive","yes");
    
    // We keep track of the root node name because is something that cannot
    // be handle by non compliant PMML applications. For these systems the 
    // Specification of the node root is something useless, even potentially
    // mistakable. Hence we include this information in the extension
    if (this.root!=null) {
      XMLUtility.setAttribute(child_parent,"x-RootName",this.root.getName());
    }
	
    taxonomy.appendChild(child_parent);
    
    // inserting the array of element contained in the hierarchy
    Element inline_table = XMLUtility.doc.createElement("InlineTable");
    child_parent.appendChild(inline_table);
    
    Element extension = XMLUtility.doc.createElement("Extension");
    
    // We retrieve all hierarchy pairs; the root node has no
    // parent, hence it gets no row
    if (this.root!=null) {
      Vector v = this.root.toXML();
      for(int i = 0; i<v.size(); i++) {
	extension.appendChild((Element)v.get(i));
      }
    }
    
    inline_table.appendChild(extension);
    System.out.println(XMLUtility.toString(data_dictionary));
    
    // save document
    XMLUtility.toFile(this.object_path.getAbsolutePath(), root);
    
  }
  
  /**
   * Retrieve a <CODE>String</CODE> representation for the current 
   * hierarchy model.
   *
   * @return the object <CODE>String</CODE> representation
   */
  public String toString() {
    
    // An empty model prints only the name line.
    String s="Hierarchy Name: "+hierarchy_name+"\n";
    
    if (root!=null) {
	s+=root.toString();
    }
    
    return s;
    
  }  
  
}
