/*
 * Table-to-hierarchy operator settings that add nothing to the base class's attribute handling.
 */
package zenrimex.Operators.Unclassified;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

public class TABLE_2_HIERARCHY_SETTINGS extends ZENRIMEXOperatorSettings 
{
	
	 public TABLE_2_HIERARCHY_SETTINGS(){}
	
	 
	 public void applySettings( Hashtable attributes ) throws ZENRIMEXOperatorException 
	 {		  
		 super.applySettings( attributes );			  
	 }	
}
