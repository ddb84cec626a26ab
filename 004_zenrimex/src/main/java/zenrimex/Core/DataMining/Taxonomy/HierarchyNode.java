package zenrimex.Core.DataMining.Taxonomy;

import java.util.Iterator;
import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
 * This class represents a Node for a tree structure.
 * The hierarchy model representation is based on this tree like
 * structure.
 * Since the physical structure is like an array, each <CODE>HierarchyNode</CODE>
 * object possesses a <CODE>Vector</CODE> containing the references
 * to its children nodes. Besides, these nodes keep track of their 
 * father, such an information is optional but it allows to verify
 * the coherence of the entire structure. The <CODE>HierarchyNode</CODE>
 * class allows also to serialize the current node to its XML representation.
 *
 * <p><strong>NOTE:</strong> This class is <strong>NOT</strong> synchronized.
 * If multiple threads access a <CODE>HierarchyModel</CODE>
 * concurrently, and at least one of the threads modifies
 * the taxonomy structure, it <i>must</i> be synchronized externally.
 * This is typically accomplished by synchronizing on the object that contains
 * this tree, i.e. the <CODE>HierarchyModel</CODE>.
 *
 *
 * @see HierarchyModel
 * @see HierarchyNodeManager
 */

public class HierarchyNode implements HierarchyNodeManager {
  
  /** The vector containing children references */
  protected Vector children;
  /** The node name */
  protected String node_name;
  /** The father node reference. This approach allows to manage all related 
   * hierarchy information as tree structure. This information is not mandatory
   * but it is useful for several operations dealing with that structure
   * (e.g. delete nodes)
   */
  protected HierarchyNode parent;
  
  /**
   * Creates a new <CODE>HierarchyNode</CODE> instance.
   * The operation creates a Vector that will contains
   * children reference and stores the passed father
   * as the node parent.
   *
   * @param name the name of the node
   * @param father the node father for the node representation
   */
  protected HierarchyNode(String name, HierarchyNodeManager father) {
    // A null father makes this node a root.
    this.node_name=name;
    this.children = new Vector();
    // The father must be a HierarchyNode or null. Any other HierarchyNodeManager implementation
    // fails this cast.
    this.parent=(HierarchyNode) father;
  }

  /**
   * Add a new child to the <CODE>HierarchyNode</CODE>
   * object.
   *
   * @param node the children node to add
   */
  public void addChild(HierarchyNodeManager node) {
    // The child's parent link is not updated here. The child must already have been created with
    // this node as its father, or getLevel, isRoot and removeNode will see the wrong parent.
    this.children.add(node);
  }
  
  /**
   * Clone the current node representation. The cloning process proceeds by
   * cloning all inner structure
   *
   * @return <CODE>HierarchyNode</CODE> the cloned node reference
   */
  protected HierarchyNode clone(HierarchyNode father)  {
    // create the current node
    HierarchyNode ris=new HierarchyNode(getName(),father);
    
    // for all children we invoke a node recursive clone
    for(int i=0; i<children.size(); i++) {
      // Each child is cloned with the new node as its father, so the copy's parent links stay
      // inside the copy.
      HierarchyNode n=((HierarchyNode)children.get(i)).clone(ris);
      ris.addChild(n);
    }
    
    return ris;
    
  }
  
  /**
   * Return a reference to the children vector.
   *
   * @return an array of <CODE>HierarchyNodeManager</CODE> 
   * containing all references to direct children nodes
   */
  public HierarchyNodeManager[] getChildren() {
    // A new array is returned on each call. Changing the array does not change the tree, but the
    // nodes themselves are shared.
    HierarchyNodeManager ris[]=new HierarchyNodeManager[children.size()];
    for(int i=0; i<children.size(); i++)
      ris[i]=(HierarchyNodeManager) children.get(i);
    return ris;
  }
  
  /**
   * Return the dimension of the hierarchy model for
   * the current node, i.e. the number of all details (nodes) involved.
   *
   * @return the dimension for the current node
   */
  public int getDimension() {
    // The count starts at 1 for this node, so a leaf has dimension 1.
    int ris=1;
    for(int i=0; i<children.size(); i++) {
      HierarchyNodeManager n =(HierarchyNodeManager)children.get(i);
      ris+=n.getDimension();
    }
    return ris;
  }
  
  /**
   * Retrieve the iterator for leaves.
   *
   * The method iterate over the structure to  retrieve the
   * list of leaves for the current structure, the returned 
   * object is an object iterator where each element is an <CODE>HierarchyNode</CODE>.
   *
   * @see HierarchyNode
   * @return the list iterator containing all leaves for the sub tree 
   * associated with the current node
   */
  public Iterator getLeaves() {
    
    // The leaves are collected into a new Vector. The iterator is a snapshot, and later changes to
    // the tree do not affect it.
    Vector v = new Vector();
    
    // Since the recursive method used returns an iterator
    // over the various leaves we cannot verify after the method
    // return wheter the current node is a leaf. By adding a mere
    // test @isLeaf() at the beginning of the method we solve
    // the above mentioned problem. Note that the assumption is 
    // that the structure hasn't been modified during the sub tree
    // travel, otherwise the result will not be correct.
    
    if (!this.isLeaf()) {
      for(int i = 0; i<children.size(); i++) {
	HierarchyNodeManager n=(HierarchyNodeManager)children.get(i);
	
	if (!n.isLeaf()) {
	  Iterator iter=n.getLeaves();
	  
	  while(iter.hasNext()) {
	    HierarchyNodeManager n2=(HierarchyNodeManager)iter.next();
	    v.add(n2);
	  }
	  
	} else {
	  v.add(n);
	}
      }
    } else {
      // A leaf reports itself, so a root with no children yields exactly one leaf.
      v.add(this);
    }
    
    return v.iterator();
    
  }
  
  /**
   * Return the level for the current node.
   *
   * @return the level for the current node
   */
  public int getLevel() {
    // The level is counted by walking parent links up to the root, which is level 0. The cost
    // grows with depth.
    if (parent==null) return 0;
    return (parent.getLevel()+1);
  }
  
  /**
   * Return the name of the node
   *
   * @return the<CODE>String</CODE> name for the node
   */
  public String getName() {
    return node_name;
  }
  
  /**
   * Retrieve the node representing with its node name
   * the node name passed as parameter.
   *
   * @param node_name the name of the node to retrieve
   * @return The node with the given name, null otherwise
   */
  protected HierarchyNodeManager getNode(String node_name) {
    
    // A null argument never matches a name, so the search returns null.
    if (this.node_name.equals(node_name)) return this;
    if (isLeaf()) return null;
    
    for(int i = 0; i<children.size(); i++) {
      HierarchyNodeManager n =((HierarchyNode)children.get(i)).getNode(node_name);
      if (n!=null) return n;
    }
    
    return null;
    
  }
  
  /**
   * Return the number of children for the current node.
   *
   * @return the total children number for the current node
   */
  public int getNumberOfChildren() {
    return children.size();
  }
  
  /**
   * Return a reference to the node father.
   *
   * @return the father of the current node
   */
  public HierarchyNodeManager getParent() {
    return parent;
  }
  
  /**
   * Verifies if the current node is inner or leaf.
   * A node is leaf if and only if its children number is equal to zero.
   *
   * @return true if the node corresponds to a hierarchy model leaf, false otherwise
   */
  public boolean isLeaf() {
    return (children.size()==0);
  }
  
  /**
   * Verifies if the current node is the hierarchy root
   * or not. A node is root if and only if it hasn't
   * a father reference.
   *
   * @return true if the node represents the hierarchy root, false otherwise
   */
  public boolean isRoot() {
    
    return (parent==null);
    
  }
   
  
  /**
   * Get a <CODE>String</CODE> representation for the current node.
   *
   * @return a <CODE>String</CODE> representation for the current node
   */
  public String toString() {
    
    String s = "";
    
    // getLevel is recalculated on each pass, and every level adds one " | " of indentation.
    for(int j = 0; j<this.getLevel(); j++) s+=" | ";
    
    s+=this.node_name+" (level "+getLevel()+")"+"\n";
    
    for(int i = 0; i<children.size(); i++) {
      HierarchyNode n = (HierarchyNode)children.get(i);
      s+=n.toString();
    }
    
    return s;
    
  }
  
  /**
   * This method returns a collection of XML elements that contains
   * the complete XML representation of the current hierarchy node, i.e.
   * all descendants in the XML code representation. The current method,
   * in order to maintain the model incapsulation, is protected within the
   * package. It is used by the <CODE>HierarchyModel</CODE> to serialize
   * a model to disk.
   *
   * @return the XML representation of the current <CODE>HierarchyNode</CODE>
   */
  protected Vector toXML() {
    
    Vector v = new Vector();
    Element ris;
    
    // Each non-root node produces one row. A node's row comes before the rows of its descendants.
    // Example: USA -> CA -> San Jose gives (CA, USA) and then (San Jose, CA).
    if (!isLeaf()) {
      
      // in order to follow the PMML specification we don't print the
      // element of the root node since it has not real father
      if (!isRoot()) {
	ris = XMLUtility.doc.createElement("row");
	XMLUtility.setAttribute(ris,"member",this.node_name);
	XMLUtility.setAttribute(ris,"group",this.parent.getName());
	v.add(ris);
      }
      
      for(int i=0; i<children.size(); i++) {    
	Vector v2=((HierarchyNode)children.get(i)).toXML();
	
	for(int j = 0; j<v2.size(); j++) {
	  v.add((Element)v2.get(j));
	}
      }
      
      return v;
      
    }
    
    // a root without children has no father, hence no row
    if (!isRoot()) {
      ris = XMLUtility.doc.createElement("row");
      XMLUtility.setAttribute(ris,"member",this.node_name);
      XMLUtility.setAttribute(ris,"group",this.parent.getName());
      v.add(ris);
    }
    
    return v;
    
  }
}
