/*
 * Clustering-specific exception that hands its message, detail and error code unchanged to
 * MiningModelException.
 */
package zenrimex.Core.DataMining.Clustering;

import zenrimex.Core.DataMining.MiningModelException;

public class ClusteringModelException extends MiningModelException {
	public ClusteringModelException(String error_msg, String detail_msg, int error_code){
		super(error_msg, detail_msg, error_code);
	}
}
