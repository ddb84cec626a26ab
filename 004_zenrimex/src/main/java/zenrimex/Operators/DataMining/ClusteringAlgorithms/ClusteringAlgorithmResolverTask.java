package zenrimex.Operators.DataMining.ClusteringAlgorithms;

import zenrimex.Core.DataMining.Clustering.ClusteringModel;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.DataMining.DMAlgorithmResolverTask;
import zenrimex.Operators.ZENRIMEXOperatorException;

/** ClusteringAlgorithmResolverTask defines operations on the interface with data mining clustering algorithms.
 * 
 *
 */
public interface ClusteringAlgorithmResolverTask extends DMAlgorithmResolverTask {

	/**
	 * Converts the raw result of a clustering algorithm into a ClusteringModel. Failures are
	 * reported as operator or core exceptions.
	 */
	public abstract ClusteringModel outputFormatting(Object result)
			throws ZENRIMEXOperatorException, ZENRIMEXCoreException;

}
