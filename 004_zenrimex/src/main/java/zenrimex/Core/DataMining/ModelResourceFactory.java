/*
 * Adds no state or behaviour: it passes the file to ZENRIMEXObjectResourceFactory and is the
 * common base of the external and proprietary model factories.
 */
package zenrimex.Core.DataMining;

import java.io.File;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectResourceFactory;

/**
 *<p><b><span style="font-family:Comic Sans MS,sans-serif; font-size:10.0pt">ModelResourceFactory</span></b></p>
 */

public abstract class ModelResourceFactory extends ZENRIMEXObjectResourceFactory {

	public ModelResourceFactory(File f) throws ZENRIMEXCoreException {
		super(f);
	}

}
