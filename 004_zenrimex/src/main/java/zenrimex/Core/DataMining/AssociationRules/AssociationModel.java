package zenrimex.Core.DataMining.AssociationRules;

import java.io.File;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningModel;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;
import zenrimex.Core.XSLResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/** 
 * This class implements the model for association rules.<br> <br> To use
 * the class you need to know that: <br> <br> An item (implemented in the
 * Item class) is a pair \langle attribute name, value \rangle. E.g., if
 * Coke=yes occurs in a transaction then it means that the item Coke is
 * true. An itemset (implemented in the Itemset class) is a set of n
 * items. An association rule (implemented in the AssociationRule class)
 * links an antecedent itemset to a consequent itemset. <br>
 * <br>
 * A transaction is basket of items and in general may be associated with an ID, but this is not necessary.<br>
 * The itemsets and the association rules
 * have support and/or confidence.
 */
public class AssociationModel extends MiningModel implements AssociationModelManager{
	/**
	 * The limit passed to RdA2ItemsetUtility when the itemsets are derived from the rules.
	 */
	public static int MAX_NUMBER_OF_ITEMSETS = 5000;
	/**
	 * Used as the limit for RdA2ItemsetUtility by addRules, removeRule and removeRules when they
	 * rebuild the itemsets from the rules; addRule uses MAX_NUMBER_OF_ITEMSETS instead.
	 */
	public static int MAX_NUMBER_OF_RULES = 5000;
	/**
	 * The set of association rules extracted or loaded in the model.
	 */
	protected TreeSet association_rules;
	/**
	 * The average number of items per transaction. If this prmeter is not specified then it is null.
	 *
	 */
	protected Double avg_number_of_items_per_TA;
	/**
	 * The set of items in the model. These items may be derived from other objects.
	 */
	protected TreeSet items;
	/**
	 * The set of itemsets extracted or loaded in the model.
	 * These itemsets may be derived from other objects.
	 *
	 */
	protected TreeSet itemsets;
	
	
	
	/**
	 * The maximal number of items founded in a transaction. It is set to null if this parameter is unknown.
	 *
	 */
	protected Integer max_number_of_items_per_TA;
	/**
	 * The minimum confidence for the model.
	 *
	 */
	protected Double min_confidence;
	/**
	 * The minimum support for the model.
	 *
	 */
	protected Double min_support;
	/**
	 * The number of transactions expressed by the association model.
	 *
	 */
	protected Integer number_of_transactions; 
	
	/**
	 * The rule, itemset and item sets and the thresholds start unassigned here. The methods below
	 * dereference them without null checks, so whoever builds the model must set them first.
	 */
	protected AssociationModel(File physical_path){
		super(physical_path);
	}

	
	/**
	 * This method adds at the current model an association rule. The rule is rejected if it is already present or if
	 * its support or confidence is below the thresholds of the model. The rule has to be correctly 
	 * initialized before calling addRule. The method automatically adds the identified itemsets and items from  
	 * the rule's head and body in the model.
	 * <p>
	 * @param rule the rule to be added in the model.
	 * @return true if the rule had been correctly added to the model, false otherwise.
	 */
	public boolean addRule(AssociationRuleManager rule){
		//rejects duplicates and rules under the thresholds
		if (contains(rule))
			return false;
		// min_support is unboxed for this comparison, so it must be set before any rule is added.
		// A rule exactly at a threshold is kept: with a minimum of 0.1, a support of 0.1 passes.
		if (rule.getSupport() < min_support)
			return false;
		if (rule.getConfidence() < min_confidence)
			return false;
		// The TreeSet places the rule by its ordering, while contains() above matches by equals().
		association_rules.add(rule);
		//adds the itemsets from the rule
		itemsets = RdA2ItemsetUtility.compute(association_rules, MAX_NUMBER_OF_ITEMSETS);
		//adds the items from the itemsets
		items = Itemset2ItemUtility.compute(itemsets);
		return true;
	}
	
	
	/**
	 * This method adds multiple rules to the model. This method is more efficient than repeatedly calling addRule(AssociationRule rule).
	 * This is because the rules are processed (support and confidence and other controls are obtained) as a group.
	 * Then the itemsets and the items are retrieved.
	 *
	 * <p>
	 * @param rules the list of rules to add to the model.
	 */
	public void addRules(AssociationRuleManager[] rules){
		// Every element must be an AssociationRule, or the cast throws ClassCastException.
		// contains() also sees the rules added earlier in this loop, so a second copy in the same
		// array is rejected. As in addRule, values equal to a threshold are accepted.
		for (int i=0 ; i<rules.length ; i++){
			AssociationRule rule = (AssociationRule)rules[i];
			if (!contains(rule))
				if (rule.getSupport() >= min_support)
					if (rule.getConfidence() >= min_confidence)
						association_rules.add(rules[i]);
		}
		// The itemsets and items are derived once for the whole batch, not once per rule. This
		// also runs when no rule was accepted.
		itemsets = RdA2ItemsetUtility.compute(association_rules, MAX_NUMBER_OF_RULES);
		items = Itemset2ItemUtility.compute(itemsets);
	}
	
	
	
	
	/**
	 * This method adds the PMMLItems to a PMML document.
	 *
	 */
	protected Vector appendPMMLItems(Element association_model){
		// Items are appended in iteration order, and the TreeSet holds no duplicates, so an item's
		// id equals its index in this vector plus one. The third item gets id 3 and sits at index
		// 2. appendPMMLItemsets relies on this to build itemRef.
		Vector ht_item = new Vector();
		int id = 0;
		for(Iterator iter=items.iterator() ; iter.hasNext() ; ){	
			id++;
			Item item = (Item)iter.next();
			Element el = XMLUtility.doc.createElement("Item");
			XMLUtility.setAttribute(el,"id", (new Integer(id)).toString());
			XMLUtility.setAttribute(el,"value", item.toString());
			if (item.mapped_value!=null){
				XMLUtility.setAttribute(el, "mappedValue", item.mapped_value);
			}
			if (item.weight!=null)
				el.setAttribute("weight",item.weight.toString());
			association_model.appendChild(el);
			if (!ht_item.contains(item)){
				ht_item.add((Object)item);			
			}
		}
		return ht_item;
	}
	//REMARK:
	//an association itemset is composed by a list of items and a support and a probability value
	/**
	 * This method adds the PMMLItemsets to a PMML document.
	 *
	 */
	protected Vector appendPMMLItemsets(Element association_model, Vector ht_items){
		// As with the items, each itemset's id is its index in the returned vector plus one.
		// appendPMMLRules resolves antecedent and consequent through this vector.
		Vector ht_itemsets = new Vector();
		Iterator iter = itemsets.iterator();
		int id = 0;
		while(iter.hasNext()){
			id++;
			Itemset itemset = (Itemset)iter.next();
			Element el = XMLUtility.doc.createElement("Itemset");
			el.setAttribute("id",(new Integer(id)).toString());
			el.setAttribute("numberOfItems",(new Integer(itemset.getSize())).toString());
			if (itemset.getSupport()!=null){
				el.setAttribute("support",(new Double(itemset.getSupport())).toString());
			}
			for(Iterator iter2 = itemset.getItems() ; iter2.hasNext() ;){
				Item item = (Item)iter2.next();
				//'item' is an item descriptor
				Element ref = XMLUtility.doc.createElement("ItemRef");
				// The lookup uses equals(). An item that is not in ht_items gives indexOf -1,
				// which is written as itemRef 0.
				ref.setAttribute("itemRef",(new Integer(ht_items.indexOf(item)+1)).toString());
				el.appendChild(ref);
			}
			association_model.appendChild(el);
			if (!ht_itemsets.contains(itemset))
				ht_itemsets.add((Object)itemset);
		}
		return ht_itemsets;
	}
	
	
	/**
	 * This method adds the PMMLRules to a PMML document.
	 *
	 */
	protected void appendPMMLRules(Element association_model, Vector ht_itemsets){
		Iterator iter = association_rules.iterator();
		while(iter.hasNext()){
			AssociationRule rule = (AssociationRule)iter.next();
			Element el = XMLUtility.doc.createElement("AssociationRule");
			el.setAttribute("support",(new Double(rule.getSupport())).toString());
			el.setAttribute("confidence",(new Double(rule.getConfidence())).toString());
			//1) append the 'antecedent'
			ItemsetManager antecedent = rule.getAntecedent();
			// The antecedent and consequent are found by equals() in the itemsets vector. An
			// itemset that is not there is written as 0.
			el.setAttribute("antecedent",(new Integer(ht_itemsets.indexOf(antecedent)+1)).toString());
			//2) append the 'consequent'
			ItemsetManager consequent = rule.getConsequent();
			el.setAttribute("consequent",(new Integer(ht_itemsets.indexOf(consequent)+1)).toString());
			association_model.appendChild(el);
		}
	}
	
	
	
	
	/**
	 * This method clones the AssociationModel.
	 *
	 * @param output_path the physical path of the new model.
	 * 
	 * @return the cloned model
	 */
	public AssociationModel clone(File output_path){
		// The TreeSet copies hold the same item, itemset and rule objects as this model, so
		// changing one of those objects affects both models. The thresholds, the transaction count
		// and both names must be non-null, or the unboxing and new String() throw
		// NullPointerException.
		AssociationModel output = new AssociationModel(output_path);
		//the dictionary
		output.data_dictionary = (DataDictionary)data_dictionary.clone();
		//the mining schema
		output.mining_schema = (mining_schema==null) ? null : (MiningSchema)mining_schema.clone();
		output.min_support = new Double(getMinSupport());
		output.min_confidence = new Double(getMinConfidence());
		output.number_of_transactions = new Integer(getNumberOfTransactions());
		output.items = new TreeSet(items);
		output.itemsets = new TreeSet(itemsets);
		output.association_rules = new TreeSet(association_rules);
		output.model_name = new String(getModelName());
		output.algorithm_name = new String(getAlgorithmName());
		//the transaction statistics are optional and may be null
		output.max_number_of_items_per_TA = (getMaxTransactionSize()==null) ? null : new Integer(getMaxTransactionSize().intValue());
		output.avg_number_of_items_per_TA = (getAverageTransactionSize()==null) ? null : new Double(getAverageTransactionSize().doubleValue());
		return output;
	}
	
	
	
	/**
	 * This method checks if a rule is present in the model. The method uses the equals() method of the AssociationRule class to establish if two rules are equal.<br>  
	 *
	 * @param rule the AssociationRule to be searched in the model.  
	 * 
	 * @return true if the rule is present in the model, false otherwise.
	 */
	public boolean contains(AssociationRuleManager rule){
		// A linear scan using AssociationRule.equals(), not the TreeSet ordering, so each call
		// costs time proportional to the number of rules.
		for(Iterator iter = association_rules.iterator();iter.hasNext();){
			AssociationRule i = (AssociationRule)iter.next();
			if(i.equals(rule)) return true;
		}
		return false;
	}
	
	
	
	/**
	 * This method checks if an itemset is present in the model. The method uses the equals() method of the Itemset class to establish if two itemsets are equal.<br>  
	 *
	 * @param itemset the Itemset to be searched in the model.  
	 * 
	 * @return true if the itemset is present in the model, false otherwise.
	 */
	public boolean contains(ItemsetManager itemset){
		// A linear scan of the itemsets using Itemset.equals().
		for(Iterator iter = itemsets.iterator();iter.hasNext();){
			Itemset i = (Itemset)iter.next();
			if(i.equals(itemset)) return true;
		}
		return false;
	}
	
	
	
	/**
	 * This method checks if an item is present in the model. The method uses the equals() method of the Item class to establish if two items are equal.<br>  
	 *
	 * @param item the item to be searched in the model.  
	 * 
	 * @return true if the item is present in the model, false otherwise.
	 */
	public boolean contains(ItemManager item){
		// A linear scan of the items using Item.equals().
		for(Iterator iter = items.iterator();iter.hasNext();){
			Item i = (Item)iter.next();
			if(i.equals(item)) return true;
		}
		return false;
	}
	
	
	/**
	 * This method returns the set of association rules present in the model.
	 * <p>
	 * @return an iterator with the  rules found in the model.
	 */
	public Iterator getAssociationRules(){
		return association_rules.iterator();
	}
	
	
	/**
	 * This method returns the average number of items in a transaction. If the value is not specified it is null.
	 * <p>
	 * @return the average number of items in the transactions.
	 */
	public Double getAverageTransactionSize(){
		return avg_number_of_items_per_TA;
	}
	
	
	/**
	 * This method returns an iterator with the set of distinct items present in the itemsets.
	 * This iterator returns Item objects.
	 * If no items are found then the iterator is empty.
	 *
	 * @return the iterator with the set of items 
	 */
	public Iterator getItems(){
		return items.iterator();
	}
	
	
	/**
	 * This method returns the set of itemsets present in the model.
	 *
	 * @return an iterator with the itemsets found in the model.
	 */
	public Iterator getItemsets(){
		return itemsets.iterator();
	}
	
	
	/**
	 * For statistical information, this method returns the maximal number of items in a transaction. If the value is not specified it is null.
	 * <p>
	 * @return the maximum number of items per transaction.
	 */
	public Integer getMaxTransactionSize(){
		return max_number_of_items_per_TA;
	}
	
	
	/**
	 * This method returns the minimum confidence of the model.
	 * 
	 * @return the Minmum confidence.
	 */
	public double getMinConfidence(){
		return min_confidence.doubleValue();
	}
	
	
	/**
	 * This method returns the minimum support of the model.
	 * 
	 * @return the Minmum support.
	 */
	public double getMinSupport(){
		return min_support.doubleValue();
	}
	
	
	/**
	 * This method returns the number of distinct items present in the model.
	 *
	 * @return the number of items
	 */
	public int getNumberOfItems(){
		return items.size();
	}
	
	
	/**
	 * This method returns the number of itemsets present in the model.
	 *
	 * @return the number of itemsets
	 */
	public int getNumberOfItemsets(){
		return itemsets.size();
	}
	
	
	/**
	 * This method returns the number of association rules present in the model.
	 *
	 * @return the number of Association rules
	 */
	public int getNumberOfRules(){
		return association_rules.size();
	}
	
	
	/**
	 * This method returns the number of transactions of the model.
	 *
	 * @return the number of Transactions.
	 */
	public int getNumberOfTransactions(){
		return number_of_transactions.intValue();
	}
	
	
	/**
	 * This method returns the type of the object.
	 * 
	 * @return the object type.
	 */
	public ZENRIMEXObjectType getType(){
		return ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL;
	}
	
	/**
	 * This method returns true if the model consists of only boolean items. It returns false otherwise.
	 *
	 * @return true if the model has boolean items, false otherwise.
	 */
	public boolean isBoolean(){
		// An empty model is reported as not boolean rather than vacuously boolean.
		if (items.size()==0)
			return false;
		
		for(Iterator iter=items.iterator(); iter.hasNext();){
			Item item = (Item)iter.next();
			if (!item.isBoolean())
				return false;
		}
		return true;
	}
	
	
	/**
	 * This method returns true if the model is empty, false otherwise. The model is empty when it contains no itemsets and no rules.
	 *
	 * @return true if the model is empty, false otherwise. 
	 */
	public boolean isEmpty(){
		// Items are not considered. A model whose rules and itemsets are both empty counts as
		// empty whatever its item set holds.
		return ((itemsets.size()==0) && (association_rules.size()==0));
	}
	
	
	/**
	 * This method converts the set of itemsets onto Weka instances.
	 *
	 * @return the weka.core.Instances object generated for the current model.
	 */
	public Object itemsetsToInstances(){
		FastVector fv = new FastVector();
		//a null list of values makes a string attribute
		fv = null;
		Attribute itemset_attr = new Attribute("itemset",fv);
		Attribute itemset_cardinality_attr = new Attribute("itemset_cardinality");
		Attribute itemset_support_attr = new Attribute("itemset_support");
		FastVector attributes = new FastVector();
		attributes.addElement(itemset_attr);
		attributes.addElement(itemset_cardinality_attr);
		attributes.addElement(itemset_support_attr);
		Instances ris = new Instances(model_name+String.valueOf("_association_rules"), attributes, 0);
		Iterator iter = getItemsets();
		while(iter.hasNext()){
			// setDataset must come before the string setValue. Weka resolves a string value
			// through the attribute of the assigned dataset.
			Instance instance = new Instance(3);
			Itemset itemset = (Itemset)iter.next();
			instance.setDataset(ris);
			instance.setValue(0,itemset.toTransaction().toString());
			instance.setValue(1,itemset.getSize());
			if (itemset.getSupport()!=null){
				instance.setValue(2,itemset.getSupport().doubleValue());
			}
			else{
				// An itemset without support is recorded as a missing value, not as 0.
				instance.setMissing(2);
			}
			ris.add(instance);
		}
		return ris;
	}
	
	
	public static void main(String[] args){
		try{
			File f = new File("C:/Documents and Settings/user/zenrimex/Repository/Models/Rda/tmp.xml");
			AssociationRepositoryFactory fact = new AssociationRepositoryFactory(f);
			AssociationModel m = (AssociationModel)fact.newInstance();
			AssociationModel m2 = m.clone(new File(""));
			Itemset ant = new Itemset(); 
			Itemset cons = new Itemset(); 
			Item item1 = new Item("CIOCCOLATINI");
			Item item2 = new Item("ACQUE_MINERALI");
			Item item3 = new Item("PANDORO_TRADIZIONALE");
			ant.addItem(item1);
			cons.addItem(item2);
			cons.addItem(item3);
			AssociationRule r = new AssociationRule(ant,cons,0.5,0.5);
			System.out.println(m.removeRule(r,false));
			
			System.out.println(m2.contains(r));
		}catch(ZENRIMEXCoreException ex){
			System.out.println(ex.getDetailErrorMessage());
		}
	}
	
	/**
	 * This method converts the set of rules onto Weka instances.
	 *
	 * @return the weka.core.Instances object generated for the current model.
	 */
	public Object rdaToInstances(){
		FastVector fv = new FastVector();
		//a null list of values makes a string attribute
		fv = null;
		Attribute head_attr = new Attribute("head",fv);
		// Passing the same null list again makes body a second string attribute.
		Attribute body_attr = new Attribute("body",fv);
		Attribute head_cardinality_attr = new Attribute("head_cardinality");
		Attribute body_cardinality_attr = new Attribute("body_cardinality");
		Attribute rda_support_attr = new Attribute("rda_support");
		Attribute rda_confidence_attr = new Attribute("rda_confidence");
		FastVector attributes = new FastVector();
		attributes.addElement(head_attr);
		attributes.addElement(body_attr);
		attributes.addElement(head_cardinality_attr);
		attributes.addElement(body_cardinality_attr);
		attributes.addElement(rda_support_attr);
		attributes.addElement(rda_confidence_attr);
		Instances ris = new Instances(model_name+String.valueOf("_association_rules"), attributes, 0);
		Iterator iter = getAssociationRules();
		while(iter.hasNext()){
			AssociationRule rule = (AssociationRule)iter.next();
			// The column named head is filled from the antecedent and the column named body from
			// the consequent.
			Itemset head = rule.antecedent;
			Itemset body = rule.consequent;
			Instance instance = new Instance(6);
			// The dataset must be attached before the two string values are set.
			instance.setDataset(ris);
			instance.setValue(0,head.toTransaction().toString());
			instance.setValue(1,body.toTransaction().toString());
			instance.setValue(2,head.getSize());
			instance.setValue(3,body.getSize());
			instance.setValue(4,rule.getSupport());
			instance.setValue(5,rule.getConfidence());
			ris.add(instance);
		}
		return ris; 
	}
	
	
	
	/**
	 * This method removes an itemset from the model. The method uses the equals() method of the Itemset class to locate the itemset to remove
	 * from the itemsets of the model. The rules containing the itemset are removed too.
	 *
	 * @param itemset the itemset to remove.
	 * 
	 * @return true if the itemset was successfully removed.
	 */
	public boolean removeItemset(ItemsetManager itemset){
		// TreeSet.remove finds the itemset by the set's ordering. When nothing is removed, the
		// rules and items are left unchanged.
		boolean ris = itemsets.remove(itemset);
		if (ris){
			//removing the rules involved
			Iterator iter = association_rules.iterator();
			// The matching rules are collected first and removed afterwards. Removing them from
			// the TreeSet while its iterator is in use would throw
			// ConcurrentModificationException.
			Vector v = new Vector();
			while(iter.hasNext()){
				AssociationRule rule = (AssociationRule)iter.next();
				if (rule.contains(itemset))
					v.add(rule);
			}
			//removes the rules found
			for(int j=0 ; j<v.size() ; j++){
				AssociationRule rule = (AssociationRule)v.get(j);
				association_rules.remove(rule);
			}

			//recomputes the items from the remaining itemsets
			items = Itemset2ItemUtility.compute(itemsets);
			return ris;
		}
		return ris;
	}
	
	
	
	/**
	 * This method removes a group of itemsets from the model . The method uses the equals() method of the Itemset class to locate the itemsets to remove
	 * from the itemsets of the model. The rules containing one of the itemsets are removed too.
	 *
	 * @param itemsets the itemsets to remove.
	 */
	public void removeItemsets(ItemsetManager[] itemsets){
		// Each call already removes the rules of the itemsets it finds. The pass below also
		// removes rules containing a listed itemset that was not among the model's itemsets.
		for(int i=0 ; i<itemsets.length ; i++)
			removeItemset(itemsets[i]);
		
		// The parameter hides the field, so this.itemsets and this.association_rules refer to the
		// model's own sets.
		Iterator iter = this.association_rules.iterator();
		Vector v = new Vector();
		while(iter.hasNext()){
			AssociationRule rule = (AssociationRule)iter.next();
			for(int i=0 ; i<itemsets.length ; i++){
				if (rule.contains(itemsets[i])){
					v.add(rule);
					// The break stops a rule that contains several listed itemsets from being
					// collected more than once.
					break;
				}
			}
		}
		//removes the rules found
		for(int j=0 ; j<v.size() ; j++){
			AssociationRule rule = (AssociationRule)v.get(j);
			association_rules.remove(rule);
		}
		
		
		//recomputes the items from the remaining itemsets
		items = Itemset2ItemUtility.compute(this.itemsets);
	}
	
	
	
	/**
	 * This method removes an association rule. The method uses the equals() method of the AssociationRule class to locate the rule to remove
	 * from the rules of the model.
	 * If rebuild_itemsets it is set to true, then the set of itemsets in the model is derived from the new set of rules.<br>
	 * Note: if the itemsets are not rebuilt the items are still present in the model. The support and confidence of the rule is
	 * not considered here.
	 * <p>
	 * @param rule the rule to delete 
	 * @param rebuild_itemsets set at true if the itemsets of the model have to be rebuilt. Setting this parameter at true is, in general,
	 * an expansive operation but it ensures fair results in the model. This is because when a rule is deleted from
	 * the model some itemsets may be no more necessary.
	 * @return true if the rule was removed.
	 */
	public boolean removeRule(AssociationRuleManager rule, boolean rebuild_itemsets){
		// When rebuild_itemsets is false, or nothing was removed, the itemsets and items stay as
		// they were, including those only the removed rule used.
		boolean ris = association_rules.remove(rule);
		if (rebuild_itemsets){
			if (ris==true){
				//derives a new set of itemsets from the new set of rules
				itemsets = RdA2ItemsetUtility.compute(association_rules, MAX_NUMBER_OF_RULES);
				//derives a new set of items from the new set of itemsets
				items = Itemset2ItemUtility.compute(itemsets);
			}
		}
		return ris;
	}
	
	
	
	/**
	 * This method removes a group of association rules. The method uses the equals() method of the AssociationRule class to locate the rules to remove
	 * from the rules of the model.
	 * If rebuild_itemsets it is set to true, then the set of itemsets in the model is derived from the new set of rules.<br>
	 * Note: if the itemsets are not rebuilt the items are still present in the model. The support and confidence of the rule is
	 * not considered here.
	 * <p>
	 * @param rules the rule to delete 
	 * @param rebuild_itemsets set at true if the itemsets of the model have to be rebuilt. Setting this parameter at true is, in general,
	 * an expansive operation but it ensures fair results in the model. This is because when a rule is deleted from
	 * the model some itemsets may be no more necessary.
	 */
	public void removeRules(AssociationRuleManager[] rules, boolean rebuild_itemsets){
		// b1 records whether at least one rule was removed, so the itemsets are derived only once
		// and only when something changed.
		boolean b1 = false;
		for(int i=0 ; i<rules.length ; i++)
			if (association_rules.remove(rules[i]))
				b1 = true;
		if (rebuild_itemsets && b1) {
			itemsets = RdA2ItemsetUtility.compute(association_rules, MAX_NUMBER_OF_RULES);
			items = Itemset2ItemUtility.compute(itemsets);
		}
	}
	
	
	/**
	 * This method creates the HTML code for the model. The code is put in the same path of the XML document storing the model,
	 * with the '.html' extension appended. The XSL sheet used for this tranformation is given by the XSLResolver for the association model type.
	 * <p>
	 *
	 * @throws zenrimex.Core.ZENRIMEXCoreException if the transformation is not successfull.
	 */
	public void saveHTML() throws zenrimex.Core.ZENRIMEXCoreException{
		XSLResolver resolver = new XSLResolver(ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL);
		String physical_path = getPhysicalObject().getAbsolutePath();
		String xsl_path = resolver.getXSLPath();
		// The suffix is appended to the full file name, so "model.xml" becomes "model.xml.html".
		String html_path = physical_path + ".html";
		try{
			XMLUtility.formatting(physical_path,xsl_path, html_path,null,null);
		}catch(Exception e ){
			String msg = "Exception found during the HTML code generation.";
			msg = e.toString();
			throw new zenrimex.Core.ZENRIMEXCoreException(msg, msg, 15);
		}
	}
	
	
	/**
	 * This method saves the AssociationModel to the local repository.
	 * 
	 * @throws zenrimex.Core.ZENRIMEXCoreException if exceptions occur during the saving operation. 
	 */
	public void saveToRepository() throws zenrimex.Core.ZENRIMEXCoreException{
		//document initialization
		Document tmp_doc_assoc = initializeDocument();
		Element association_model = XMLUtility.doc.createElement("AssociationModel");
		//appending the mining SCHEMA
		if (mining_schema!=null){
			// appendMiningSchema returns the element to use afterwards, so its result replaces
			// association_model.
			association_model = MiningModel.appendMiningSchema(mining_schema, association_model);
		}
		//appending the PMML parameters as attributes to the Root Node
		setAttributes(association_model);
		//appending the items
		Vector items_vector = appendPMMLItems(association_model);
		// The order is required: itemset refs are taken from positions in the item vector, and
		// rule refs from positions in the itemset vector.
		Vector itemsets_vector = appendPMMLItemsets(association_model, items_vector);
		// The item vector is no longer needed once the itemset refs are written. Clearing it lets
		// it be collected before the rules are appended.
		items_vector = null;
		System.gc();
		//appending the association rules
		appendPMMLRules(association_model, itemsets_vector);
		//appending the generated node to the STATE node
		tmp_doc_assoc.getDocumentElement().appendChild(association_model);
		itemsets_vector = null;
		System.gc();
		//saving the tree on the physical file 
		XMLUtility.toFile(object_path.getAbsolutePath(), tmp_doc_assoc);
	}
	
	
	
	
	
	
	/**
	 * This method append to association_model the attributes of the PMML document.
	 *
	 *
	 */
	protected Element setAttributes(Element association_model) throws AssociationModelException{
		//ATTRIBUTES of the ROOT
		association_model.setAttribute("functionName","associationRules");
		//2) algorithmName
		association_model.setAttribute("algorithmName",algorithm_name);
		//3) modelName
		association_model.setAttribute("modelName",model_name);
		//4) min_support
		association_model.setAttribute("minimumSupport",min_support.toString());
		//5) min_confidence
		association_model.setAttribute("minimumConfidence",min_confidence.toString());
		//6) number_of_transactions
		association_model.setAttribute("numberOfTransactions",number_of_transactions.toString());
		//7) number_of_items
		association_model.setAttribute("numberOfItems",(new Integer(items.size())).toString());
		//8) number_of_itemsets
		association_model.setAttribute("numberOfItemsets",(new Integer(itemsets.size())).toString());
		//9) number of rules 
		association_model.setAttribute("numberOfRules",(new Integer(association_rules.size())).toString());
		//10) number of max items per transaction
		if (max_number_of_items_per_TA!=null)
			association_model.setAttribute("maxNumberOfItemsPerTA",max_number_of_items_per_TA.toString());
		//11) number of avg items per transaction
		if (avg_number_of_items_per_TA!=null)
			association_model.setAttribute("avgNumberOfItemsPerTA",avg_number_of_items_per_TA.toString());
		// min_support, min_confidence and number_of_transactions must be non-null here. The two
		// transaction statistics are omitted when null.
		return association_model;
	}
	
	/**
	 * This method sets the average number of items in a transaction.
	 * <p>
	 * @param avg_number_of_items_per_TA the average number of items in a transaction.
	 */
	public void setAvgTransactionSize(double avg_number_of_items_per_TA){
			// No CheckerUtility check is applied here, unlike the factory setter, so any double is
			// stored. Once set, the value cannot be returned to null through this class.
			this.avg_number_of_items_per_TA = new Double(avg_number_of_items_per_TA); 
	}
	
	/**
	 * This method sets the maximal number of items in a transaction. 
	 * <p>
	 *
	 * @param max_number_of_items_per_TA the maximum number of items in the stored TAs.
	 * 
	 */
	public void setMaxTransactionSize(int max_number_of_items_per_TA){
		this.max_number_of_items_per_TA = new Integer(max_number_of_items_per_TA);
	}
	
	
	
	/**
	 * This method returns a string 	
	 * describing the model.
	 *
	 * @return a string with properties and statisical information of the model.
	 */
	public String toString(){
		// Every item is followed by ", ", including the last one.
		String s = super.toString();;
		s+="---------------------------------\n";
		s+= "Association Model:\n";
		s+="---------------------------------\n";
		s+="Number of Items: " + items.size() + "\n";
		s+="Number of Itemset: " + itemsets.size() + "\n";
		s+="Number of Rules: " + association_rules.size() + "\n";
		Iterator r = items.iterator();
		s+="---------\n";
		s+="List of items: ";
		while(r.hasNext()){
			Item i = (Item)r.next();
			s+=i.toString()+ ", ";
		}
		s+="\n";
		s+="---------\n";
		s += "List of frequent itemsets: \n";
		r = itemsets.iterator();
		while(r.hasNext()){
			Itemset i = (Itemset)r.next();
			s+=i.toString()+ "\n";
		}
		s += "---------\n";
		s += "List of association rules: \n";
		r = association_rules.iterator();
		while(r.hasNext()){
			AssociationRule i = (AssociationRule)r.next();
			s+=i.toString()+ "\n";
		}
		return s;
	}
	
}
