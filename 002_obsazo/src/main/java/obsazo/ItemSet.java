/*
 * Stores one itemset as either a long array or an int array. Which array is used depends on the
 * isInteger flag taken from a new PrefixSpanThread when the object is built. Length, item access,
 * comparisons and appends all branch on that flag, not on which array is non-null, so the flag
 * must match the constructor used. isContained checks for a subset by walking two sorted arrays
 * side by side; equals_items tests one position against a boxed item.
 */
package obsazo;

public class ItemSet {
	
	public long[] itemSet=null;
	public int[] itemSetInt=null;
	
	/**
	 * Read once per instance; it decides which of the two arrays every flag-based method reads.
	 */
	boolean isInteger =  new PrefixSpanThread().isInteger;

	
	public ItemSet(long[] p){
		itemSet=p;
		itemSetInt = null;
	}
	
	public ItemSet(int[] p){
		itemSetInt= p;
		itemSet = null;
		
	}
	
	/**
	 * Builds a one-item set; unboxing a null p throws NullPointerException.
	 */
	public ItemSet(Long p){
		long[] temp = new long[1];
		temp[0] = p;
		itemSet=temp;
	}
	
	public ItemSet(Integer p){
		int[] temp = new int[1];
		temp[0] = p;
		itemSetInt=temp;
	}
	
	public int getLength(){
		if (!isInteger)
			return itemSet.length;
		else return itemSetInt.length;
	}
	
	public Object getItem(int index){
		if (!isInteger)
			return (Object) (new Long(itemSet[index]));
		else return (Object) (new Integer(itemSetInt[index]));
	}
	
	
	/**
	 * Appends at the end by copying into an array one longer, so the new item is not put in sorted
	 * order.
	 */
	public void add_item_itemSet(Long p){
		int lunghezza = this.itemSet.length;
		long[] temp= new long[lunghezza+1];
		System.arraycopy(this.itemSet,0,temp,0,this.itemSet.length);
		temp[lunghezza]=p;   
		this.itemSet=temp;		
	}

	public void add_item_ItemSet(Integer p){
			int lunghezza = this.itemSetInt.length;
			int[] temp= new int[lunghezza+1];
			System.arraycopy(this.itemSetInt,0,temp,0,this.itemSetInt.length);
			temp[lunghezza]=p;   
			this.itemSetInt=temp;		
	}
	
	public ItemSet clona_ItemSet(){
		if(this.itemSet!=null){ 
			long[] temp=new long[this.itemSet.length];
			System.arraycopy(this.itemSet,0,temp,0,this.itemSet.length);
			return new ItemSet(temp);
		}
		else{
			int[] temp=new int[this.itemSetInt.length];
			System.arraycopy(this.itemSetInt,0,temp,0,this.itemSetInt.length);
			return new ItemSet(temp);
		}
	}
	
	/**
	 * True when every item of this is in p, walking both sorted arrays; e.g. this={2,5},
	 * p={1,2,5}: 2>1 so j moves, 2==2 and 5==5 advance both, k reaches 2, true.
	 */
	public boolean isContained(ItemSet p){
		ItemSet i1=p;  
		ItemSet i2=this;
			int j=0,k=0,temp=0;
		if(!isInteger){
			long tempS=0;
			long tempA=0;
			//assumo che in entrambi gli itemSets gli items siano ordinati. 
			while(j<i1.getLength()){
				tempA=i1.itemSet[j];
				tempS=i2.itemSet[k];
				if (tempS>tempA) j++;
				else { if(tempS==tempA){ 
							k++;
							j++;
						}
					else return false;	  
				}
				if(k==i2.itemSet.length) return true;
			}
		
		}else{
			int tempS=0;
			int tempA=0;
			//assumo che in entrambi gli itemSets gli items siano ordinati. 
			while(j<i1.getLength()){
				tempA=i1.itemSetInt[j];
				tempS=i2.itemSetInt[k];
				if (tempS>tempA) j++;
				else { if(tempS==tempA){ 
							k++;
							j++;
						}
					else return false;	  
				}
				if(k==i2.itemSetInt.length) return true;
			}
			
		}
		
		return false;
		
	}
	
	
	/**
	 * Same length and same items at every position, so order matters.
	 */
	public boolean myEquals(ItemSet i){
		int j=0,k=0;
		if(!isInteger){
			if(this.itemSet.length!=i.itemSet.length) return false;
			else{
				while(j<this.itemSet.length && k<i.itemSet.length){ 
					if (this.itemSet[j]!=i.itemSet[k]) 
						return false; 
					else{
							k++;
							j++;
					}
				}
			}
		}
		else{
			if(this.itemSetInt.length!=i.itemSetInt.length) return false;
			else{
				while(j<this.itemSetInt.length && k<i.itemSetInt.length){ 
					if (this.itemSetInt[j]!=i.itemSetInt[k]) 
						return false; 
					else{
							k++;
							j++;
					}
				}
			}
			
		}
		return true;
	}
	
	/**
	 * The boxed item must be Integer or Long to match the flag, or the cast throws.
	 */
	public boolean equals_items(int num, Object i){
		if(isInteger){
			int temp = ((Integer)i).intValue();
			if(this.itemSetInt[num] == temp )
				return true; 
			else return false;
		}
		else{
			long temp = ((Long)i).longValue();
			if(this.itemSet[num] == temp )
				return true; 
			else return false;
		}
		
	}

}
