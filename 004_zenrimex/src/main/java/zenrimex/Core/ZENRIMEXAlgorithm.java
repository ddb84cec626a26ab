package zenrimex.Core;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
	ZENRIMEX Algorithm manager for the declaration of ZENRIMEX-Statements and ZENRIMEX-Operators.
	It is used in order to enable the embedding of algorithms inside ZENRIMEX - thanks to
	this approach algorithms used to accomplish standard KDD task are generic.<br>
	It holds a set of parameters identified by names. In the following example the transformation
	take the algoritm GO Basket Algorithm with the following parameters: minSupport=0.5 
	<br>maxSpace=8000000 minConfidence=0 fileFormat=csv.
	<pre>
		&lt;PARAM name=&quot;minSupport&quot; value=&quot;P(1)&quot;/&gt &lt;!--formal param--&gt
		&lt;PARAM name=&quot;maxSpace&quot; value=&quot;8000000&quot;/&gt 
		&lt;PARAM name=&quot;minConfidence&quot; value=&quot;0&quot;/&gt 
		&lt;PARAM name=&quot;fileFormat&quot; value=&quot;csv&quot;/&gt 
	</pre>
 */
public class ZENRIMEXAlgorithm extends ZENRIMEXObject
{
	/** The attribute name for the algorithm name used in the xml description */
	private static final String ALG_NAME_ATTR="algorithm_name";
	/** The tag name for a parameter of the algorithm used in the xml description */
	private static final String PARAM_ELEMENT="PARAM";
	/** The parameter attribute name used in the xml description */
	private static final String PARAM_NAME_ATTR="name";
	/** The parameter value attribute name used in the xml description */
	private static final String PARAM_VALUE_ATTR="value";
	
	/** The algorithm name */
	String name; 
	/** The parameter Names */
	Vector names;
	/** The parameter Values */
	Vector values;
	
	/**
	 	Constructor of an algorithm built from a xml description.
	 	@param element The xml tree describing the algorithm used in the
		statement. This element is normally loaded from the file system as
		an xml document.
	 	@see XMLUtility
	 	@throws ZENRIMEXCoreException If the given element is null.
	 */
	public ZENRIMEXAlgorithm(Element element)  throws ZENRIMEXCoreException
	{
		// Algorithms have no backing file.
		super(null);
		if(element==null)
			throw new ZENRIMEXCoreException("Algorithm element is null!",null,ZENRIMEXCoreErrorCodes.INVALID_SETTINGS);
		names= new Vector();
		values= new Vector();
		//Set the name of the Algorithm
		name=element.getAttribute(ALG_NAME_ATTR);
		// Collects every PARAM descendant in document order, nested ones included. Names and
		// values are kept as parallel vectors, so index i of one matches index i of the other.
		NodeList l=element.getElementsByTagName(PARAM_ELEMENT);
		for(int i=0;i<l.getLength();i++)
		{
			Element param=(Element)(l.item(i));
			names.add(param.getAttribute(PARAM_NAME_ATTR));
			// The value may be a formal placeholder such as "P(1)" rather than a literal.
			values.add(XMLUtility.getAttribute(param,PARAM_VALUE_ATTR));
		}	
	}
	
	/**
	    Costructor for an Algoritm.
	    @param alg_name	The Algoritm Name.
	    @param formal_params The list of formal parameter names
	    @param actual_params The list of actual parameter values
	 */
	public ZENRIMEXAlgorithm(String alg_name,Vector formal_params,Vector actual_params)
	{
		super(null);
		// The given vectors are stored as they are, not copied, so later changes by the caller
		// show here. They must be non-null, and values must be at least as long as names, for the
		// getters and toString.
		names=formal_params;
		values=actual_params;
		name=alg_name;
	}	
	/**
	    Returns an Enumartion of the actual parameters of an Algorithm.
	    @return Enumartion of the actual parameters of an Algorithm.
	 */
	public Enumeration getActualParameters()
	{
		return values.elements();
	}
	/**
	    Returns the algorithm name.
	    @return The algorithm name.
	 */	
	public String getAlgorithmName()
	{
		return name;
	}
	/**
	    Returns an Enumartion of the formal parameters of an Algorithm (the names).
	    @return Enumartion of the formal parameter names of an Algorithm.
	 */
	public Enumeration getFormalParameters()
	{
		return names.elements();
	}
	/**
	 	Return the number of parameters contained
	 	in the algorithm declaration.
	 	@return The number of parameters.
	 */
	public int getNumParameters()
	{
		// Counted from the names only, so values must hold at least as many entries.
		return names.size();
	}
	/**
	 	Returns the type of the object
         	@return   The type of an object. 
	 */
	public ZENRIMEXObjectType getType()
	{
		return ZENRIMEXObjectType.ALGORITHM;
	}
	/**
	 	Algorithms are never empty.
	 	@return Always <B>false</B>
	 */
	public boolean isEmpty()
	{
		return false;
	}
	/**
	 	Do nothing.
	 */
	public void saveHTML() throws ZENRIMEXCoreException
	{}
	/**
	    Throw an Exception: an Algorithm cannot be saved in the repository.
	 */
	public void saveToRepository() throws ZENRIMEXCoreException
	{
		// Saving always fails, with INVALID_SETTINGS.
		throw new ZENRIMEXCoreException("Cannot save object in the repository!",null,ZENRIMEXCoreErrorCodes.INVALID_SETTINGS);
	}
	/**
	    String representation of an algorithm object.
	    @return The String representation of an algorithm object.
	 */
	public String toString()
	{
		String ris="Algorithm Name: "+name+"\n";
		// Example line: "Param 0. Formal Value: minSupport - Actual Value: P(1)".
		for(int i=0;i<getNumParameters();i++)
			ris+="Param "+i+". Formal Value: "+names.get(i)+" - Actual Value: "+values.get(i)+"\n";
		return ris;
	}
}
