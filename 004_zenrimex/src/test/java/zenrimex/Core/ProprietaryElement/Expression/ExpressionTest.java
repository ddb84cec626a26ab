/*
 * Builds Expression objects from XML text and evaluates them on Weka rows of a two-attribute
 * weather schema. A row that matches no CASE, when no default is given, evaluates to "?", and
 * malformed expressions are rejected with XMLSpecialElementException when the object is
 * constructed.
 */
package zenrimex.Core.ProprietaryElement.Expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.w3c.dom.Element;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;
import zenrimex.Core.XMLUtility;
import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

public class ExpressionTest {

	private static Expression expression(String xml) throws Exception {
		Element el = XMLUtility.parse(xml, false).getDocumentElement();
		// The constructor validates the element, so a bad expression fails here and never reaches
		// evalExpr.
		return new Expression(el);
	}

	/** rows: temperature, outlook; NaN is a missing temperature */
	private static Instances rows(double[] temperatures, String[] outlooks) {
		FastVector values = new FastVector();
		values.addElement("sunny");
		values.addElement("rainy");
		FastVector attributes = new FastVector();
		attributes.addElement(new Attribute("temperature"));
		attributes.addElement(new Attribute("outlook", values));
		Instances data = new Instances("weather", attributes, 0);
		for (int i = 0; i < temperatures.length; i++) {
			Instance row = new Instance(2);
			row.setDataset(data);
			if (Double.isNaN(temperatures[i]))
				row.setMissing(0);
			else
				row.setValue(0, temperatures[i]);
			row.setValue(1, outlooks[i]);
			data.add(row);
		}
		return data;
	}

	@Test
	public void withoutADefaultARowThatNoCaseTakesIsMissing() throws Exception {
		// Three rows: (85, sunny), (70, rainy) and (missing, sunny).
		Instances data = rows(new double[] {85, 70, Double.NaN}, new String[] {"sunny", "rainy", "sunny"});

		Expression flag = expression("<EXPRESSION>"
				+ "<CASE value='1'><CONDITION><AND_COND>"
				+ "<BASE_COND op_type='equal' term1='@outlook' term2='sunny'/>"
				+ "<BASE_COND op_type='less_or_equal' term1='@temperature' term2='85'/>"
				+ "</AND_COND></CONDITION></CASE></EXPRESSION>");
		// Row 0 is sunny and 85 <= 85, so the AND holds and the CASE value is returned. Row 1
		// fails on outlook, and row 2 has a missing temperature, so neither matches.
		assertEquals("1", flag.evalExpr(data.instance(0)));
		assertEquals("?", flag.evalExpr(data.instance(1)));
		assertEquals("?", flag.evalExpr(data.instance(2)));
	}

	@Test
	public void invalidExpressionsAreRejectedWhenBuilt() throws Exception {
		String[] bad = {
				// an ordering needs a numeric second term
				"<EXPRESSION><CASE value='x'><CONDITION><BASE_COND op_type='greater' term1='@temperature' term2='high'/></CONDITION></CASE></EXPRESSION>",
				// an operator IF_EXPRESSION_CONDITION does not have
				"<EXPRESSION><CASE value='x'><CONDITION><BASE_COND op_type='is_in' term1='@outlook' term2='sunny'/></CONDITION></CASE></EXPRESSION>",
				// only CASE children
				"<EXPRESSION><VALUE value='x'/></EXPRESSION>"};
		// fail throws an AssertionError, which this catch does not take, so an accepted expression
		// still fails the test.
		for (int i = 0; i < bad.length; i++) {
			try {
				expression(bad[i]);
				fail("accepted: " + bad[i]);
			} catch (XMLSpecialElementException e) {
				// expected
			}
		}
	}
}
