package zenrimex.Core.DataMining.AssociationRules;

import java.io.File;
import java.util.Comparator;
import java.util.TreeSet;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**
 * A concrete factory for the creation of Association Model instances from a 
 * set of association rules and a set of parameter ruling the generation of
 * the mining model.
 *
 */
public final class RulesAssociationFactory extends AssociationProprietaryFactory {

/**
 * Seeded from the static AssociationModel.MAX_NUMBER_OF_ITEMSETS at construction, so later changes
 * to that static do not reach this factory.
 */
private int max_itemsets;

/**
 * Class constructor.
 * @param f A file that will contain either a XML schema (which can be used to
 * validate a XML document describing the model) either a PMML document (i.e
 * the document describing the Association model).
 * @param dd A valid data dictionary object.
 * @param ms A valid mining schema object (according to the data dictionary 
 * passed as paramaeter).
 * @param min_support The minimum value of the support.
 * @param min_confidence The minimum value of the confidence.
 * @param number_of_transactions The number of transactions upon which the 
 * model was built.
 * @param association_rules A non empty list of association rules (instances 
 * of {@link AssociationRule} objects).
 * @throws ZENRIMEXCoreException Whenever an error occurs during the creation of
 * the file f or the instantiation of the super-class implementation for basic
 * mining model objects (e.g. the application name is not a valid string, the
 * mining schema is not relative to the data-dictionary, and so on).
 */
public RulesAssociationFactory(File f, DataDictionary dd, MiningSchema ms, 
												double min_support, double min_confidence, 
												int number_of_transactions, TreeSet association_rules) 
												throws ZENRIMEXCoreException {
	super(f, dd, ms, min_support, min_confidence, number_of_transactions);
	// The caller's TreeSet is stored as given, so its comparator decides rule ordering and
	// duplicates.
	this.association_rules = association_rules;
	max_itemsets = AssociationModel.MAX_NUMBER_OF_ITEMSETS;
}


/**
 * Class constructor.
 * @param f A file that will contain either a XML schema (which can be used to
 * validate a XML document describing the model) either a PMML document (i.e
 * the document describing the Association model).
 * @param dd A valid data dictionary object.
 * @param ms A valid mining schema object (according to the data dictionary 
 * passed as paramaeter).
 * @param min_support The minimum value of the support.
 * @param min_confidence The minimum value of the confidence.
 * @param number_of_transactions The number of transactions upon which the 
 * model was built.
 * @param association_rules A non empty list of association rules (instances 
 * of {@link AssociationRule} objects).
 * @throws ZENRIMEXCoreException Whenever an error occurs during the creation of
 * the file f or the instantiation of the super-class implementation for basic
 * mining model objects (e.g. the application name is not a valid string, the
 * mining schema is not relative to the data-dictionary, and so on).
 */
public RulesAssociationFactory(File f, DataDictionary dd, MiningSchema ms, 
		double min_support, double min_confidence, int number_of_transactions, AssociationRule[] association_rules) 
		throws ZENRIMEXCoreException {
	super(f, dd, ms, min_support, min_confidence, number_of_transactions);
	// The array is gathered into a set ordered by CompareAssociationRules, so entries the
	// comparator treats as equal collapse into one.
	Comparator comp = new CompareAssociationRules();
	TreeSet set = new TreeSet(comp);
	for(int i = 0; i<association_rules.length; i++) set.add(association_rules[i]);
	this.association_rules = set;
	max_itemsets = AssociationModel.MAX_NUMBER_OF_ITEMSETS;
}


/**
 * testing method
 * @param args command line arguments, unused.
 */
public static void main(String[] args) {

}


/**
 * Creates a new Association Model according to the factory setting.
 *
 * @return The instance of a ZENRIMEXObject relative to the current proprietary
 * mining model.
 * @throws ZENRIMEXCoreException Whenever an error occurs during the creation of
 * the new mining model (e.g. wrong files).
 */
public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
	AssociationModel model = (AssociationModel)super.newInstance();
	// The static limit is shared by every AssociationModel, so this overwrites it for all later
	// models.
	AssociationModel.MAX_NUMBER_OF_ITEMSETS = max_itemsets;
	// Itemsets are derived from the rules and capped at max_itemsets. Items come only from the
	// kept itemsets, so this order must stay. An empty rule set yields an empty itemset set.
	itemsets = RdA2ItemsetUtility.compute(association_rules,max_itemsets);
	items = Itemset2ItemUtility.compute(itemsets);
	// The model receives this factory's own set references.
	model.items = this.items;
	model.itemsets = this.itemsets;
	model.association_rules = this.association_rules;
	return model;
}


/**
 * Sets the maximum number of itemsets that should be kept by the system.
 *
 * @param max integer value representing the maximum number of itemsets.
 */
public void setMaxNumberOfItemsets(int max) {
	// No range check is made. The value applies at the next newInstance call.
	max_itemsets = max;
}


}
