package zenrimex.Core.ProprietaryElement.Expression;

import java.util.Vector;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;
import zenrimex.Core.ProprietaryElement.XMLSpecialElement;
import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;
import zenrimex.Core.ProprietaryElement.Condition.Condition;
import zenrimex.Core.ProprietaryElement.Condition.ConditionFactory;

import org.w3c.dom.Element;

import weka.core.Instance;

/**
 * The value of a new attribute, row by row. It is read from an EXPRESSION element:
 * <pre>
 * &lt;EXPRESSION default="..."&gt;
 *   &lt;CASE value="..."&gt;&lt;CONDITION&gt;...&lt;/CONDITION&gt;&lt;/CASE&gt;
 *   ...
 * &lt;/EXPRESSION&gt;
 * </pre>
 * The cases are tried in order and the first whose condition holds on the row gives the value.
 * When none holds, the value is the default. A value "?", or a missing default, means a
 * missing value. The conditions are IF_EXPRESSION_CONDITION ones: terms starting with "@" name
 * attributes of the row.
 */
public class Expression extends XMLSpecialElement {
	protected static final String CASE = "CASE";
	protected static final String VALUE = "value";
	protected static final String DEFAULT = "default";
	protected static final String MISSING = "?";

	// One condition and one value for each case, in document order
	private Condition[] conditions;
	private String[] values;
	private String default_value;

	/**
	 * Builds the expression and checks each of its conditions.
	 * @param expression the EXPRESSION element.
	 * @throws ZENRIMEXCoreException if a child is not a CASE or a condition is invalid.
	 */
	public Expression(Element expression) throws ZENRIMEXCoreException {
		Vector v = XMLUtility.getChildren(expression);
		conditions = new Condition[v.size()];
		values = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			Element el = (Element) v.get(i);
			if (!el.getTagName().equals(CASE)) {
				String msg = "Illegal element < " + el.getTagName() + " > in an expression: only CASE is allowed!";
				throw new XMLSpecialElementException(msg, null, XMLSpecialElementException.INVALID_SETTINGS);
			}
			values[i] = XMLUtility.getAttribute(el, VALUE);
			// The CONDITION child of the case, built as an IF_EXPRESSION_CONDITION
			ConditionFactory factory = new ConditionFactory((Element) XMLUtility.getFirstChild(el), "expression");
			conditions[i] = (Condition) factory.newInstance();
			conditions[i].checkConditionValidity();
		}
		default_value = XMLUtility.getAttribute(expression, DEFAULT);
		if (default_value.equals(""))
			default_value = MISSING;
	}

	/**
	 * Returns the value of the expression for a row.
	 * @param instance the row.
	 * @return the value of the first case whose condition holds, else the default; "?" for a
	 * missing value.
	 * @throws ZENRIMEXCoreException if a condition cannot be evaluated on the row.
	 */
	public String evalExpr(Instance instance) throws ZENRIMEXCoreException {
		for (int i = 0; i < conditions.length; i++) {
			if (conditions[i].evalCond(instance, null))
				return values[i];
		}
		return default_value;
	}

	public ZENRIMEXObjectType getType() {
		return ZENRIMEXObjectType.EXPRESSION;
	}
}
