/*
 * Base for elements held only in memory. They never report empty, and both saveHTML and
 * saveToRepository throw ZENRIMEXCoreException, with HTML_TRANSFORMATION_ERROR or IO_ERROR
 * respectively.
 */
package zenrimex.Core.ProprietaryElement;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

public abstract class XMLSpecialElement extends ZENRIMEXObject{

	protected XMLSpecialElement() {
		super(null);
	}

	public boolean isEmpty() {
		return false;
	}

	public void saveHTML() throws ZENRIMEXCoreException {
		throw new ZENRIMEXCoreException(
				"Object cannot be stored in the system repository as HTML document",
				null,
				ZENRIMEXCoreException.HTML_TRANSFORMATION_ERROR);
	}

	public void saveToRepository() throws ZENRIMEXCoreException {
		throw new ZENRIMEXCoreException(
				"Object cannot be stored in the system repository",
				null,
				ZENRIMEXCoreException.IO_ERROR);

	}
}
