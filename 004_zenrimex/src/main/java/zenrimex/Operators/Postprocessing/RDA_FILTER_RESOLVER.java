/*
 * Removes from a copy of an association model every rule and itemset whose row fails a Condition.
 * The rules and itemsets are first flattened into one nine-column Weka table by mergeInstances,
 * with rules in the first rows and itemsets after them. Both loops in execute depend on that row
 * order and on the rule and itemset counts taken beforehand. Each failing row is turned back into
 * a rule or an itemset by instanceToRule or instanceToItemset, which read the column positions
 * mergeInstances writes, and that rebuilt object is passed to the model's remove method.
 */
package zenrimex.Operators.Postprocessing;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import zenrimex.Core.DataMining.AssociationRules.AssociationModel;
import zenrimex.Core.DataMining.AssociationRules.AssociationModelManager;
import zenrimex.Core.DataMining.AssociationRules.AssociationRule;
import zenrimex.Core.DataMining.AssociationRules.AssociationRuleManager;
import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.Itemset;
import zenrimex.Core.DataMining.AssociationRules.ItemsetManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ProprietaryElement.Condition.Condition;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/** 
 * It includes/implements the RDA_FILTER algorithm (post-processing of association rules):
 * rules and itemsets not satisfying the given condition are removed.
 */
public class RDA_FILTER_RESOLVER extends PostProcessingResolver{

	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXOperatorException, ZENRIMEXCoreException

	{
		
		//Create a copy of the input association rules.
		File f=new File(ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL.getRepositoryPath()+settings.getXMLDestination());
		// All removals go to this clone, bound to file f under the association-model repository
		// path, and the clone is what execute returns.
		AssociationModel rules = ((AssociationModelManager) arguments.get(0)).clone(f);
		// The name comes from argument 0, so a model named "basket" yields "basket_filtered".
		String model_name = ((AssociationModelManager) arguments.get(0)).getModelName();
		rules.setModelName(model_name + "_filtered");
		
		// Counted before any removal; these counts are the row bounds in the merged table below.
		int num_rules = rules.getNumberOfRules();
		int num_itemset = rules.getNumberOfItemsets();
		int rules_removed = 0;
		int itemset_removed = 0;
		
		Condition condition = (Condition) arguments.get(1);
	    
	    Instances inst1 = (Instances) rules.rdaToInstances();
	    Instances inst2 = (Instances) rules.itemsetsToInstances();
	    Instances inst = mergeInstances(inst1, inst2);
	    inst2 = null;
	    inst1 = null;
	    
	    // Rows 0 to num_rules-1 are rules: with 3 rules and 2 itemsets, rows 0-2 go through this
	    // loop and rows 3-4 through the next.
	    for (int i=0; i< num_rules; i++){
	    	if (condition.evalCond(inst.instance(i), null) == false){
	    		// The rule passed to removeRule is rebuilt from the row's head, body, support and
	    		// confidence columns rather than taken from the model.
	    		AssociationRuleManager r = this.instanceToRule(inst.instance(i));
	    		rules.removeRule(r, false);
	    		rules_removed++;
	    	}
	    	
	    }
	    
	    for (int i=num_rules; i< (num_rules + num_itemset); i++){
    		if (condition.evalCond(inst.instance(i), null) == false){
	    		ItemsetManager t = this.instanceToItemset(inst.instance(i));
	    		rules.removeItemset(t);
	    		itemset_removed++;
	    	}
	     } 
	    
	    System.out.println("Rules removed: " +  rules_removed + " of " + num_rules );
	    System.out.println("Itemsets removed: " + itemset_removed + " of " + num_itemset);
	    
	    return rules;
	}
	

	public ZENRIMEXObjectType getParamType(int i) {
		if (i==0) return ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL;
		if (i==1) return ZENRIMEXObjectType.CONDITION;
		return null;
	}
	
	
	/**
	 * Column 6 holds the comma-separated item list, so a value "milk,bread" gives items milk and
	 * bread; support comes from column 8 only when present, and the cardinality in column 7 is not
	 * read.
	 */
	private ItemsetManager instanceToItemset(Instance inst){
        ItemsetManager ris = new Itemset();
        String list_of_items=inst.toString(6);
        StringTokenizer st=new StringTokenizer(list_of_items,",");
        while (st.hasMoreTokens()) {
    			Item item= new Item(st.nextToken());
    			ris.addItem(item);
        }

        if (inst.isMissing(8)==false) ris.setSupport(inst.value(8));
        
        return ris;
	}
	
	/**
	 * Column 0, head, becomes the antecedent and column 1, body, the consequent; columns 4 and 5
	 * give support and confidence, while the cardinalities in columns 2 and 3 are not read.
	 */
	private AssociationRuleManager instanceToRule(Instance inst) {
    	
        Itemset antecedent= new Itemset();
        String list_of_items=inst.toString(0);
        StringTokenizer st=new StringTokenizer(list_of_items,",");
        while (st.hasMoreTokens()) {
    			Item item= new Item(st.nextToken());
    			antecedent.addItem(item);
        }
        
        Itemset consequent= new Itemset();
        list_of_items=inst.toString(1);
        st=new StringTokenizer(list_of_items,",");
        while (st.hasMoreTokens()) {
    			Item item= new Item(st.nextToken());
    			consequent.addItem(item);
        }
       
        AssociationRuleManager ris =new AssociationRule(antecedent,consequent,inst.value(4),inst.value(5));
        
        return ris; 
	}
	
	private static Instances mergeInstances(Instances rules, Instances itemsets){
	    
        // Attributes built with a null value list are Weka string attributes, holding the head,
        // body and itemset item lists; the other six are numeric.
        Attribute attr1=new Attribute("head",(FastVector)null);
        Attribute attr2=new Attribute("body",(FastVector)null);
        Attribute attr3=new Attribute("head_cardinality");
        Attribute attr4=new Attribute("body_cardinality");
        Attribute attr5=new Attribute("rda_support");
        Attribute attr6=new Attribute("rda_confidence");
        Attribute attr7=new Attribute("itemset",(FastVector)null);
        Attribute attr8=new Attribute("itemset_cardinality");
        Attribute attr9=new Attribute("itemset_support");
        
        FastVector attributes=new FastVector();
        attributes.addElement(attr1);
        attributes.addElement(attr2);
        attributes.addElement(attr3);
        attributes.addElement(attr4);
        attributes.addElement(attr5);
        attributes.addElement(attr6);
        attributes.addElement(attr7);
        attributes.addElement(attr8);
        attributes.addElement(attr9);
        
        Instances ris=new Instances("AssociationRules",attributes,0);
        
        Instance instance;
        
        for (int i=0; i < rules.numInstances(); i++){
        	instance=new Instance(9);
        	// The dataset is attached before any setValue call, because setting a string value
        	// needs the string attribute from the dataset.
        	instance.setDataset(ris);
        	// Rule rows copy columns 0 to 5 from rdaToInstances in order, so the input is read as
        	// head, body, two cardinalities, support and confidence; the itemset columns 6 to 8
        	// are marked missing.
        	instance.setValue(0, rules.instance(i).stringValue(0));
        	instance.setValue(1, rules.instance(i).stringValue(1));
        	instance.setValue(2, rules.instance(i).value(2));
        	instance.setValue(3, rules.instance(i).value(3));
        	instance.setValue(4, rules.instance(i).value(4));
        	instance.setValue(5, rules.instance(i).value(5));
        	instance.setMissing(6);
        	instance.setMissing(7);  
        	instance.setMissing(8);
        	ris.add(instance);
        }
        
        for (int j=0; j < itemsets.numInstances(); j++){
        	instance=new Instance(9);
        	instance.setDataset(ris);
        	instance.setMissing(0);
        	instance.setMissing(1);
        	instance.setMissing(2);
        	instance.setMissing(3);
        	instance.setMissing(4);
        	instance.setMissing(5);
        	// Itemset rows shift the input's columns 0, 1 and 2 into 6, 7 and 8; support stays
        	// missing when the input has none, which instanceToItemset checks before reading it.
        	instance.setValue(6, itemsets.instance(j).stringValue(0));
        	instance.setValue(7, itemsets.instance(j).value(1));
        	if (itemsets.instance(j).isMissing(2) == false)
        		instance.setValue(8, itemsets.instance(j).value(2));
        	else instance.setMissing(8);
        	ris.add(instance);
        }
        
       System.out.println("MERGED:");
       System.out.println(ris.toString());
	   
	   return ris;
	}
}
