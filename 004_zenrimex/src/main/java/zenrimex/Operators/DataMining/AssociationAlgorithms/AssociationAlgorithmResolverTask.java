/*
 * Declares the association-specific step of a data mining resolver task: turning an algorithm's
 * raw result into an AssociationModel.
 */
package zenrimex.Operators.DataMining.AssociationAlgorithms;

import zenrimex.Core.DataMining.AssociationRules.AssociationModel;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.DataMining.DMAlgorithmResolverTask;
import zenrimex.Operators.ZENRIMEXOperatorException;

/** AssociationAlgorithmResolverTask defines operations on the interface with data mining association algorithms.
 * 
 *
 */
public interface AssociationAlgorithmResolverTask extends DMAlgorithmResolverTask {

	/**
	 * The result arrives untyped, so each implementation decides which runtime type it accepts.
	 */
	public abstract AssociationModel outputFormatting(Object result)
			throws ZENRIMEXOperatorException, ZENRIMEXCoreException;

}
