/*
 * Error type for the mining model classes that passes a message, an optional detail and a numeric
 * code to ZENRIMEXCoreException.
 */
package zenrimex.Core.DataMining;

import zenrimex.Core.ZENRIMEXCoreException;

public class MiningModelException extends ZENRIMEXCoreException {

	public MiningModelException(String error_msg, String detail_msg,
			int error_code) {
		super(error_msg, detail_msg, error_code);
	}

}
