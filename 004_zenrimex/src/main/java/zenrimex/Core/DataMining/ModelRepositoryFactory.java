package zenrimex.Core.DataMining;

import java.io.File;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectRepositoryFactory;

/**
 * <p>
 * Extends the ZENRIMEX object repository factory for the Data Mining general
 * model.
 * </p>
 * */

public abstract class ModelRepositoryFactory extends ZENRIMEXObjectRepositoryFactory {

	/**
	 * Constructs a new ModelRepositoryFactory for the given file.
	 * 
	 * @param f
	 *            the file the factory works on.
	 */
	public ModelRepositoryFactory(File f) throws ZENRIMEXCoreException {
		// All file handling is done by ZENRIMEXObjectRepositoryFactory; this class adds no state of
		// its own.
		super(f);
	}


}
