/*
 * Abstract base for preprocessing settings, whose applySettings only hands the attribute table to
 * ZENRIMEXOperatorSettings so subclasses share one place to extend.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

public abstract class PreprocessingSettings extends ZENRIMEXOperatorSettings
{
    public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
    {
      super.applySettings(attributes);  
      }        
}
