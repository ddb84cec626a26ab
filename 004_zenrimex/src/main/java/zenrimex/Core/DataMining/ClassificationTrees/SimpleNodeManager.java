package zenrimex.Core.DataMining.ClassificationTrees;

import java.util.Enumeration;
import java.util.Vector;

/**
 * SimpleNode is a representation of SimpleNode tree: one node can be identified either with
 * a predicate (internal node) or with a score (leaf).
 * All the methods declared in this class are based on
 * this assumption: a node can be seen both ad an internal node or ad a leaf ad the same time!
 * Then in an object of SimpleNode("Yes") node_as_leaf.getScore()=("Yes")
 * and node_as_internal_node.getScore()=("Yes") too!
 */
public interface SimpleNodeManager extends NodeManager
{
    /**
     * Adds a child to the node.
     * @param node child
    */
    public void addChild(SimpleNodeManager node);

    /** Gets the n-child of the node.
     * With the indices beginning at zero.
     * @throws TreeModelException if index out of bound
     * @return the n-child of the node.
     * @param index child's number of the node.
     */
    public SimpleNodeManager getChild(int index) throws TreeModelException;
    /**
     * Gets an enumeration of this node's children.
     * @return Enumeration of this node's children.
     */
    public Enumeration getChildren();
    /**
     * Gets the depth of the subtree in a node.
     * @return depth of the subtree, zero for leaves.
     */
    public int getDepth();
    /**
     * In SimpleNode this may hold an empty distribution when no ScoreDistribution elements were
     * given.
     */
    public ScoreDistributionManager getDistribution();
    /**
     * Returns the leaf nodes of this subtree in left-to-right order; a leaf yields itself.
     */
    public Vector getLeaves();
    /**
     * This is the distance from the root, 0 for the root.
     */
    public int getLevel();
    public int getNumOfChildren();
    /**
     * Counts the leaves of this subtree, 1 for a leaf.
     */
    public int getNumberOfLeaves();
    public SimpleNodeManager getParent();
    public Predicate getPredicate();
    /**
     * In SimpleNode this is -1 when the XML gave no recordCount.
     */
    public double getRecordCount();
    /**
     * Gets score(class name) associated with a predicate.
     * @return score/class name or derived value
     */
    public String getScore();
    public boolean isLeaf();
    public boolean isRoot();
    public void setDistribution(ScoreDistributionManager distr);
    public void setRecordCount(double record_count);
}//SimpleNodeManager
