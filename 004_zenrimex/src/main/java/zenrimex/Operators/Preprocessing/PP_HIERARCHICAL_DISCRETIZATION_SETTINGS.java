/*
 * Reads the column name and hierarchy level for the hierarchical generalization operator from the
 * parameter table, after the base settings. Both "attribute_name" and "level" are read with
 * error_if_not_found set to true. The exception label returned by getMarkException is a fixed
 * constant, not a setting. The resolver writes that label into the metadata of values it cannot
 * generalize.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class PP_HIERARCHICAL_DISCRETIZATION_SETTINGS extends PreprocessingSettings
{

	/**
	 * the attribute name
	 */
	private String attribute = null;
	
	/**
	 * the exception name
	 */
	private static final String exception = "no_hierarchy_generalization";
	
	/**
	 * the hierarchy level
	 */
	private int level = 0;
	
	

	
	/**
	 * Constructor
	 * @throws ZENRIMEXOperatorException
	 */
	public PP_HIERARCHICAL_DISCRETIZATION_SETTINGS()throws ZENRIMEXOperatorException
	{
		super();
	}
	

	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);
		 
		this.setAttributeName(attributes,"attribute_name", true); 
		this.setHierarchyLevel(attributes,"level", true);
		
	}
	
	public String getAttributeName()	{ return attribute; }
	
	public void setLevel(int level){ this.level=level;}
	
	/**
	 * The level is 0 until applySettings or setLevel sets it; applySettings throws for values
	 * below 1.
	 */
	public int getLevel(){ return this.level;}
	
	
	public String getMarkException(){return exception;}
	
	
	protected void setAttributeName(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if(  this.existAttribute(attributes,attribute_name,error_if_not_found) )
			try{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
				attribute = (String)(s.getExprValue()) ;
			}catch(Exception e){
				throw new ZENRIMEXOperatorException( "< " + attribute_name +" >" + " must be a string.", null, ZENRIMEXOperatorException.INVALID_SETTINGS ) ;
			}
	}
	
	public void setAttributeName(String attribute_name)	{ attribute = attribute_name; }

	

	protected void setHierarchyLevel(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
	{
		if(  this.existAttribute(attributes,attribute_name,error_if_not_found) )
			try{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
				// The value must be a Double and is truncated, so 2.9 gives level 2 and 0.5 gives
				// 0, which is then rejected.
				level =  (((Double)(s.getExprValue())).intValue());
				// The catch below also receives this error and rethrows it with the same message,
				// so every bad value, whether of the wrong type or below 1, reports "must be a
				// positive integer".
				if(level<1)
					throw new ZENRIMEXOperatorException( "< " + attribute_name +" >" + " must be a positive integer.", null, ZENRIMEXOperatorException.INVALID_SETTINGS) ;
			}catch(Exception e){
				throw new ZENRIMEXOperatorException( "< " + attribute_name +" >" + " must be a positive integer.", null, ZENRIMEXOperatorException.INVALID_SETTINGS) ;
			}
	}



}
