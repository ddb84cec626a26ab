/*
 * Holds the parts of a model known before it is built: the dictionary and schema come from the
 * constructor, and the algorithm and model names come from the public setters. Each protected set
 * method copies one stored value into the given model and returns that model, so the calls can be
 * chained.
 */
package zenrimex.Core.DataMining;

import java.io.File;

import zenrimex.Core.ZENRIMEXCoreException;

/**
 *<p><b><span style="font-family:Comic Sans MS,sans-serif; font-size:10.0pt">ModelProprietaryFactory</span></b></p>
 */

public abstract class ModelProprietaryFactory extends ModelResourceFactory {

	protected DataDictionary data_dictionary;
	
	protected MiningSchema mining_schema;
	
	protected String algorithm_name;
	
	protected String model_name;
				
	public ModelProprietaryFactory(File f, DataDictionary dd, MiningSchema ms) throws ZENRIMEXCoreException {
		super(f);
		data_dictionary = dd;
		mining_schema = ms;
	}

	protected MiningModel setAlgorithmName(MiningModel model){
		model.algorithm_name = algorithm_name;
		return model;
	}

	/**
	 * Until this is called, algorithm_name stays null and the protected overload copies null into
	 * the model.
	 */
	public void setAlgorithmName(String alg_name){
		algorithm_name = alg_name;
	}
	
	protected MiningModel setDataDictionary(MiningModel model){
		model.data_dictionary = data_dictionary;
		return model;
	}
	
	protected MiningModel setMiningSchema(MiningModel model){
		model.mining_schema = mining_schema;
		return model;
	}
	
	protected MiningModel setModelName(MiningModel model){
		model.model_name = model_name;
		return model;
	}
	
	public void setModelName(String model_name) {
		this.model_name = model_name;
	}
	
}
