package zenrimex.Operators.DataMining.ClusteringAlgorithms;

import zenrimex.Operators.AlgorithmFactory;

/**
 * Factory class for manage available algorithms for Clustering Task. AlgorithmFactory looks up
 * NAME_SETTINGS and NAME_RESOLVER in this package for every name this factory registers.
 */

public final class ClusteringAlgorithmFactory extends AlgorithmFactory {

  public ClusteringAlgorithmFactory(String val) {

    super(val);

  }

}
