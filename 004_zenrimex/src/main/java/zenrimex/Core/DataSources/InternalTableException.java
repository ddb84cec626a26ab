package zenrimex.Core.DataSources;

import zenrimex.Core.ZENRIMEXCoreException;

/**
 * Carries a message, an optional detail message and an error code. This package uses codes 1, 4, 8
 * and 16.
 */
public class InternalTableException extends ZENRIMEXCoreException {
	
	/**
	 * Class constructor for the specified error message, detail message and error code.
	 * @param error_msg exception error message.
	 * @param detail_msg exception detail message.
	 * @param error_code exception error code.
	 */
	public InternalTableException(String error_msg, String detail_msg, int error_code) {
		super(error_msg,detail_msg,error_code);
	}
	
}
