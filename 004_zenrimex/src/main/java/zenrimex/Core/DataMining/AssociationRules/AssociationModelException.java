package zenrimex.Core.DataMining.AssociationRules;

import zenrimex.Core.DataMining.MiningModelException;

/**
 * This class implements the class for managing exceptions in the association model.
 */
public class AssociationModelException extends MiningModelException{
	/**
	 * Passes the message, the detail message and the error code unchanged to MiningModelException.
	 */
	public AssociationModelException(String error_msg, String detail_msg, int error_code){
		super(error_msg, detail_msg, error_code);
	}
}
