/*
 * Operator settings class whose applySettings adds no handling of its own and passes the attribute
 * table unchanged to PreprocessingSettings.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;

public class TABLE_2_PP_TABLE_SETTINGS
    extends PreprocessingSettings {
    public void applySettings(Hashtable attributes) throws
        ZENRIMEXOperatorException {
        super.applySettings(attributes);
    }
}
