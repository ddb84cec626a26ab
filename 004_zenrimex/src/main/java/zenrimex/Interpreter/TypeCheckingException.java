/*
 * Reports a type error on an operator, naming the operator and the expected type's description.
 */
package zenrimex.Interpreter;

import zenrimex.Core.ZENRIMEXObjectType;

public class TypeCheckingException extends ZENRIMEXInterpreterException {

	public TypeCheckingException( String operator_name, ZENRIMEXObjectType type ) {
		super( "Type error on operator < " + operator_name +
			" >: expected type < " + type.getDescription() + " >", null );
	}
}
