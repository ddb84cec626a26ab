/*
 * Operator exception with code ILLEGAL_CASTING, naming the target type it failed to reach.
 */
package zenrimex.Operators;

import zenrimex.Core.ZENRIMEXObjectType;

public class ZENRIMEXCastingException extends ZENRIMEXOperatorException {
    
    public ZENRIMEXCastingException (ZENRIMEXObjectType output_type) {
        // No detail text is passed, so the detail message equals the short one.
        super("Can't cast object to < "+output_type.toString()+" >",null,ZENRIMEXOperatorException.ILLEGAL_CASTING);
    }
    
}
