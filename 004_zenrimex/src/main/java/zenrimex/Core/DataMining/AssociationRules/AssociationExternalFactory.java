/*
 * Builds an AssociationModel from a file in two stages. The inherited newInstance first fills the
 * general model header. The abstract build hooks, which a concrete reader implements, then supply
 * the association settings, the item collections and the rules. Support, confidence and
 * transaction count are each passed through a CheckerUtility check before they are stored, while
 * the two per-transaction item statistics are optional.
 */
package zenrimex.Core.DataMining.AssociationRules;

import java.io.File;
import java.util.TreeSet;

import zenrimex.Core.DataMining.ModelExternalFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**
 *<p><b><span style="font-family: Comic Sans MS,sans-serif; font-size:10.0pt">Class AssociationExternalFactory</span></b></p>
 */

public abstract class AssociationExternalFactory extends ModelExternalFactory {


	public AssociationExternalFactory(File f) throws ZENRIMEXCoreException {
		super(f);
		// Must be assigned here, because the inherited newInstance casts this field to MiningModel
		// before any association value is set.
		object = new AssociationModel(f);
	}

	protected abstract TreeSet buildAssociationRules() throws AssociationModelException;

	protected abstract Double buildAvgNumberOfItemsPerTA() throws AssociationModelException;

	protected abstract TreeSet buildItems() throws AssociationModelException;

	protected abstract TreeSet buildItemsets() throws AssociationModelException;

	protected abstract Integer buildMaxNumberOfItemsPerTA() throws AssociationModelException;

	protected abstract Double buildMinConfidence() throws AssociationModelException;

	protected abstract Double buildMinSupport() throws AssociationModelException;

	protected abstract Integer buildNumberOfTransactions() throws AssociationModelException;

	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
		super.newInstance();
		Double min_support = buildMinSupport();
		// These three values have no null guard, unlike the two statistics below, so whatever the
		// hook returns goes straight to its check.
		CheckerUtility.checkMinSupport(min_support);
		((AssociationModel)object).min_support = min_support;		
		Double min_confidence = buildMinConfidence();
		CheckerUtility.checkMinConfidence(min_confidence);
		((AssociationModel)object).min_confidence = min_confidence;
		Integer number_of_transactions = buildNumberOfTransactions();
		CheckerUtility.checkNumTransactions(number_of_transactions);
		((AssociationModel)object).number_of_transactions = number_of_transactions;
		Integer max_items = buildMaxNumberOfItemsPerTA();
		// A null result skips both the check and the assignment, so the model field keeps the
		// value AssociationModel gave it.
		if (max_items != null){
			CheckerUtility.checkMaxItems(max_items);
			((AssociationModel)object).max_number_of_items_per_TA = max_items;
		}
		Double avg_items = buildAvgNumberOfItemsPerTA();
		if (avg_items != null){
			CheckerUtility.checkAvgItems(avg_items);
			((AssociationModel)object).avg_number_of_items_per_TA = avg_items;
		}
		((AssociationModel)object).items = buildItems();
		((AssociationModel)object).itemsets = buildItemsets();
		((AssociationModel)object).association_rules = buildAssociationRules();
		// Returns the same instance the constructor created, now filled in, not a new one.
		return object;
	}

}
