/*
 * Contract for algorithm settings classes, which list their parameter names and apply attribute
 * values.
 */
package zenrimex.Operators;

import java.util.Hashtable;

public interface AlgorithmSettingsTask {
    
    public String[] getSupportedParameters ();
    public void applyAlgorithmSettings (Hashtable attributes) throws ZENRIMEXOperatorException;
    
}
