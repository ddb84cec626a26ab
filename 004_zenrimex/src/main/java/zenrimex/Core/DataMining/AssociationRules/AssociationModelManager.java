/*
 * Declares the operations of an association model: membership tests, adding and removing rules or
 * itemsets, transaction statistics and conversion to Weka data. AssociationModel implements it,
 * rederiving its itemsets and items from the rules after most changes.
 */
package zenrimex.Core.DataMining.AssociationRules;

import java.io.File;
import java.util.Iterator;

import zenrimex.Core.DataMining.MiningModelManager;

public interface AssociationModelManager extends MiningModelManager{ 
	public boolean contains(AssociationRuleManager rule);
	public boolean contains(ItemsetManager itemset);
	public boolean contains(ItemManager item);
	/**
	 * In AssociationModel, duplicates and rules below minimum support or confidence are rejected
	 * and return false.
	 */
	public boolean addRule(AssociationRuleManager rule);
	public void addRules(AssociationRuleManager[] rule_list);
	public AssociationModel clone(File output_path);
	public double getMinConfidence();
	public double getMinSupport();
	public int getNumberOfRules();
	public int getNumberOfItemsets();
	public int getNumberOfTransactions();
	public int getNumberOfItems();
	public Integer getMaxTransactionSize();
	public Double getAverageTransactionSize();
	public Iterator getItemsets();
	public Iterator getItems();
	public Iterator getAssociationRules();
	public boolean removeItemset(ItemsetManager itemset);
	public void removeItemsets(ItemsetManager[] itemsets);
	/**
	 * With rebuild_itemsets false, itemsets and items keep entries no longer used by any rule.
	 */
	public boolean removeRule(AssociationRuleManager rule, boolean rebuild_itemsets);
	public void removeRules(AssociationRuleManager[] rule_list, boolean rebuild_itemsets);
	public boolean isBoolean();
	/**
	 * Declared as Object; AssociationModel returns weka.core.Instances.
	 */
	public Object itemsetsToInstances();
	public Object rdaToInstances();
	public void setAvgTransactionSize(double avg_number_per_TA);
	public void setMaxTransactionSize(int max_number_per_TA);
}
