package zenrimex.Operators.DataMining.ClassificationAlgorithms;

import zenrimex.Core.DataMining.ClassificationTrees.TreeModel;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.DataMining.DMAlgorithmResolverTask;
import zenrimex.Operators.ZENRIMEXOperatorException;

/** ClassificationAlgorithmResolverTask defines operations on the interface with data mining classification algorithms.
 * 
 *
 */
public interface ClassificationAlgorithmResolverTask extends DMAlgorithmResolverTask {

	/**
	 * Converts the raw result of a classification algorithm into a TreeModel. Failures are
	 * reported as operator or core exceptions.
	 */
	public abstract TreeModel outputFormatting(Object result)
			throws ZENRIMEXOperatorException, ZENRIMEXCoreException;

}
