/*
 * Operator settings that also carry the name of the algorithm to run. applySettings first applies
 * the inherited attributes, then reads the required "algorithm_name" attribute from the same
 * table.
 */
package zenrimex.Operators;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;

public abstract class AlgorithmSettings extends ZENRIMEXOperatorSettings {
    
    public String algorithm_name=null;

    public void applySettings (Hashtable attributes) throws ZENRIMEXOperatorException {
        super.applySettings(attributes);
        this.setAlgorithmName(attributes,"algorithm_name",true);
    }

    public String getAlgorithmName () { return this.algorithm_name; }
    
    public void setAlgorithmName (String algorithm_name) { this.algorithm_name=algorithm_name; }
    
    /**
     * Passing error_if_not_found on to existAttribute; the field is left unchanged when the
     * attribute is absent and no error is raised.
     */
    protected void setAlgorithmName (Hashtable attributes,String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException {
        if (this.existAttribute(attributes,attribute_name,error_if_not_found)) {
            ZENRIMEXScalarManager s=(ZENRIMEXScalarManager)attributes.get(attribute_name);
            // The attribute is expected to hold a ZENRIMEXScalarManager whose expression value is a
            // String.
            this.algorithm_name=(String)s.getExprValue();
        }
    }
	
}
