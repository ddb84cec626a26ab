/*
 * Maps an association-model source reached through a JDMConnection onto the
 * AssociationExternalFactory hooks, where each build method supplies one part of the model, such
 * as names, versions, rules, items, itemsets or transaction statistics. As shown, the constructor
 * passes f to the superclass and then always throws, and every build method returns null.
 */
package zenrimex.Core.DataMining.AssociationRules;

import java.io.File;
import java.util.TreeSet;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.JDMConnection;
import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.ZENRIMEXCoreException;

/**
* A concrete facory for the creation of Association Model instances from 
* a JDM Mining Model Object.
*
*/
public class JDMAssociationFactory extends AssociationExternalFactory {


/**
 * The superclass constructor runs first with f, and the connection argument is never read; the
 * constructor then throws AssociationModelException with code NOT_YET_IMPLEMENTED, so callers must
 * be ready to catch it.
 */
public JDMAssociationFactory (File f, JDMConnection conn) throws ZENRIMEXCoreException {
	super(f);
	// TODO
	throw new AssociationModelException("Not yet supported!",null,AssociationModelException.NOT_YET_IMPLEMENTED);
}


protected String buildAlgorithmName() throws MiningModelException {
	// TODO
	return null;
}


protected String buildApplicationName() throws MiningModelException {
	// TODO
	return null;
}


protected String buildApplicationVersion() throws MiningModelException {
	// TODO
	return null;
}


/**
 * Returns null rather than an empty TreeSet, so a caller that iterates the result must check for
 * null first.
 */
protected TreeSet buildAssociationRules() throws AssociationModelException {
	// TODO
	return null;
}


protected Double buildAvgNumberOfItemsPerTA() throws AssociationModelException {
	// TODO
	return null;
}


protected String buildCopyright() throws MiningModelException {
	// TODO
	return null;
}


protected DataDictionary buildDataDictionary() throws MiningModelException {
	// TODO
	return null;
}


protected TreeSet buildItems() throws AssociationModelException {
	// TODO
	return null;
}


protected TreeSet buildItemsets() throws AssociationModelException {
	// TODO
	return null;
}


protected Integer buildMaxNumberOfItemsPerTA() throws AssociationModelException {
	// TODO
	return null;
}


protected Double buildMinConfidence() throws AssociationModelException {
	// TODO
	return null;
}


protected Double buildMinSupport() throws AssociationModelException {
	// TODO
	return null;
}


protected MiningSchema buildMiningSchema() throws MiningModelException {
	// TODO
	return null;
}


protected String buildModelName() throws MiningModelException {
	// TODO
	return null;
}


protected Integer buildNumberOfTransactions() throws AssociationModelException {
// TODO
	return null;
}


protected String buildPMMLVersion() throws MiningModelException {
	// TODO
	return null;
}


}
