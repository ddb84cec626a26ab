package zenrimex.Operators.Preprocessing;

import zenrimex.Operators.AlgorithmResolverTask;

/**
 * Specifies an <b>algorithm-specific</b> preprocessing resolver task. Each family of
 * preprocessing algorithms (sampling, rewriting, discretization, normalization) extends it with
 * its own methods; the settings are read through readSettings.
 * <p>
 */
public interface PPAlgorithmResolverTask extends AlgorithmResolverTask {

}//end interface
