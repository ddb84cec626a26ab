package zenrimex.Core.DataMining.Taxonomy;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import zenrimex.Core.DTDResolver;
import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.DataMining.ModelRepositoryFactory;
import zenrimex.Core.IOUtil;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class creates zenrimex (<CODE>HierarchyModel</CODE>) representation of external
 * hierarchy models stored in a zenrimex repository. The operation of
 * hierarchy creation is achieved by reading an XML document that
 * supports the PMML standard format for the <CODE>ChildParent</CODE>
 * construct. Differently from the <CODE>HierarchyHashtableFactory</CODE>
 * class, the current factory must parse the entire PMML document for
 * looking for the desired data definition that represents the hierarchy
 * structure.
 *
 * @see HierarchyModel
 * @see Hashtable
 */

public final class HierarchyRepositoryFactory extends ModelRepositoryFactory {
  
  /** The DataDictionary element of the document in the repository */
  private Element data_dictionary;
  /** The DOM document handling the pmml header */
  private Element header;
  /** A reference to the proprietary pmml version */
  private String pmml_version;
  /** The name of the root node for the hierarchy document representation */
  private String root_name;
  /** The root node for the hierarchy structure */
  private HierarchyNodeManager root;
  /**
   * This is the first Taxonomy element under DataDictionary. It supplies both the hierarchy name
   * and the rows.
   */
  private Element taxonomy;
    
  /**
   * Creates a new <CODE>HierarchyRepositoryFactory</CODE> instance. In
   * order to build a zenrimex hierarchy, the constructor parses the provided
   * XML file.
   *
   * @param f the file that will be read for creating the hierarchy structure
   * @throws ZENRIMEXCoreException if the file cannot be read or is not a PMML document
   */
  public HierarchyRepositoryFactory(File f) throws  ZENRIMEXCoreException {
    super(f);
    
    Document doc;
    
    try {
      // Read failures are reported with error code 4.
      doc = XMLUtility.parse(IOUtil.getInputStream(f.toString()),  new DTDResolver(ZENRIMEXObjectType.PMML_HIERARCHY));
    } catch(IOException e) {
      
      String msg = "Invalid PMML reference: "+f.toString();
      throw new HierarchyModelException(msg,e.toString(),HierarchyModelException.IO_ERROR);
      
    }
    
    Element root = doc.getDocumentElement();
    
    // Verify that the associated file is a PMML document
    // by using case type control
    if (!root.getTagName().equalsIgnoreCase("pmml"))
      throw new HierarchyModelException(f.toString()+" no contains a PMML document.", null, HierarchyModelException.INVALID_PMML_DOCUMENT);
    
    this.pmml_version=root.getAttribute("version");
    this.header = (Element)root.getElementsByTagName("Header").item(0);
    // Only the first DataDictionary, Taxonomy and ChildParent elements are used. The document must
    // contain all three for the following lines to work.
    this.data_dictionary = (Element)root.getElementsByTagName("DataDictionary").item(0);
    this.taxonomy=(Element) data_dictionary.getElementsByTagName("Taxonomy").item(0);
    
    // retrieve the root node name from the ChildParent element
    Element el=(Element)this.taxonomy.getElementsByTagName("ChildParent").item(0);
    // This is the attribute HierarchyModel.saveToRepository writes. Rebuilding starts from this
    // name.
    this.root_name=XMLUtility.getAttribute(el,"x-RootName");
    
  }
  
  /**
   * Creates and returns the hash table representing the hierarchy structure.
   * The method creates an Hashtable representation of
   * the hierarchy structure underlying the current zenrimex object. In order
   * to do that the factory parses the underlying XML hierarchy file by searching
   * the proper ChildParent structure. The searched data structure is:
   *
   * &lt;Taxonomy name="name"&gt;
   *   &lt;ChildParent childField="child" parentField="parent" isRecursive="yes"&gt;
   *     &lt;InlineTable&gt;
   *       &lt;Extension&gt;
   *         &lt;row member="single" group="ANY"/&gt;
   *         &lt;!-- something deleted --&gt;
   *         &lt;row member="half-widowed" group="widow"/&gt;
   *       &lt;/Extension&gt;
   *     &lt;/InlineTable&gt;
   *   &lt;/ChildParent&gt;
   * &lt;/Taxonomy&gt;
   *
   * @return The hashtable containing child, parent associations for the current
   * hierarchy, or null if no InlineTable is present
   */
  private Hashtable buildHashtable() throws MiningModelException {
    
    Element el=(Element)taxonomy.getElementsByTagName("InlineTable").item(0);
    
    // A missing InlineTable gives null instead of an empty table.
    if (el==null) return null; 
    
    Element extension = (Element)el.getElementsByTagName("Extension").item(0);
    Hashtable ris = new Hashtable();
    Vector v = XMLUtility.getChildren(extension);
    
    for(int i = 0; i<v.size(); i++) {
      Element row = (Element)v.get(i);
      
      // If two rows have the same member, the later row replaces the earlier one, so each node
      // keeps only one parent.
      ris.put(XMLUtility.getAttribute(row,"member"),XMLUtility.getAttribute(row,"group"));
    }
    
    return ris;
    
    
  }
  
  /**
   * Return the name of the hierarchy represented by the ChildParent
   * structure
   *
   * @return The name of the hierarchy
   */
  private String  buildHierarchyName()  throws MiningModelException   {
    
    return XMLUtility.getAttribute(taxonomy,"name");
    
  }
    
  public static void main(String args[]) {
    
    try {
      // This reads cities_hierarchy.xml from the hierarchy repository path and prints the rebuilt
      // tree.
      File f = new File(ZENRIMEXObjectType.PMML_HIERARCHY.getRepositoryPath()+"cities_hierarchy.xml");
      
      HierarchyRepositoryFactory fact = new HierarchyRepositoryFactory(f);
      HierarchyModel m = (HierarchyModel)fact.newInstance();
      
      System.out.println(m.toString());
      
    } catch(ZENRIMEXCoreException e) {
      System.out.println(e.getDetailErrorMessage());
    }
    
  }
  
  
  /**
   * Create a new {@link ZENRIMEXObject zenrimex}  object from the XML file referred by this repository factory.
   *
   * @return The HierarchyModel object
   * @exception ZENRIMEXCoreException in case of error it launches a ZENRIMEXCoreException
   */
  public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException   {
    
    // Each call builds a new model and a new tree from the parsed document. Rows whose group chain
    // never reaches root_name are left out.
    HierarchyModel ris = new HierarchyModel(physical_file);
    
    ris.hierarchy_name=this.buildHierarchyName();
    Hashtable ht=this.buildHashtable();
    ris.root=HierarchyHashtableFactory.buildHierarchy(ht, this.root_name);
    
    return ris;
    
  }
}
