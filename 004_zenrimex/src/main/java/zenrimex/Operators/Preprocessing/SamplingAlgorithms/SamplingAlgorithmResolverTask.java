/*
 * Contract for sampling algorithms: readStatistics validates the dataset statistics, campionate
 * returns the chosen row indices of the given Instances, and getDescription summarises the
 * configuration.
 */
package zenrimex.Operators.Preprocessing.SamplingAlgorithms;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PPAlgorithmResolverTask;

import weka.core.Instances;

public interface SamplingAlgorithmResolverTask extends PPAlgorithmResolverTask {
	
	int[] campionate(Instances tuple) throws ZENRIMEXOperatorException;
	
	
	
	String getDescription();
	
	
	void readStatistics(DataStatisticsManager stat) throws ZENRIMEXOperatorException, ZENRIMEXCoreException;

}
