package zenrimex.Operators.Postprocessing;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import zenrimex.Core.DataMining.AssociationRules.AssociationModel;
import zenrimex.Core.DataMining.AssociationRules.AssociationModelManager;
import zenrimex.Core.DataMining.AssociationRules.AssociationRuleManager;
import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.ItemsetManager;
import zenrimex.Core.DataMining.Taxonomy.HierarchyModelManager;
import zenrimex.Core.DataMining.Taxonomy.HierarchyNodeManager;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
* It includes/implements the <b>RDA_PRESERVATION</b> algorithm (post-processing of association rules).
*/
public class RDA_PRESERVED_RESOLVER extends PostProcessingResolver
{
	private HierarchyModelManager hierarchy;

	
	public int estimatedRAMUsage() {return 512;}
	
	/**
	 * Argument 0 is the hierarchy and argument 1 the rules to check; arguments 2 onward are
	 * reference rule sets. A rule is kept only if every reference set holds a generalization of
	 * it. With no reference sets, every rule is kept.
	 */
	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings,Vector arguments) throws ZENRIMEXOperatorException
	{
		// Kept in a field because isGeneralized looks nodes up in it.
		hierarchy = (HierarchyModelManager) arguments.get(0);
		AssociationModelManager m = (AssociationModelManager) arguments.get(1);
		File f=new File(ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL.getRepositoryPath()+settings.getXMLDestination());
		AssociationModel cloned=m.clone(f);
		Iterator iter1=m.getAssociationRules();

		AssociationRuleManager rule1=null;
		AssociationRuleManager rule2=null;
		while (iter1.hasNext()) 
		{
			rule1=(AssociationRuleManager)iter1.next();
			boolean unsupported=false;
			// Stops at the first reference set that has no generalization of rule1.
			for (int i=2;i<arguments.size()&&!unsupported;i++)
			{
				rule2= getGeneralization(rule1,(AssociationModelManager) arguments.get(i));
				if (rule2==null) unsupported=true;
			}
			if (!unsupported)
			{
				//rule is supported: add it to model
				cloned.addRule(rule1);
			}
			else //remove rule
			{
				cloned.removeRule(rule1,true);
			}
		}
		return cloned;
	}
	
	/**
	* Searches <tt>rules</tt> for a generalization of <tt>rule</tt>.
	* @param rule an association rule.
	* @param rules the association rules to search.
 	* @return the first generalizing rule found in rules, null otherwise
 	* @throws ZENRIMEXOperatorException if an item of the rule is an inner node of the hierarchy
	*/
	private AssociationRuleManager getGeneralization(AssociationRuleManager rule,AssociationModelManager rules) throws ZENRIMEXOperatorException
	{
		Iterator iter=rules.getAssociationRules();
		AssociationRuleManager r;
		while (iter.hasNext())
		{
			r=(AssociationRuleManager)iter.next();
			if (isGeneralized(rule,r)) return r;
		}
		return null;
	}
	
	
	public ZENRIMEXObjectType getParamType(int i) {
		if (i==0) return ZENRIMEXObjectType.PMML_HIERARCHY;
		if (i==1) return ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL;
		if (i==2) return ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL;
		return null;
	}
	
	/**
	* Checks if itemset2 is a generalization of itemset1.
	* @throws ZENRIMEXOperatorException if an item of itemset1 is an inner node of the hierarchy
	*/
	private boolean isGeneralized(ItemsetManager itemset1, ItemsetManager itemset2) throws ZENRIMEXOperatorException
	{
		Iterator iter=itemset1.getItems();
		Item item2;
		//For each item of the itemset1...
		while (iter.hasNext())
		{
			//Get the corresponding node in the hierarchy
			String item=((Item) iter.next()).toString();
			HierarchyNodeManager node=hierarchy.getNode(item);
			if (node!=null&&!node.isLeaf())
			{
				String msg="The first set of association rules must be extracted at the leaves of the hierarchy";
				throw new ZENRIMEXOperatorException(msg,null,ZENRIMEXOperatorException.INVALID_SETTINGS);
			}
			boolean found=false;
			
			//For each generalization node ...
			while (node!=null&&!found)
			{
				node=node.getParent();
				// Past the root without a match, so found stays false.
				if (node==null) break;
				String gen=node.getName();
				item2=new Item(gen);
				//...if the generalization of the item of itemset1 is included in itemset2...
				if (itemset2.contain(item2)) 
					{						
						found=true;
					}
			}
			if (!found)
			{
				return false; 
			}
		}
		// Even if every item matches, {apple} against {fruit, red} is false here, because 1 < 2.
		if (itemset1.getSize()<itemset2.getSize()) return false; //A more general itemset must not have more items!
		return true;
	}
	
	
	/**
	* rule2 is a generalization of rule1 if both its antecedent and its
	* consequent generalize those of rule1.
	*/
	private boolean isGeneralized(AssociationRuleManager rule1, AssociationRuleManager rule2) throws ZENRIMEXOperatorException
	{
		ItemsetManager antecedent1=rule1.getAntecedent();
		ItemsetManager consequent1=rule1.getConsequent();
		ItemsetManager antecedent2=rule2.getAntecedent();
		ItemsetManager consequent2=rule2.getConsequent();
		if (isGeneralized(antecedent1,antecedent2)&&isGeneralized(consequent1,consequent2)) return true;
		return false;
	}
}
