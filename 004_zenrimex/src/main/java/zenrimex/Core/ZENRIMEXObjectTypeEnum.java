package zenrimex.Core;

import java.io.Serializable;
import java.util.Hashtable;

/**
 	This class represents a ZENRIMEX enumerative type. It is used
	largely within the ZENRIMEX to identify the ZENRIMEX related objects.<br>
 */
public abstract class ZENRIMEXObjectTypeEnum  implements Serializable
{
	/**
	 	The list of enumerative constant parsed along time.
	 	All the enumerative constant created will be automatically
	 	added to this list.
	 */
 	protected static Hashtable enumList=new Hashtable();	
	/**
	 	Identifier of the enumerative element.
	 */
	private int ID;
	/**
	 	The name of the enumerative element.
	 	It will be the string representation of the considered enum.
	 */
	private String value;
	/**
	 	Constructor for only subclasses
	 */
	protected ZENRIMEXObjectTypeEnum()
	{	
	}	
	/**
	 	Constructs an element of Enumerative type with String data.
	 	@param    s       String representation of the Enumerative.
	 */
	protected ZENRIMEXObjectTypeEnum(String s)
   	{
		// A null name leaves value null, and getName() then returns null.
		if(s!=null)
	    		value = new String(s);
      	}
    	/**
     		Checks if an object stands for the same enumerative
	    	element, comparing class, name and ID.
	    	@param  obj	The specified object.
	    	@return 	<B>true</B> if the object is the same enumerative element.
      	 */
	public boolean equals(Object obj)
	{
	   	if (obj == null)
			return false;
		// Compares class names, so instances of different subclasses never match even when they
		// have the same name.
		if (0 != getClass().getName().compareTo(obj.getClass().getName()))
			return false;
		ZENRIMEXObjectTypeEnum other = (ZENRIMEXObjectTypeEnum)obj;
			 	
		// Both name and ID must match. ID is 0 unless setID was called.
		if (0 !=value.compareTo(other.getName()))
			return false;
		if (ID != other.getID())
			return false;
		return true;
 	}       
	/**
	 	Returns the ID of the enumeration.
	 	@return The ID of the enumeration.
	 */
	protected int getID()
	{
		return ID;
	}
	/**
	 	Returns the name the enumerative element as it was
	 	passed to the constructor.
	 	@return The enumerative element name. This will be
	 	the String representation of the enumerative type. 
	 */
	public String getName()
	{
		return value;
	}
	/**
	 	Set the correct ID of the enumeration.
	 	@param id The ID to be set.
	 */
	protected void setID(int id)
	{
		ID=id;
	}
}
