package zenrimex.Core.DataMining.AssociationRules;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * A set of items.
 * 
 *
 */
public class Itemset implements ItemsetManager {
	
	/**
	 * An ordered set of Item.
	 */
	protected TreeSet items;
	
	/**
	 * The support of the itemset.
	 */
	protected Double support;
	
	/**
	 * Builds an itemset from an ordered set of Item.
	 * @param items
	 */
	protected Itemset(TreeSet items){
		// The given set is stored, not copied, so later changes by the caller show up here. It
		// must be ordered by CompareItems for equals and toString to behave as for other itemsets.
		this.items = items;
		this.support = null;
	}
	
	/**
	 * Builds an empty itemset.
	 */
	public Itemset(){
		Comparator comp = new CompareItems();
		this.items = new TreeSet(comp); 			
		this.support = null;
	}
	
	/**
	 * Adds a new item to the itemset sorting its items
	 * in ascendent way.
	 * @param item The item to add 
	 */
	public boolean addItem(ItemManager item){
		// This returns false when an equal item is already present. For example, adding
		// "bacon=yes" after "bacon" leaves the set unchanged.
		return this.items.add(item);		
	}
	
	/**
	 * Checks whether a certain item is contained into the itemset.
	 * @param item The Item to find
	 * @return True if the item is contained into the itemset; false otherwise.
	 *    
	 */
	public boolean contain(ItemManager item){

		// The scan uses Item.equals, so a name-only probe matches an item of that name with any
		// value.
		Iterator iter = items.iterator();
		ItemManager i1 = item;
		Item i2;
		while(iter.hasNext()){
			i2 =(Item)iter.next();			
			if (i1.equals(i2))
				return true;
		}
		return false;
	}
	
	/**
	 * Checks if two itemsets are equal.
     * @return True if the itemset is identical to the parameter itemset.
	 */
	public boolean equals(Object itemset){
		
		// Items are compared pairwise in iteration order, so both sets must be sorted the same
		// way. Support is not compared, and the argument must be an Itemset.
		if (this.getSize() != ((Itemset)itemset).getSize())
			return false; 
		Iterator it1 = this.getItems();
		Iterator it2 = ((Itemset)itemset).getItems();
		boolean b; 
		   while (it1.hasNext()){
			   Item item1 = (Item)it1.next();
			   Item item2 = (Item)it2.next();
			   b = item1.equals(item2);
			   if (!b) return false;
			    
		   }
		   
		 return true;
	}
	
	/**
	 * Gets a hash code consistent with equals.
	 * @return The hash code of the itemset.
	 */
	public int hashCode(){
		// Items may be equal with different values, so only the size is hashed.
		return this.getSize();
	}
	
	/**
	 * Gets the absolute support of the itemset.
	 * @param num_transactions The number of transactions of the database.
	 * @return The absolute support of the itemset.
	 */
	public int getAbsoluteSupport(int num_transactions){
		// The support must be set, or unboxing throws. The cast truncates: 0.25 over 10
		// transactions gives 2. A product that falls short of a whole count only by rounding error
		// (at most two ulps) is taken as that count.
		double d = this.support*num_transactions;
		double whole = Math.ceil(d);
		if (whole - d <= 2 * Math.ulp(whole))
			return (int)whole;
			
		return (int)d;
	}
	
	/**
	 * Gets the itemset.
	 * @return The itemset as an iterator over its items.
	 */
	public Iterator getItems(){
		return this.items.iterator();
	}
	
	/**
	 * Gets the dimension of the itemset.
	 * @return The dimension of the itemset.
	 */
	public int getSize(){
		return this.items.size();
	}
	
	/**
	 * Gets the support of the Itemset.
	 * @return The support of the Itemset.
	 */
	public Double getSupport(){
		return this.support;
	}

	
	/**
	 * Checks if the itemset is contained in a transaction.
	 * @param transaction The trasnaction to check.
	 * @return True if all items in the itemset are contained 
	 * in the transaction; false otherwise.
	 */
	public boolean isSupported(TransactionManager transaction){
		
		Iterator iter = items.iterator();
		Item i;
		while(iter.hasNext()){
			i =(Item)iter.next();
			// Every item must be in the transaction, so an empty itemset is supported by every
			// transaction.
			if(!transaction.contains(i))
				return false;
		}				
		return true;
	}	
	
	
	/**
	 * Demo that prints true for "A" and then the two-item transaction.
	 */
	public static void main(String[] args) {
			    Itemset set = new Itemset();
		       	set.addItem(new Item("A"));
		        set.addItem(new Item("B"));
		        System.out.println(set.contain(new Item("A")));
		        System.out.println(((Transaction)set.toTransaction()).toString());
		        
		    }
			
			
						
	
	
	/**
	 * Sets the support of the itemset.
	 * @param support The value of the support.
	 */
	public void setSupport(double support){
		this.support = new Double(support);
	}

		
	/**
	 * Gets the string representation of the object Itemset.
     * @return String representation of the Itemset object
	 */
	public String toString(){
		// CompareItemSets breaks ties on this text, so changing the format changes the ordering.
		if (this.items.size()==0) { return "Empty Itemset!!!"; }
		
		String s = "";		
		Iterator iter = this.items.iterator();	
		while(iter.hasNext()){
			s +=((Item)iter.next()).toString()+", ";
		}	
		if (this.support != null)
			s += "(supp="+this.support+")";
		else
			s += "(supp=n/a)";
					
		return s;
	}
	
	/**
	 * Translates an itemset into a transaction.
	 * @return A Transaction object; the transaction as a list of all items of the itemset.
	 */
	public TransactionManager toTransaction(){
		Iterator iter = this.getItems();
		
		// The array is sized from the set, and items enter it in sorted order.
		Item[] s = new Item[this.items.size()];
		int i = 0;
		while(iter.hasNext()){
			Item item = (Item)iter.next();
			s[i] = item;
			i++;
		}
		return new Transaction(s);
	}
	
}
