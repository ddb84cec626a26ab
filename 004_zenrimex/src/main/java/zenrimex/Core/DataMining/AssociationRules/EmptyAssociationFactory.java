package zenrimex.Core.DataMining.AssociationRules;

import java.io.File;
import java.util.Comparator;
import java.util.TreeSet;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**
 * Factory of empty association rule models.
 * 
 *
 */
public final class EmptyAssociationFactory extends AssociationProprietaryFactory{
	

	/**
	 * EmptyAssociationFactory constructor.
	 * 
	 * @param xml_representation A file containing the XML representation of the model.
	 * @param dd An empty data dictionary
	 * @param schema An empty mining schema.
	 * @param min_support Base minimum support
	 * @param min_confidence Base minimum confidence
	 * @param number_of_transactions The number of transactions.
	 */
	public EmptyAssociationFactory(File xml_representation, DataDictionary dd, MiningSchema schema, 
			double min_support, double min_confidence, int number_of_transactions)
			                  throws ZENRIMEXCoreException{
		// The superclass constructor runs first. The three collections are then replaced by empty
		// sets, each ordered by its own comparator so that equal entries are dropped.
		super(xml_representation, dd, schema, min_support, min_confidence, number_of_transactions);
		
		Comparator comp1, comp2, comp3;
		comp1 = new CompareItems();
		items = new TreeSet(comp1);
		
		comp2 = new CompareItemSets();
		itemsets = new TreeSet(comp2);
		
		comp3 = new CompareAssociationRules();
		// Rules are kept ordered strongest first, by confidence and then by support.
		association_rules = new TreeSet(comp3);
		
		
 }

	/**
	 * Method for testing purposes only
	 * @param args
	 */

	public static void main(String[] args) {

		// Builds an empty model from a fixed file, with support and confidence 0.5 over 10
		// transactions, and prints it.
		try {			
			
		  String s = "C:/zenrimex/empty.xml";
		  DataDictionary d = new DataDictionary();
		  MiningSchema m = new MiningSchema();
		  EmptyAssociationFactory f = new EmptyAssociationFactory(new File(s),d,m,0.5,0.5,10);	 
		  f.setAlgorithmName("Apriori");
		  AssociationModel model = (AssociationModel)f.newInstance();
	
		  System.out.println(model.toString());		 
		
		}
		catch (ZENRIMEXCoreException e) {
			System.out.println(e.getDetailErrorMessage());
		}		
	}
		
	/**
	 * Generates an empty AssociationModel
	 * 
	 * @return An empty AssociationModel object.
	 */
	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
		// The model receives its own empty sets, ordered by the same comparators as this factory's.
		// No two models built by the same factory share them.
		zenrimex.Core.DataMining.AssociationRules.AssociationModel model =
			        (zenrimex.Core.DataMining.AssociationRules.AssociationModel)super.newInstance();
		
		model.items = new TreeSet(new CompareItems());
		model.itemsets = new TreeSet(new CompareItemSets());
		model.association_rules = new TreeSet(new CompareAssociationRules());
		
		return model;
	}
	
	
}
