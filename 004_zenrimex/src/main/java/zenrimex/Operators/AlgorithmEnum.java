package zenrimex.Operators;

import java.util.Hashtable;

/** This class describes a generic algorithm supported by ZENRIMEX. An
 *  algorithm has a value 'private String value' and an ID.
 */
public abstract class AlgorithmEnum implements java.io.Serializable {
    
    /**
     * One registry shared by every subclass, keyed by the upper-cased algorithm name.
     */
    protected static Hashtable enumList = new java.util.Hashtable ();
    private String value;
    private static int nID = 0;
    private int ID;
    
    
    protected AlgorithmEnum () {}
    
    protected AlgorithmEnum (String value) {
        this.value = value;
    }
    
       
    /** If obj is an object of type AlgorithmEnum, it returns true if obj has the same 
     *  class, the same value and the same ID.
     *  @param obj an instance of AlgorithmEnum
     *  @return true if obj has the same class, value and ID, false otherwise
     */
    @Override
    public boolean equals (Object obj) {
        
        if (obj==null) return false;
        
        // Classes are compared by exact name, so a subclass never equals its parent.
        if (0!=this.getClass().getName().compareTo(obj.getClass().getName())) 
            return false;
        
        AlgorithmEnum other=(AlgorithmEnum)obj;
        if (0!=this.value.compareTo(other.value))
            return false;
        
        // Equal class and value are not enough; the IDs must match too.
        return (this.ID==other.getID());
    }
    
    /**
     * Lookups and inserts both upper-case the name, so "em" and "EM" reach the same entry.
     */
    protected static Object get (String alg_name) {
        
        return enumList.get(alg_name.toUpperCase());
    }
    
    
    /** 
     * @return the ID of the specified AlgorithmEnum
     */
    protected int getID () {
        return this.ID;
    }    
        
    protected static void put (String alg_name, Object obj) {
        
        enumList.put(alg_name.toUpperCase(),obj);
    }
    
    
    /**
     * set the ID of the given AlgorithmEnum
     */
    protected void setID (int id) {
        this.ID = id;
    }
    
}
