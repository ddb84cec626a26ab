/*
 * Declares what a classification tree model offers: classifying an instance, reading the root
 * node, the target attribute's name and values and the split kind, and getting or setting the
 * training and test confusion matrices.
 */
package zenrimex.Core.DataMining.ClassificationTrees;

import zenrimex.Core.DataMining.MiningModelManager;
import zenrimex.Core.ZENRIMEXCoreException;

public interface TreeModelManager
extends MiningModelManager
{
	/**
	 * The argument is typed Object; TreeModel casts it to a Weka Instance.
	 */
	public String classify(Object instance)
	throws ZENRIMEXCoreException;
	public NodeManager getRoot();
	public String getTargetAttributeName()
	throws ZENRIMEXCoreException;
	public String[] getTargetAttributeValues()
	throws ZENRIMEXCoreException;
	public ConfusionMatrixManager getTestConfusionMatrix();
	public ConfusionMatrixManager getTrainingConfusionMatrix();
	public boolean isBinarySplitting();
	public boolean isDecisionTree()
	throws ZENRIMEXCoreException;
	public void setTestConfusionMatrix(ConfusionMatrixManager cm);
	public void setTrainingConfusionMatrix(ConfusionMatrixManager cm);

}
