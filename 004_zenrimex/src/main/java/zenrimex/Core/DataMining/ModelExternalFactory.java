/*
 * Base for factories whose model is read from an external file. Subclasses supply each header
 * piece through an abstract build hook, and newInstance copies the results into the shared object
 * field. The field must already hold a MiningModel, as AssociationExternalFactory arranges in its
 * constructor; otherwise the casts fail.
 */
package zenrimex.Core.DataMining;

import java.io.File;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**
 *<p><b><span style="font-family:Comic Sans MS,sans-serif; font-size:10.0pt">ModelExternalFactory</span></b></p>
 */

public abstract class ModelExternalFactory extends ModelResourceFactory {

	
	//resource
	protected ZENRIMEXObject object;
	
	public ModelExternalFactory(File f) throws ZENRIMEXCoreException {
		super(f);
	}
		
	protected abstract String buildAlgorithmName() throws MiningModelException;
	
	protected abstract String buildApplicationName() throws MiningModelException;

	protected abstract String buildApplicationVersion() throws MiningModelException;

	protected abstract String buildCopyright() throws MiningModelException;

	protected abstract DataDictionary buildDataDictionary() throws MiningModelException;

	protected abstract MiningSchema buildMiningSchema() throws MiningModelException;

	protected abstract String buildModelName() throws MiningModelException;

	protected abstract String buildPMMLVersion() throws MiningModelException;

	/**
	 * Runs the hooks in a fixed order, data dictionary and mining schema before the name and
	 * version strings. A hook that throws leaves the fields set so far on object.
	 */
	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
		((MiningModel)object).data_dictionary = buildDataDictionary();
		((MiningModel)object).mining_schema = buildMiningSchema();
		((MiningModel)object).algorithm_name = buildAlgorithmName();
		((MiningModel)object).application_name = buildApplicationName();
		((MiningModel)object).application_version = buildApplicationVersion();
		((MiningModel)object).PMML_version = buildPMMLVersion();
		((MiningModel)object).model_name = buildModelName();
		((MiningModel)object).copyright = buildCopyright();
		return object;
	}
	
}
