/*
 * Numeric codes stored in ZENRIMEXOperatorException. That class implements this interface, so
 * callers can write ZENRIMEXOperatorException.ILLEGAL_CASTING and similar names. getErrorCode
 * returns one of these values.
 */
package zenrimex.Operators;

public interface ZENRIMEXOperatorErrorCodes {

	public static final int INVALID_SETTINGS=0;
    public static final int ILLEGAL_CASTING=1;
    public static final int UNSUPPORTED_ALGORITHM=2;
    public static final int NOT_YET_IMPLEMENTED=3;
    public static final int UNSUPPORTED_OPERATOR=4;
    public static final int IO_ERROR=5;
    public static final int ERROR_INVOKING_EXTERNAL_LIBRARIES=6;
    public static final int ATTRIBUTE_DO_NOT_EXIST=7;
    public static final int ATTRIBUTE_TYPE_ERROR=8;
    public static final int ALGORITHM_ALREADY_EXIST=9;
    public static final int ATTRIBUTE_ALREADY_EXIST=9;
    public static final int OUT_OF_MEMORY=10; 
    public static final int INCOMPATIBLE_OBJECTS=11; 

    
}
