package zenrimex.Core.ProprietaryElement.Condition;

import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.util.Vector;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectFactory;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

import weka.core.Instances;

/**
 * Builds a Condition tree from XML. TRUE, FALSE, AND_COND, OR_COND and NOT_COND are handled as
 * tags, and any other element is read as a base condition.
 */
public final class ConditionFactory extends ZENRIMEXObjectFactory {
	protected static final String ROOT_CONDITION = "CONDITION";
	protected static final String NOT_COND = "NOT_COND";
	protected static final String AND_COND = "AND_COND";
	protected static final String OR_COND = "OR_COND";
	protected static final String TRUE_COND = "TRUE";
	protected static final String FALSE_COND = "FALSE";
	protected static final String BASE = "BASE_COND";
	protected static final String OP_TYPE = "op_type";
	protected static final String TERM1 = "term1";
	protected static final String TERM2 = "term2";
	protected static final String TERM3 = "term3";
	/**
	 * A term starting with this symbol names an attribute; without it the term is a constant.
	 */
	protected static final String ATTRIBUTE_LOCATOR = "@";


	// Condition type
	private String condition_type;

	// Condition root element
	private Element root = null;

	/**
	 * For a CONDITION wrapper, its first child becomes the root and "_CONDITION" is appended to
	 * the type, so "IF" gives "IF_CONDITION". "expression" maps to "IF_EXPRESSION_CONDITION". Any
	 * other element is itself the root and the type is used as given.
	 */
	public ConditionFactory(Element condition_or_root,String type ) throws ZENRIMEXCoreException{
		super(null);
		if (condition_or_root.getTagName().equals(ROOT_CONDITION)) {
			root = (Element)XMLUtility.getFirstChild(condition_or_root);
			if (type.equals("expression")) {
				condition_type = "IF_EXPRESSION_CONDITION";
			}
			else {
				condition_type = type+"_CONDITION";
			}
		}
		else {
			// root is specified
			root = condition_or_root;
			// Nested elements arrive through this branch with the type already resolved, so the
			// suffix is never appended twice.
			condition_type = type;
		}
	}

	public static void main(String args[]) {

		Element and, base1, base2, base3;
		XMLUtility.initializeDocument("ZENRIMEX_OBJECT");

		and = XMLUtility.doc.createElement("AND_COND");
		base1 = XMLUtility.doc.createElement("BASE_COND");
		base2 = XMLUtility.doc.createElement("BASE_COND");
		base3 = XMLUtility.doc.createElement("BASE_COND");

		base1.setAttribute("op_type","equal");
		base1.setAttribute("term1","support");
		base1.setAttribute("term2","0.5");

		base2.setAttribute("op_type","is_in");
		base2.setAttribute("term1","@body");
		base2.setAttribute("term2","milk");

		base3.setAttribute("op_type","equal");
		base3.setAttribute("term1","@head_cardinality");
		base3.setAttribute("term2","3");
		base3.setAttribute("term1_type","attribute");
		base3.setAttribute("term2_type","constant");

		and.appendChild(base1);
		and.appendChild(base2);
		and.appendChild(base3);
		try {
			String s = "C:/zenrimex/Repository/Data/ARFF/weather.arff";
			FileReader reader = new FileReader(s);
			try {
				new Instances(reader);
			}
			finally {
				reader.close();
			}
			ConditionFactory f = new ConditionFactory(and,"RDA_FILTER");
			Condition c =(Condition)f.newInstance();
		}
		catch (ZENRIMEXCoreException e) {
			System.out.println(e.getDetailErrorMessage());
		}
		catch (Exception e2) {
			System.out.println(e2.toString());

		}
	}

	/**
	 * Recurses once per nested element and passes the resolved class name down unchanged.
	 */
	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
		Condition condition = null;

		// ROOT
		System.out.println(XMLUtility.toString(root));
		if (root.getTagName().equals(TRUE_COND)) {
			return new BooleanCondition(true);
		}

		if (root.getTagName().equals(FALSE_COND)) {
			return new BooleanCondition(false);
		}

		// Process AND conditions
		if (root.getTagName().equals(AND_COND)) {
			// Obtain the children of <AND_COND> ...</AND_COND>, namely, the 
			// operands of the "and" operator
			Vector v = XMLUtility.getChildren(root);
			// An AND_COND with no children yields an AND with no operands, which evaluates to
			// true.
			Condition[] ris = new Condition[v.size()];
			for (int i = 0; i < v.size(); i++) {
				Element el = (Element) v.get(i);
				// Get the factory tuned to operator in el
				ConditionFactory factory = new ConditionFactory(el,condition_type);
				// Get the actual condition referred by "el"
				Condition cond = (Condition) factory.newInstance();
				// Save the obtained condition in the array of sub-conditions
				ris[i] = cond;            

			}
			// Return an "and" condition having the saved sub- conditions
			// as operands
			return new AndCondition(ris);
		}

		// Process OR conditions
		if (root.getTagName().equals(OR_COND)) { 
			// Obtain the children of <OR_COND> ...</OR_COND>, namely, the 
			// operands of the "or" operator
			Vector v = XMLUtility.getChildren(root);
			Condition[] ris = new Condition[v.size()];
			for (int i = 0; i < v.size(); i++) {
				Element el = (Element) v.get(i);
				// Get the factory tuned to operator in el
				ConditionFactory factory = new ConditionFactory(el,condition_type);
				// Get the actual condition referred by "el"
				Condition cond = (Condition) factory.newInstance();
				// Save the obtained condition in the array of sub-conditions
				ris[i] = cond;            
			}
			// Return an "or" condition having the saved sub- conditions
			// as operands
			return new OrCondition(ris);
		}

		// Process NOT conditions
		if (root.getTagName().equals(NOT_COND)) {
			// Obtain the single child of <NOT_COND> ...</NOT_COND>, namely, the 
			// operand of the "not" operator
			Element el = (Element)XMLUtility.getFirstChild(root);
			// Get the factory tuned to operator in el
			ConditionFactory factory = new ConditionFactory(el,condition_type);
			// Get the actual condition referred by "el"
			Condition cond = (Condition) factory.newInstance();
			// Return a "not" condition having as operand "cond"
			return new NotCondition(cond);
		}

		// Process a base condition
		String op_type = root.getAttribute(OP_TYPE);
		// Each term must be non-null here because startsWith is called on it below. An empty term
		// is later treated as absent by BaseCondition.
		String term1 = XMLUtility.getAttribute(root,TERM1);
		String term2 = XMLUtility.getAttribute(root,TERM2);
		String term3 = XMLUtility.getAttribute(root,TERM3);

		// Determine if term1, term2 and term3 are constants or attributes
		boolean b1 = true,b2 = true, b3 = true;

		// "@body" becomes the attribute "body" with its constant flag false, while "milk" stays a
		// constant.
		if (term1.startsWith(ATTRIBUTE_LOCATOR)) {
			// Remove the attribute locator symbol
			term1 = term1.substring(1,term1.length());
			b1 = false;
		}
		if (term2.startsWith(ATTRIBUTE_LOCATOR)) {
			// Remove the attribute locator symbol
			term2 = term2.substring(1,term2.length());
			b2 = false;
		}
		if (term3.startsWith(ATTRIBUTE_LOCATOR)) {
			// Remove the attribute locator symbol
			term3 = term3.substring(1,term3.length());
			b3 = false;
		}

		try {
			System.out.println("Condition type: "+condition_type);
			// condition_type must match a class name in this package exactly, for example
			// IF_CONDITION.
			Class cl = Class.forName("zenrimex.Core.ProprietaryElement.Condition."+condition_type);
			
			Class[] param_types = {(new String()).getClass(),
			(new String()).getClass(),
			Boolean.TYPE, 
			(new String()).getClass(),
			Boolean.TYPE,
			(new String()).getClass(),
			Boolean.TYPE};
			
			// The class must declare a constructor of exactly (String, String, boolean, String,
			// boolean, String, boolean).
			Constructor ct = cl.getDeclaredConstructor(param_types);
			Object[] arg_list = {op_type, 
					term1,new Boolean(b1), 
					term2, new Boolean(b2),
					term3, new Boolean(b3)};
			condition = (Condition)ct.newInstance(arg_list);
			return condition;

		}
		catch (Exception e) {
			// Any reflection failure, including a missing class or constructor, becomes error 9,
			// with the cause's text as the detail.
			throw new ZENRIMEXCoreException("Illegal output condition type:< "+
					condition_type + " > is not supported!",
					e.toString(),
					ZENRIMEXCoreException.INVALID_SETTINGS);
		}

	}
}
