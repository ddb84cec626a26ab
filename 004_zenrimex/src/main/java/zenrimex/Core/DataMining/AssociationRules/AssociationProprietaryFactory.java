package zenrimex.Core.DataMining.AssociationRules;

import java.io.File;
import java.util.TreeSet;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataMining.ModelProprietaryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**
 * Collects the thresholds and transaction statistics from which newInstance builds an
 * AssociationModel. The optional statistics stay null unless their setters are called.
 */
public abstract class AssociationProprietaryFactory extends ModelProprietaryFactory{
	//the set of the rules obtained during the analysis
	protected TreeSet association_rules;
	//the average number of items per transaction. This parameter may be not specified (null value)
	protected Double avg_number_of_items_per_TA;
	//the number of distinct items used in the model
	protected TreeSet items;
	//the set of itemsets founded during the analysis
	protected TreeSet itemsets;
	//the maximum number of items in an TA (transaction). This parameter may be not specified (null value) 
	protected Integer max_number_of_items_per_TA;
	//the minimim confidence value used in the analysis
	protected Double min_confidence;
	//the minimim support value used in the analysis
	protected Double min_support;
	//the number of transactions in the model
	protected Integer number_of_transactions;
	
	
	/**
	 * This constructor initializes a factory for the creation of the association model.
	 *
	 * @param f the file of the model.<br>
	 * @param dd the dictionary of the problem.
	 * @param ms the mining schema of the problem.
	 * @param min_support the minimum support parameter.
	 * @param min_confidence the minimum confidence parameter.
	 * @param number_of_transactions the number of transactions in the current model
	 *
	 */
	public AssociationProprietaryFactory(File f, DataDictionary dd, MiningSchema ms, double min_support, double min_confidence, int number_of_transactions) throws ZENRIMEXCoreException{
		// Each value is passed to CheckerUtility before it is stored, so a rejected value throws
		// before the later parameters are checked or assigned.
		super(f,dd, ms);
		zenrimex.Core.DataMining.AssociationRules.CheckerUtility.checkMinSupport(new Double(min_support));
		this.min_support = new Double(min_support);
		zenrimex.Core.DataMining.AssociationRules.CheckerUtility.checkMinConfidence(new Double(min_confidence));
		this.min_confidence = new Double(min_confidence);
		zenrimex.Core.DataMining.AssociationRules.CheckerUtility.checkNumTransactions(new Integer(number_of_transactions));
		this.number_of_transactions = new Integer(number_of_transactions);
	}
	
	
	/**
	 * Only the thresholds, the transaction count and the two statistics are assigned here. The
	 * item, itemset and rule sets held by the factory are not set on the model in this method.
	 */
	public zenrimex.Core.ZENRIMEXObject newInstance() throws zenrimex.Core.ZENRIMEXCoreException{
		AssociationModel model = new AssociationModel(physical_file);
		// The setters return a MiningModel, so each result is cast back to AssociationModel.
		model = (zenrimex.Core.DataMining.AssociationRules.AssociationModel)setMiningSchema((zenrimex.Core.DataMining.MiningModel)model);
		model = (zenrimex.Core.DataMining.AssociationRules.AssociationModel)setDataDictionary((zenrimex.Core.DataMining.MiningModel)model);
		// The algorithm and model names are applied only when the factory has them. Otherwise they
		// are left unset by this method.
		if (algorithm_name!=null)
			model = (zenrimex.Core.DataMining.AssociationRules.AssociationModel)setAlgorithmName((zenrimex.Core.DataMining.MiningModel)model);
		if (model_name!=null)
			model = (zenrimex.Core.DataMining.AssociationRules.AssociationModel)setModelName((zenrimex.Core.DataMining.MiningModel)model);
		// The Double and Integer wrappers are immutable, so sharing them between the factory and
		// the model is harmless.
		model.min_support = min_support;
		model.min_confidence = min_confidence;
		model.number_of_transactions = number_of_transactions;
		model.max_number_of_items_per_TA = max_number_of_items_per_TA;
		model.avg_number_of_items_per_TA = avg_number_of_items_per_TA;
		return model;
	}
	
	
	
	/**
	 * This method sets the average number of items in a transaction.
	 * <p>
	 * @param avg_number_of_items_per_TA the average number of items in a transaction.
	 * @throws AssociationModelException if the value is rejected by the check.
	 */
	public void setAvgNumberOfItemsPerTA(double avg_number_of_items_per_TA) throws zenrimex.Core.DataMining.AssociationRules.AssociationModelException{
		// The check runs before the assignment, so a rejected value leaves the previous one in
		// place.
		zenrimex.Core.DataMining.AssociationRules.CheckerUtility.checkAvgItems(new Double(avg_number_of_items_per_TA));
		this.avg_number_of_items_per_TA = new Double(avg_number_of_items_per_TA);
	}
	
	
	/**
	 * This method sets the maximal number of items in a transaction.
	 * <p>
	 *
	 * @param max_number_of_items_per_TA a maximum number of items.
	 * @throws MiningModelException if the value is rejected by the check.
	 */
	public void setMaxNumberOfItemsPerTA(int max_number_of_items_per_TA) throws MiningModelException{
		// As with the average, a rejected maximum leaves the stored value unchanged.
		CheckerUtility.checkMaxItems(new Integer(max_number_of_items_per_TA));
		this.max_number_of_items_per_TA = new Integer(max_number_of_items_per_TA);
		
	}
	
	
	
	
	
}
