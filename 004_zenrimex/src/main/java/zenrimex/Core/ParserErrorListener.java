package zenrimex.Core;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 	This class listen for parsing errors.
 */
public class ParserErrorListener implements ErrorHandler 
{
	/**
	 	Error message.
	 */
	public String messaggio =new String();
	/**
	 	Parsing line.
	 */
	private int num =0;
	/**
	 	Existence of an error.
	 */
 	public boolean error;
	/**
	 	Default constructor. Initialize
	 	ParserErrorListener with no
	 	error identified.
	 */
	public ParserErrorListener() {
		error=false;
	}
	/**
	 	Process an error.
	 	@param exception The Exception to be processed.
	 */
	public void error(SAXParseException exception) {
		//errori gravi
		messaggio ="Parsing Error(s): \n"+exception.getMessage()+", line error: "+exception.getLineNumber();		
		// Each call replaces the message, so only the latest problem is reported. The flag stays
		// true once set.
		error=true;
	}
	/**
	 	Process a fatal error.
	 	@param exception The Exception to be processed.
	 */
	public void fatalError(SAXParseException exception) throws SAXException {
		error=true;
		// Nothing is rethrown, so the caller must check error after parsing.
		error(exception);
	}
	/**
	 	Process a warning.
	 	@param exception The SAXParseException to be processed.
	 */
	public void warning(SAXParseException exception) throws SAXException
	{
		// Warnings are treated as errors, so any warning marks the parse as failed.
		error=true;
		error(exception);
	}
}
