/*
 * Abstract resource factory for proprietary sources; it only passes the file on to
 * InternalTableResourceFactory.
 */
package zenrimex.Core.DataSources;

import java.io.File;

import zenrimex.Core.ZENRIMEXCoreException;

public abstract class InternalTableProprietaryFactory extends InternalTableResourceFactory {
	
	public InternalTableProprietaryFactory(File f) throws ZENRIMEXCoreException {
		super(f);
	}

}
