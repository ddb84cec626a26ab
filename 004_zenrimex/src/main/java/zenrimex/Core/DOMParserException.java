package zenrimex.Core;

/**
 	This class defines a DOM Parser Exception.
 */
public class DOMParserException extends ZENRIMEXCoreException
{
	/**
	 	Default DOM Parser Exception constructor.
	 */
	public DOMParserException(String msg)
	{
		// No detail message is kept, so getDetailErrorMessage returns just msg.
		super(msg,null,DOM_PARSER_ERROR);
	}
	
}
