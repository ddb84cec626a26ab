/*
 * Builds and serializes a classification tree whose nodes each hold a predicate, a score, a score
 * distribution, a record count, a parent link and a vector of child nodes. The XML constructor
 * reads a <Node> element and recursively builds one SimpleNode per nested <Node>, linking each
 * child back to its parent. Depth, leaves, leaf count and size recurse down through the children,
 * while level walks up the parent links. toXML writes the tree back in the element order that the
 * constructor reads.
 */
package zenrimex.Core.DataMining.ClassificationTrees;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/** This class represents an implementation of SimpleNodeManager interface.
**/
public class SimpleNode extends Node implements SimpleNodeManager
{
  protected Vector children;
  protected ScoreDistribution distribution;
  protected SimpleNode parent;
  protected Predicate predicate;
  protected double record_count;
  protected String score;

  
  protected SimpleNode(Element elem)throws TreeModelException{
    if (!elem.getTagName().equals("Node")) 
     {throw new TreeModelException("Invalid PMML document. No <Node> in input!",null,TreeModelException.INVALID_PMML_DOCUMENT);}
    //construct node
    score = XMLUtility.getAttribute(elem, "score");
    // An empty or absent recordCount becomes -1, which marks an unknown count; "12" becomes 12.0.
    if (!elem.getAttribute("recordCount").equals("")) record_count = (new Double(elem.getAttribute("recordCount"))).doubleValue();
    else
      record_count = -1;

    //get the predicate
    Element predicate_el = (Element) XMLUtility.getFirstChild(elem);
    // The predicate must be the first child element, and its tag chooses the predicate class; any
    // other tag aborts construction with an exception.
    String tag = predicate_el.getTagName();
    if (tag.equals("SimplePredicate")) predicate = new SimpleComparisonPredicate(predicate_el);
    else if (tag.equals("CompoundPredicate")) predicate = new CompoundBooleanPredicate(predicate_el);
      else if (tag.equals("SimpleSetPredicate")) predicate = new SimpleSetPredicate(predicate_el);
        else if (tag.equals("True")) predicate = new SimpleBooleanPredicate(true);
          else if (tag.equals("False")) predicate = new SimpleBooleanPredicate(false);
            else {throw new TreeModelException("Invalid PMML document. No predicate supported!",null,TreeModelException.INVALID_PMML_DOCUMENT);}
    
    //examine children, in particular <Node> and <ScoreDistribution> tags:
    Vector distributions = new Vector();
    children = new Vector();
    // Nested <Node> elements become child nodes and <ScoreDistribution> elements are gathered for
    // the distribution, both in document order; elements with any other tag, including the
    // predicate, are skipped here.
    Vector vect = XMLUtility.getChildren(elem);
    for (int i=0; i<vect.size(); i++)
      { Element el = (Element) vect.get(i);
        if (el.getTagName().equals("Node")) 
          { SimpleNode child = new SimpleNode(el);
            // Setting the parent here is what lets isRoot and getLevel work for parsed trees.
            child.parent = this;
            children.add(child);}
      if (el.getTagName().equals("ScoreDistribution")) distributions.add(el);
      }//for
    
    //build distribution object
    distribution = new ScoreDistribution(distributions);
          
    }
  
  /**
   * Builds a parentless node, so isRoot is true; its predicate always evaluates to true.
   */
  public SimpleNode(String score, ScoreDistribution distribution)//a true predicate is used!!
    {children = new Vector();
     this.distribution=distribution;
     this.score=score;
     predicate = new SimpleBooleanPredicate(true);
     parent=null;
      }
  
 public SimpleNode(String score, Predicate p, ScoreDistribution distribution, SimpleNode parent)
   {children = new Vector();
     this.distribution=distribution;
     this.score=score;
     predicate=p;
     this.parent=parent;
      }
      
 /**
  * The child's parent link is left as it is, and the recursive methods cast every child to
  * SimpleNode.
  */
 public void addChild(SimpleNodeManager node)
    {
        children.add(node);
    }
 
 public SimpleNodeManager getChild(int index)throws TreeModelException{
     if (index>=0 && index <=children.size()-1) 
         return (SimpleNodeManager) children.get(index);
     else 
         throw new TreeModelException("Index out of bound!",null,TreeModelException.INVALID_SETTINGS);
   }
     
     public Enumeration getChildren()
    {
        return children.elements();
    }

    /**
     * A root with two leaf children gives max(0,0)+1 = 1.
     */
    public int getDepth()
    {
      //if leaf --> 0
      //else 1 + child of max depth
        if (isLeaf()) return 0;
        else
        {int ris=0;
         for (int i=0; i<children.size(); i++)
          ris = Math.max(ris,((SimpleNode)children.get(i)).getDepth() );
          return ris+1;
         }
    }
    
    public ScoreDistributionManager getDistribution()
    {
        return distribution;
    }

    /**
     * Leaves come out left to right, following child order at every level.
     */
    public Vector getLeaves()
    {
        Vector ris = new Vector();
        if (!isLeaf())
        {
            for (int i=0; i<children.size(); i++)
            {
                Vector leaves = ((SimpleNode)children.get(i)).getLeaves();
                for (int j=0; j<leaves.size(); j++)
                    ris.add(leaves.get(j));
            } //for i
            return ris;
          }//if
        else
        {
            ris.add(this);
            return ris;
        }
    }

    /**
     * Counts parent hops up to the root, so a root's child is level 1.
     */
    public int getLevel()
    {
        if (isRoot())
            return 0;
        else
            return parent.getLevel()+1;
    }

    public int getNumOfChildren()
    {
        return children.size();
    }

    public int getNumberOfLeaves(){
        if (isLeaf()) return 1; 
        else
        {
            int ris = 0;
            for (int i=0; i<children.size(); i++)
                ris+=( (SimpleNode)children.get(i) ).getNumberOfLeaves();
            return ris;
        }//if ... else
    }//getNumberOfLeaves
    
    public SimpleNodeManager getParent(){
        return parent;
    }
    
    public Predicate getPredicate(){
        return predicate;
    }    
    
    public double getRecordCount()
    {
        return record_count;
    }
    
    public String getScore()
    {
        return score;
    }

    /**
     * Counts this node plus every descendant; a root with two leaves gives 1+1+1 = 3.
     */
    public int getSize(){
        int ris = 0;
        for (int i=0; i<children.size(); i++)
            ris+=((SimpleNode)children.get(i)).getSize();
        return ris+1;
    }

    public boolean isCompoundTree(){return false;}

    public boolean isLeaf()
    {
        return getNumOfChildren()==0;
    }

    public boolean isRoot(){
       return (parent==null);
    }
    
    public void setDistribution(ScoreDistributionManager distr)
    {
        distribution = (ScoreDistribution)distr;
    }

    public void setRecordCount(double record_count){
        this.record_count = record_count;
    }

    /**
     * Writes a preorder listing in which each node is indented by one " | " per level, so a
     * level-2 node starts with " |  | ".
     */
    public String toString(){
        String s = "";
        for (int j=0; j<getLevel(); j++){
            s+=" | ";}
        s+=predicate.toString()+" --> "+score+" "+distribution.toString()+"\n";
        for (int i=0; i<children.size(); i++){
            SimpleNode n = (SimpleNode)children.get(i);
            s+=n.toString();
        }
        return s;
    }
    protected Element toXML()
    {
        Element ris = XMLUtility.doc.createElement("Node");
        // Written through Double.toString, so the unknown count -1 becomes "-1.0", which the
        // constructor parses back to -1.
        ris.setAttribute( "recordCount", (new Double(record_count)).toString()  );
        XMLUtility.setAttribute(ris,"score",score);
        Element predicate = this.predicate.toXML();
        ris.appendChild(predicate);
        // The predicate must be appended before the distributions and child nodes, because the
        // constructor takes the first child element as the predicate.
        Element[] distribution = this.distribution.toXML();
        for (int i=0; i<distribution.length; i++)
            ris.appendChild(distribution[i]);
        for (int j=0; j<children.size(); j++)
        {
            Element el = ( (SimpleNode)children.get(j) ).toXML();
            ris.appendChild(el);
        }
        
        return ris;
    }


}//SimpleNode
