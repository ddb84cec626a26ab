package zenrimex.Core;

/**
 	Interface used by zenrimex objects in order to reproduce
 	themselves in an HTML format, using the appropriate
 	XSL stylesheet and the XMLUtility.
 */
public interface HTMLTranslator 
{
	/**
	 	Translate the ZENRIMEX object in an HTML document, creating
	 	an HTML file in the local filesystem.
	 	@throws ZENRIMEXCoreException A generic exception trown
	 	when the objetc translation encounters problems.
	 */
	public void saveHTML() throws ZENRIMEXCoreException;
}
