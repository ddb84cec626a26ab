/*
 * Error for conditions and special elements, carrying a message, an optional detail and a code
 * passed unchanged to ZENRIMEXCoreException.
 */
package zenrimex.Core.ProprietaryElement;

import zenrimex.Core.ZENRIMEXCoreException;

public class XMLSpecialElementException extends ZENRIMEXCoreException {
	public XMLSpecialElementException(String error_msg, String detailed_msg, int error_code) {
		super(error_msg, detailed_msg, error_code);
	}
}
