/*
 * Holds the value for the scalar operator, taken from the required "value" attribute after the
 * base settings are applied, or set directly from a string.
 */
package zenrimex.Operators.Unclassified;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalar;
import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

public class SCALAR_SETTINGS extends ZENRIMEXOperatorSettings{
	
	  private final static String VALUE_ATTRIBUTE = "value";
	  
	
	  private ZENRIMEXScalarManager value;
	  
	  
	  
	  public SCALAR_SETTINGS() 
	  {		  
	  }	
	  
	  
	  
	  public void applySettings( Hashtable attributes) throws ZENRIMEXOperatorException{
		  		
		  super.applySettings( attributes );
		  
		  setValue( attributes, VALUE_ATTRIBUTE, true );				
		  
	  }	
	  
	  
		
	  public ZENRIMEXScalarManager getValue(){
		  return value;
	  }
	  
	  /**
	   * Wraps the string in a ZENRIMEXScalar with a null file.
	   */
	  public void setValue(String value){
		  this.value = new ZENRIMEXScalar(null, value);
	  }
	  
	  
	  /**
	   * The cast to ZENRIMEXScalarManager is the step that can fail here; a failure is reported as
	   * ILLEGAL_CASTING.
	   */
	  protected void setValue( Hashtable attributes, String attribute_name, boolean error_if_not_found )
	               throws ZENRIMEXOperatorException
	  {
		  if( existAttribute(attributes, attribute_name, error_if_not_found) ) {
	    		
	    		try {
	    			
	    			value = (ZENRIMEXScalarManager) attributes.get( attribute_name );
	    		
	    		} catch( Exception e ) {
	    			throw new ZENRIMEXOperatorException("< " + attribute_name + " >" +
					   " must be a string.", null, ZENRIMEXOperatorException.ILLEGAL_CASTING);
	    		}
	    	}
	  }
	  

	}
