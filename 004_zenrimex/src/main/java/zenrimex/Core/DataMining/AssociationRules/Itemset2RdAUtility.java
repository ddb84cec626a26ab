/*
 * Derives association rules from a set of itemsets whose supports are known. compute first indexes
 * each itemset's support under the list of its item strings. Then, for each itemset of two or more
 * items, it splits the itemset by every proper subset into an antecedent and the remaining
 * consequent. It keeps the rules whose confidence reaches the threshold, rebuilding them from the
 * item strings into new items and itemsets, and caps the result at a given count.
 */
package zenrimex.Core.DataMining.AssociationRules;

import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

final class Itemset2RdAUtility {
	/**
	 * Keys are Vectors of item strings in the itemset's iteration order; Vector equality compares
	 * elements in order, so a lookup must list the items in that same order.
	 */
	private static Hashtable buildHashtable(TreeSet itemset) throws AssociationModelException{
		Iterator iter = itemset.iterator();
		Hashtable ris = new Hashtable();
		while(iter.hasNext()){
			Itemset i = (Itemset)iter.next();
			Iterator iter2 = i.getItems();
			Vector v = new Vector();
			while(iter2.hasNext()){				
				Item item = (Item)iter2.next();
				v.add(item.toString());
			}
			if ( i.getSupport()==null){
				String msg = "Itemset support is null; can't calculate RdA.";
				throw new AssociationModelException( msg, msg, AssociationModelException.INVALID_SETTINGS);
			}		
			ris.put(v,i.getSupport());				
		}
		
		return ris;		
	}
	
	
	/**
	 * Items are parsed anew from their strings, so the features, weights and mapped values of the
	 * source items are not carried into the rule.
	 */
	private static AssociationRule buildRule(Vector antecedent, Vector consequent, double support,
			double confidence, double support_antecedent, double support_consequent){
		Comparator comp = new CompareItems();
		TreeSet ant = new TreeSet(comp);
		
		for (int i=0;i < antecedent.size();i++){			
			
			Item item = new Item((String)antecedent.get(i));
			ant.add(item);
		}
		TreeSet cons = new TreeSet(comp);
		
		for (int i=0;i < consequent.size();i++){
			Item item = new Item((String)consequent.get(i));
			cons.add(item);
		}
		Itemset body = new Itemset(ant);
		Itemset head = new Itemset(cons);
		body.setSupport(support_antecedent);
		head.setSupport(support_consequent);
		
		return new AssociationRule(body,head,support,confidence);
	}
	
	protected static TreeSet compute(TreeSet itemsets, double min_conf, int max_rules) throws AssociationModelException{
	
		Comparator comp = new CompareAssociationRules();
		TreeSet ris = new TreeSet(comp);
		Hashtable support = buildHashtable(itemsets);
		Iterator iter = itemsets.iterator();	
		int i=0;
		while(iter.hasNext()){
			if(i%500==0)
				System.out.println("Itemsets parsed: "+i+" of "+itemsets.size());
			i++;
			Itemset itemset = (Itemset)iter.next();
			Iterator iter2 = itemset.getItems();
			Vector C = new Vector();
			while(iter2.hasNext()){
				Item item = (Item)iter2.next();
				C.add(item.toString());
			}
			if (C.size()>1){
				Vector subsets = extractSubsets(C);
				// Subsets keep the order of C, so each one matches its key in the table.
				double support_C = ((Double)support.get(C)).doubleValue();
				for(int j=0; j<subsets.size();j++){
					Vector Q = (Vector)subsets.get(j);
					// Skipping C itself leaves out a rule with an empty consequent.
					if (C.size()!=Q.size()){
						if (support.containsKey(Q))
						{}
						else{
							String msg = new StringBuffer().append("Itemset ").append(C.toString()).append(
									" do not contain subitemset ").append(Q.toString()).
									append("./n").append("Every itemset must contain " +
											"subitemsets in association model!").toString();
							throw new AssociationModelException( msg, msg, AssociationModelException.INVALID_SETTINGS);
							}
							// Every proper subset of C has an entry at this point.
							double support_Q = ((Double)support.get(Q)).doubleValue();
							// For example, support 0.2 for C and 0.4 for Q gives confidence 0.5.
							double confidence = support_C/support_Q;
							if(confidence >= min_conf){
								Vector C_Q = diff(C,Q);
								double support_C_Q = ((Double)support.get(C_Q)).doubleValue();
								AssociationRule rule = buildRule(Q, C_Q, support_C, confidence, support_Q, support_C_Q);
								ris.add(rule);
								// The set is ordered best first, so dropping the last rule removes
								// the one with the lowest confidence, then the lowest support,
								// then the largest size.
								if (ris.size()> max_rules)
									ris.remove((AssociationRule)ris.last());									
								}									
							}
						}
					}
					
				}
		support = null;
		iter = null;
		System.gc();
		return ris;
	}
		
	/**
	 * Copies v1 and removes from the copy each string of v2, leaving v1 unchanged.
	 */
	private static Vector diff(Vector v1, Vector v2){
		Vector tmp = new Vector(v1);
		for (int j=0; j<v2.size();j++){
			String s = (String)v2.get(j);
			if (tmp.contains(s))
				tmp.remove(s);
		}	
		return tmp;
	}	
	
	
	/**
	 * Needs at least two elements and returns every nonempty subset, the set itself included, each
	 * in input order: [a,b,c] gives [b],[c],[b,c],[a],[a,b],[a,c],[a,b,c].
	 */
	private static Vector extractSubsets(Vector set){		
		Vector ris = new Vector();
		Vector tmp = new Vector(set);
		
		if (tmp.size()!=2){
			String first = (String)tmp.get(0);
			tmp.remove(0);
			Vector recurse = extractSubsets(tmp);
			ris = new Vector(recurse);
			Vector vect = new Vector();
			vect.add(first);
			ris.add(vect);
			
			for (int i=0;i<recurse.size();i++){
				Vector v = new Vector((Vector)recurse.get(i));
				v.add(0,first);
				ris.add(v);
			}	
			return ris;
		}
		else{
			Vector v1 = new Vector();
			Vector v2 = new Vector();
			Vector v3 = new Vector();
			v1.add(tmp.get(0));
			v2.add(tmp.get(1));
			v3 = new Vector(tmp);
			ris.add(v1);
			ris.add(v2);
			ris.add(v3);
			}
		return ris;
	}	
		
}
