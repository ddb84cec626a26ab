/*
 * Contract for sequence algorithm tasks, adding the step that converts an algorithm's raw output
 * into a sequence model.
 */
package zenrimex.Operators.DataMining.SequenceAlgorithms;

import zenrimex.Core.DataMining.SequentialPatterns.SequenceModel;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.DataMining.DMAlgorithmResolverTask;
import zenrimex.Operators.ZENRIMEXOperatorException;

public interface SequenceAlgorithmResolverTask extends DMAlgorithmResolverTask
{
   /**
    * Each implementation decides the type of the raw output; failures are reported as operator or
    * core exceptions.
    */
   public SequenceModel outputFormatting(Object rawOutput)
                                                          throws ZENRIMEXOperatorException,
                                                                 ZENRIMEXCoreException;
}
