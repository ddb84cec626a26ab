/*
 * Operator settings class whose applySettings adds no handling of its own and passes the attribute
 * table unchanged to PreprocessingSettings.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;

public class PP_TABLE_2_TABLE_SETTINGS
    extends PreprocessingSettings {
    public void applySettings(Hashtable attributes) throws
        ZENRIMEXOperatorException {
        super.applySettings(attributes);
    }
}
