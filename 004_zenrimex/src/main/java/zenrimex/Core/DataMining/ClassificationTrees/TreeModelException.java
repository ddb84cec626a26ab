/*
 * Exception type for tree models; it hands its message, detail and error code unchanged to
 * MiningModelException.
 */
package zenrimex.Core.DataMining.ClassificationTrees;

import zenrimex.Core.DataMining.MiningModelException;

public class TreeModelException
extends MiningModelException
{

	public TreeModelException(String error_msg, String detail_msg, int error_code)
	{
		super(error_msg, detail_msg, error_code);
	}
}
