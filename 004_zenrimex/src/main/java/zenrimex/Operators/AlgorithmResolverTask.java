/*
 * Contract for algorithm resolvers, which take an operator's settings through readSettings.
 */
package zenrimex.Operators;

import zenrimex.Core.ZENRIMEXCoreException;

public interface AlgorithmResolverTask {
    public void readSettings (ZENRIMEXOperatorSettings settings) throws ZENRIMEXOperatorException, ZENRIMEXCoreException;
    
}
