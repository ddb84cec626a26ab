package zenrimex.Core;

import java.io.File;

import org.nfunk.jep.JEP;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 	This class implements the concept of ZENRIMEX scalar.
	<br>From the technical point of view a scalar holds a 
	String or a number, and it is said to be an expression
	scalar if can be used indipendently from data in a ZENRIMEX template 
	via a JEP expression.<br>
 */
public final class ZENRIMEXScalar extends ZENRIMEXObject implements ZENRIMEXScalarManager
{
		
	/** Numeric type */
	public static final byte NUMERIC = 0;
	/** String Type */
	public static final byte STRING = 1;
	/** Result of numeric scalar evaluation */
	private Object result;
	/** Type of the result Object */
	private byte type;	
	/** 
	 	Builds a scalar from the given expression: numeric if
	 	it can be read as a number, a string otherwise.
	 	@param physical_path The file holding the scalar definition.
	 	@param expression The scalar value.
	 */
	public ZENRIMEXScalar(File physical_path,String expression)
	{
		super(physical_path);
		try
		{
			// Anything Double accepts counts as numeric: "3" becomes 3.0 and "1e3" becomes 1000.0,
			// while "abc" stays a string. A null expression is not caught here.
			result=new Double(expression);
			type=ZENRIMEXScalar.NUMERIC;
		}
		catch(NumberFormatException e)
		{
			result=expression;
			type=ZENRIMEXScalar.STRING;
		}		
	}
	/**
	 	Evaluates the contained scalar as a JEP expression.
	 	If not valid the scalar is left unchanged.
	 */
	public void evaluateAsExpression()
	{
	 	// A numeric scalar is parsed from its Double text, so its value stays the same. Only a parse
	 	// without errors replaces the value and switches the type to NUMERIC.
	 	JEP parser_expr=new JEP();
	 	parser_expr.addStandardFunctions();
	 	parser_expr.parseExpression(this.result.toString());
	 	if(!parser_expr.hasError())
		{
		 	double result=parser_expr.getValue();
		 	this.result=new Double(result);
		 	type=NUMERIC;
		} 			
	}
	/**
	 	Returns the type of the expression's value.
	 	@return The type of the expression's value:
	 	<ul>
			<li>NUMERIC</li>
			<li>STRING</li>
	 	</ul>
	 */
	public byte getExprType()
	{
		return type;
	}
	/**
	 	Returns the expression's value.
	 	@return The expression's value of type Object.
	 */
	public Object getExprValue()
	{
		return result;
	}
	/**
	 	Return the object type
	 	@return The object type
	 */
	public ZENRIMEXObjectType getType()
	{
		return ZENRIMEXObjectType.ZENRIMEX_SCALAR;
	}
	/**
	 	Scalars can't exist empty.
	 	@return Always <B>false</B>
	 */
	public boolean isEmpty()
	{
		return false;
	}
	/**
	 	Translate the ZENRIMEXScalar in an HTML file.
	 	This method does nothing if the object has no
	 	physical file.
	 */
	public void saveHTML() throws ZENRIMEXCoreException
	{
		if(getPhysicalObject()!=null)
		{
			XSLResolver resolver=new XSLResolver(ZENRIMEXObjectType.ZENRIMEX_SCALAR);
			String path=getPhysicalObject().getAbsolutePath();
			String xslPath=resolver.getXSLPath();
			// The page sits next to the source file: "s.xml" produces "s.xml.html".
			String htmlPath=path+".html";				
			try
			{
				XMLUtility.formatting(path,xslPath,htmlPath,null,null);
			}
			catch(Exception e)
			{
	 			String msg="Exception found during the HTML code generation.";
	 			msg=e.toString();
	 			throw new ZENRIMEXCoreException(msg,msg,ZENRIMEXCoreErrorCodes.XSL_ERROR);							
			}	
		}
	}
	/**
	 	Saves the object into the ZENRIMEX repository in its
	 	physical_path definition file.
	 */
	public void saveToRepository() throws ZENRIMEXCoreException
	{
	 	if(object_path!=null)
		{				 
		 	Document zenrimex_object=XMLUtility.initializeDocument("ZENRIMEX_OBJECT");
		 	// The element is created from XMLUtility.doc and then attached to zenrimex_object. Under
		 	// DOM rules both must be the same document for appendChild to accept it.
		 	Element el=XMLUtility.doc.createElement("ZENRIMEX_SCALAR");
		 	if(type==ZENRIMEXScalar.NUMERIC)
		 	{
		 		el.setAttribute("type","numeric");
		 		// Numeric values are written in Double form, so 5 is stored as "5.0".
		 		el.setAttribute("value",((Double)result).toString());
		 	}	
		 	else
		 	{
		 		el.setAttribute("type","string");
		 		XMLUtility.setAttribute(el,"value",(String)result);
		 	}	
		 	zenrimex_object.getDocumentElement().appendChild(el);
		 	XMLUtility.toFile(object_path.getAbsolutePath(),zenrimex_object);
		}	
	}
	/**
	 * Returns a string representation for the scalar  
         * @return    The Core scalar as a string.
	 */
	public String toString() {
	        // Numbers print as doubles, for example "2.5"; strings print as given.
	        return result.toString();
	}    
	     
}
