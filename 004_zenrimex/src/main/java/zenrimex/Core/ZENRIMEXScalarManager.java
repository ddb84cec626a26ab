package zenrimex.Core;

/**
 	This interface enables all the ZENRIMEX objects containing
	one or zero scalar attributes (preprocessing objects,
	statements, filters, etc) to allow them to be parsed by
	a ZENRIMEX scalar parser.
	
 */
public interface ZENRIMEXScalarManager
{
	/**
	 	Evaluates the related scalar as an expression.
	 */
	public void evaluateAsExpression();
	/**
	 	Returns the type of the expression's value.
	 	@return The type of the expression's value:
	 	<ul>
			<li>NUMERIC</li>
			<li>STRING</li>
	 	</ul>
	 */
	public byte getExprType();
	/**
	 	Returns the expression's value.
	 	@return The expression's value of type Object.
	 */	
	public Object getExprValue();
}
