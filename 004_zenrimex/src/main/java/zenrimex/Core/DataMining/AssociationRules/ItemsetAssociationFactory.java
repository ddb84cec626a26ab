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
 * set of itemset and a set of parameter ruling the generation of the model.
 *
 */
public final class ItemsetAssociationFactory extends AssociationProprietaryFactory {

/**
 * Seeded from the static AssociationModel.MAX_NUMBER_OF_RULES at construction, so later changes to
 * that static do not reach this factory.
 */
private int max_rules;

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
 * @param itemsets A list of itemsets (instances of 
 * {@link Itemset} objects).
 * @throws ZENRIMEXCoreException Whenever an error occurs during the creation of
 * the file f or the instantiation of the super-class implementation for basic
 * mining model objects (e.g. the application name is not a valid string, the
 * mining schema is not relative to the data-dictionary, and so on).
 */
public ItemsetAssociationFactory(File f, DataDictionary dd, MiningSchema ms, 
																double min_support, double min_confidence, 
																int number_of_transactions, TreeSet itemsets) 
																throws ZENRIMEXCoreException {
	super(f, dd, ms, min_support, min_confidence, number_of_transactions);
	// The caller's TreeSet is stored as given, so its comparator decides the ordering and which
	// itemsets count as duplicates.
	this.itemsets = itemsets;
	max_rules = AssociationModel.MAX_NUMBER_OF_RULES;	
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
 * @param itemsets A list of itemsets (instances of 
 * {@link Itemset} objects).
 * @throws ZENRIMEXCoreException Whenever an error occurs during the creation of
 * the file f or the instantiation of the super-class implementation for basic
 * mining model objects (e.g. the application name is not a valid string, the
 * mining schema is not relative to the data-dictionary, and so on).
 */
public ItemsetAssociationFactory(File f, DataDictionary dd, MiningSchema ms, 
		double min_support, double min_confidence, int number_of_transactions, Itemset[] itemsets) 
		throws ZENRIMEXCoreException {
	super(f, dd, ms, min_support, min_confidence, number_of_transactions);
	// The array is gathered into a set ordered by CompareItemSets, so entries the comparator
	// treats as equal collapse into one.
	Comparator comp = new CompareItemSets();
	TreeSet set = new TreeSet(comp);
	for(int i = 0; i<itemsets.length; i++) set.add(itemsets[i]);
	this.itemsets = set;
	max_rules = AssociationModel.MAX_NUMBER_OF_RULES;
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
	// The static limit is shared by every AssociationModel, so building a model here also changes
	// it for later models.
	AssociationModel.MAX_NUMBER_OF_RULES = max_rules;
	// An empty itemset collection skips both utilities and leaves the model with empty item and
	// rule sets.
	if(!itemsets.isEmpty()) {
		items = Itemset2ItemUtility.compute(itemsets);
		association_rules = Itemset2RdAUtility.compute(itemsets,min_confidence,max_rules);
	} else {
		items = new TreeSet();
		association_rules = new TreeSet(new CompareItemSets());
	}
	// The model gets this factory's own set references, so a later newInstance call rebinds the
	// factory fields but leaves sets already handed out in place.
	model.items = this.items;
	model.itemsets = this.itemsets;
	model.association_rules = this.association_rules;
	return model;
}


/**
 * Sets the maximum number of association rules that a model can contain.
 * By setting this value the user can control the number of association rules
 * in the model thus controlling (indirectly) the space occupancy of the mining
 * model.
 *
 * @param max integer representing the max number of rules.
 */
public void setMaxNumberOfRules(int max) {
	// No range check is made. The value takes effect at the next newInstance, which also copies it
	// into the static limit.
	this.max_rules = max;
}


}
