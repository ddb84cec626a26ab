/*
 * Holds a leaf condition: an operator name and up to three terms, each a constant or an attribute
 * name, evaluated against Weka instances. Validity checking loads a descriptor class by
 * reflection, named after the concrete class plus a _DESCR suffix. It then checks that the
 * operator is supported, that enough terms are present, and each term itself. Evaluation resolves
 * each present term to a string and strips one leading and one trailing quote. It then hands the
 * three values to the subclass's evalSimpleCase. Subclasses also decide the result for missing
 * values and whether terms come from the meta instance.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

import weka.core.Attribute;
import weka.core.Instance;

public abstract class BaseCondition extends Condition {
	/**
	 * Terms stay null when absent, and the constant flags tell evaluateTerm whether a term is a
	 * literal or an attribute name.
	 */
	String op_type, term1=null, term2=null, term3=null;
	boolean term1_is_constant, term2_is_constant, term3_is_constant;

	public BaseCondition(String op_type,
			String term1,
			boolean term1_is_constant,
			String term2,
			boolean term2_is_constant,
			String term3,
			boolean term3_is_constant) {


		this.op_type = op_type;

		// Empty strings are stored as null. An empty attribute therefore counts as a missing term
		// both in the cardinality checks and in evalCond, which skips null terms.
		if (term1!= null && !term1.equals("")) {
			this.term1 = term1;
		}
		if (term2 != null && !term2.equals("")) {
			this.term2 = term2;
		}
		if (term3 != null && !term3.equals(""))  {  
			this.term3 = term3;
		}

		this.term1_is_constant = term1_is_constant;
		this.term2_is_constant = term2_is_constant;
		this.term3_is_constant = term3_is_constant;
	}

	public void checkConditionValidity() throws XMLSpecialElementException {

		// Get the check class for this condition
		String class_name = null;
		try {
			// The descriptor class must sit in the same package as the concrete class, so
			// IF_CONDITION resolves to IF_CONDITION_DESCR. It also needs a no-argument constructor
			// that newInstance can call.
			class_name = getClass().getName()+"_DESCR";
			Class c = null;
			c = Class.forName(class_name);
			BaseConditionDescr type_class = (BaseConditionDescr)c.newInstance();

			if (!type_class.isSupported(op_type)) {
				String  msg = "Unsupported condition operator: "+op_type;
				throw new XMLSpecialElementException(msg, null, 
						XMLSpecialElementException.UNSUPPORTED_CONDITION_OPERATOR);
			}

			// Only the leading terms are required: a binary operator fails when term1 or term2 is
			// null, but an extra term3 is not rejected here. A cardinality other than 1, 2 or 3
			// requires no terms at all.
			if (type_class.getTermCardinality(op_type) == 1 && 
					term1 == null) {
				String msg = "Operator "+op_type+" is unary. Term1 cannot be null";
				throw new XMLSpecialElementException(msg, null,
						XMLSpecialElementException.MALFORMED_CONDITION);
			}
			if (type_class.getTermCardinality(op_type) == 2 && 
					(term1 == null || term2 == null)) {
				String msg = "Operator "+op_type+" is binary. Term1 and Term2 cannot be null";
				throw new XMLSpecialElementException(msg, null,
						XMLSpecialElementException.MALFORMED_CONDITION);
			}
			if (type_class.getTermCardinality(op_type) == 3 && 
					(term1 == null || term2 == null || term3 == null)) {
				String msg = "Operator "+op_type+" is unary. Term1, Term2 and Term3 cannot be null";
				throw new XMLSpecialElementException(msg, null,
						XMLSpecialElementException.MALFORMED_CONDITION);
			}
			// All three term checks run even for unused terms, so a descriptor may receive null
			// terms.
			type_class.checkTerm1(op_type, term1, term1_is_constant);
			type_class.checkTerm2(op_type, term2, term2_is_constant);
			type_class.checkTerm3(op_type, term3, term3_is_constant);

		}
		catch (XMLSpecialElementException ex1) {
			throw ex1;
		}
		catch (Exception ex) {
			String msg = "Class "+class_name +" not implemented!";
			throw new XMLSpecialElementException(msg, null,
					XMLSpecialElementException.NOT_YET_IMPLEMENTED);
		}
	}

	// evaluates the condition on instance (or on meta_instance for meta operators)
	public boolean evalCond(Instance instance, Instance meta_instance) throws XMLSpecialElementException {
		// Terms are resolved in the order 1, 2, 3. The first term whose attribute value is missing
		// ends evaluation with evalMissingAttribute, so later terms are not looked up. A term
		// naming an attribute that does not exist throws instead.
		String value1_s=null, value2_s=null, value3_s=null;

		if (term1 != null) {
			String s1;
			if (!isMetaInstancesOperator())
				s1 = evaluateTerm(term1,term1_is_constant,instance, false);
			else 
				s1 = evaluateTerm(term1,term1_is_constant,meta_instance,true);
			if (s1 == null) {
				// term1 is missing!
				return evalMissingAttribute();
			}
			value1_s = s1;
		}

		if (term2 != null) {
			String s2;
			if (!isMetaInstancesOperator())
				s2 = evaluateTerm(term2,term2_is_constant,instance, false);
			else 
				s2 = evaluateTerm(term2,term2_is_constant,meta_instance,true);
			if (s2 == null) {
				// term2 is missing!
				return evalMissingAttribute();
			}
			value2_s = s2;
		}

		if (term3 != null) {
			String s3;
			if (!isMetaInstancesOperator())
				s3 = evaluateTerm(term3,term3_is_constant,instance, false);
			else 
				s3 = evaluateTerm(term3,term3_is_constant,meta_instance,true);
			if (s3 == null) {
				// term3 is missing!
				return evalMissingAttribute();
			}
			value3_s = s3;
		}

		// Remove possible apex symbol from value1
		if (value1_s != null) {
			// The two ends are handled separately: 'sunny' becomes sunny, 'sunny becomes sunny,
			// and a lone ' becomes an empty string.
			if (value1_s.endsWith("'")) {
				value1_s = value1_s.substring(0,value1_s.length()-1);
			}
			if (value1_s.startsWith("'")) {
				value1_s = value1_s.substring(1, value1_s.length());
			}

		}

		// Remove possible apex symbol from value2
		if (value2_s != null) {
			if (value2_s.endsWith("'")) {
				value2_s = value2_s.substring(0,value2_s.length()-1);
			}
			if (value2_s.startsWith("'")) {
				value2_s = value2_s.substring(1, value2_s.length());
			}

		}

		// Remove possible apex symbol from value3
		if (value3_s != null) {
			if (value3_s.endsWith("'")) {
				value3_s = value3_s.substring(0,value3_s.length()-1);
			}
			if (value3_s.startsWith("'")) {
				value3_s = value3_s.substring(1, value3_s.length());
			}

		}
		// Slots for absent terms stay null, so evalSimpleCase always receives three slots whatever
		// the operator's arity.
		String[] values = {value1_s,value2_s,value3_s};
		return evalSimpleCase(op_type, values);
	}

	abstract boolean evalMissingAttribute();

	/**
	 * Both values are first parsed as doubles, so 0.50 equals 0.5. If either value fails to parse,
	 * the comparison falls back to case-insensitive text, so Yes equals yes.
	 */
	boolean evalEqual(String v1, String v2) {
		// Try to parse v1 and v2 as numbers
		try {
			Double d_v1 = new Double(v1);
			Double d_v2 = new Double(v2);
			return d_v1.doubleValue() == d_v2.doubleValue();
		} catch (NumberFormatException e) {
			return v1.equalsIgnoreCase(v2);
		}
	}

	/**
	 * This is the exact negation of evalEqual, with the same numeric-first, case-insensitive-text
	 * fallback: 1.0 versus 1 is false, and Yes versus no is true.
	 */
	boolean evalNotEqual(String v1, String v2) {
		try {
			Double d_v1 = new Double(v1);
			Double d_v2 = new Double(v2);
			return d_v1.doubleValue() != d_v2.doubleValue();
		} catch (NumberFormatException e) {
			return !v1.equalsIgnoreCase(v2);
		}
	}

	/**
	 * Ordering operators have no text fallback. A non-numeric value such as sunny raises
	 * UNSUPPORTED_CONDITION_OPERATOR instead of returning false, and the same holds for the other
	 * three ordering methods.
	 */
	boolean evalGreater(String v1, String v2) throws XMLSpecialElementException {
		try {
			Double d_v1 = new Double(v1);
			Double d_v2 = new Double(v2);
			return d_v1.doubleValue() > d_v2.doubleValue();
		} catch (NumberFormatException e) {
			String msg = "Operator GREATER can be applied only to numeric fields!"; 
			throw new XMLSpecialElementException(msg, null,
					XMLSpecialElementException.UNSUPPORTED_CONDITION_OPERATOR);
		}
	}

	boolean evalGreaterOrEqual(String v1, String v2) throws XMLSpecialElementException {
		try {
			Double d_v1 = new Double(v1);
			Double d_v2 = new Double(v2);
			return d_v1.doubleValue() >= d_v2.doubleValue();
		} catch (NumberFormatException e) {
			String msg = "Operator GREATER_OR_EQUAL can be applied only to numeric fields!"; 
			throw new XMLSpecialElementException(msg, null,
					XMLSpecialElementException.UNSUPPORTED_CONDITION_OPERATOR);
		}
	}

	boolean evalLess(String v1, String v2) throws XMLSpecialElementException {
		try {
			Double d_v1 = new Double(v1);
			Double d_v2 = new Double(v2);
			return d_v1.doubleValue() < d_v2.doubleValue();
		} catch (NumberFormatException e) {
			String msg = "Operator LESS can be applied only to numeric fields!"; 
			throw new XMLSpecialElementException(msg, null,
					XMLSpecialElementException.UNSUPPORTED_CONDITION_OPERATOR);

		}
	}

	boolean evalLessOrEqual(String v1, String v2) throws XMLSpecialElementException {
		try {
			Double d_v1 = new Double(v1);
			Double d_v2 = new Double(v2);
			return d_v1.doubleValue() <= d_v2.doubleValue();
		} catch (NumberFormatException e) {
			String msg = "Operator LESS_OR_EQUAL can be applied only to numeric fields!"; 
			throw new XMLSpecialElementException(msg, null,
					XMLSpecialElementException.UNSUPPORTED_CONDITION_OPERATOR);
		}

	}

	abstract boolean evalSimpleCase(String op_type, String[] values) throws XMLSpecialElementException;


	//  METODO RELATIVO AL CALCOLO DI TERM1, ..., TERM3
	static String evaluateTerm(String term, 
			boolean term_is_constant, 
			Instance instance, boolean meta) throws XMLSpecialElementException 
	{

		// A non-constant term names an attribute of the instance
		if (!term_is_constant) {
			// Meta lookups search for the name with _metadata appended, so term support matches
			// the attribute support_metadata on the meta instance.
			if(meta){  term=term+"_metadata";}
			// Get the instance attribute related to term	   
			Attribute a = null;
			// Attribute names match case-insensitively, and the first match in attribute order
			// wins.
			for (int i=0; i < instance.numAttributes(); i++) {
				if (instance.attribute(i).name().equalsIgnoreCase(term)) {
					a = instance.attribute(i);
				}
				if (a != null) {
					break;
				}
			}
			if (a == null) {
				throw new XMLSpecialElementException("Attribute <" + term+"> not found!", 
						null, XMLSpecialElementException.MALFORMED_CONDITION);
			}
			// Obtain the value of the term 
			if (!instance.isMissing(a)) {
				// Numeric values are rendered through toString, and nominal or string values
				// through stringValue. A missing value yields null, which evalCond turns into
				// evalMissingAttribute.
				if (a.isNumeric()) {
					return instance.toString(a);
				}
				return instance.stringValue(a);
			}
			return null;
		}
		// Return constant term
		return term;
	}

	/**
	 * Loads the same _DESCR class as checkConditionValidity and creates a new descriptor on each
	 * call. Any failure is wrapped as NOT_YET_IMPLEMENTED.
	 */
	public BaseConditionDescr getConditionDescription() throws XMLSpecialElementException {
		// Get the condition type class for this condition
		String class_name = null;
		try {
			class_name = getClass().getName()+"_DESCR";
			Class c = null;
			c = Class.forName(class_name);
			BaseConditionDescr type_class = (BaseConditionDescr)c.newInstance();

			return type_class;

		}
		catch (Exception ex) {
			String msg = "Class "+class_name +" not implemented!";
			throw new XMLSpecialElementException(msg, null,
					XMLSpecialElementException.NOT_YET_IMPLEMENTED);
		}
	}

	// check if the operator is applied to meta_instances
	abstract boolean isMetaInstancesOperator();


	/**
	 * Absent terms print as null, for example equal(support, 0.5, null).
	 */
	public String toString() {
		return op_type+"("+term1+", "+term2+", "+term3+")";
	}

}
