package zenrimex.Core.ProprietaryElement.Condition;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

/**
 * Describes one condition type: which operators it accepts, how many terms each takes, and how
 * each term is checked.
 */
abstract class  BaseConditionDescr {

	/**
	 * These codes match what getOpCode returns, so evalSimpleCase can switch on them.
	 */
	protected static final byte EQUAL = 0;
	protected static final byte NOT_EQUAL = 1;
	protected static final byte GREATER = 2;
	protected static final byte GREATER_OR_EQUAL = 3;
	protected static final byte LESS = 4;
	protected static final byte LESS_OR_EQUAL = 5;


	protected BaseConditionDescr() {
	}

	protected abstract void checkTerm1(String op_type, String term, boolean term_is_constant) throws XMLSpecialElementException;
	protected abstract void checkTerm2(String op_type, String term, boolean term_is_constant) throws XMLSpecialElementException;
	protected abstract void checkTerm3(String op_type, String term, boolean term_is_constant) throws XMLSpecialElementException;

	/**
	 * Matching ignores case, so "EQUAL" and "equal" both give 0.
	 */
	byte getOpCode(String op_type) 
	{ // The code of all the "primitive" operations, -1 if unknown
		if      	(op_type.equalsIgnoreCase("equal"))                                   {return 0;}
		else if 	(op_type.equalsIgnoreCase("not_equal"))                               {return 1;}
		else if 	(op_type.equalsIgnoreCase("greater"))                                 {return 2;}
		else if 	(op_type.equalsIgnoreCase("greater_or_equal"))                        {return 3;}
		else if 	(op_type.equalsIgnoreCase("less"))                                    {return 4;}
		else if 	(op_type.equalsIgnoreCase("less_or_equal"))                           {return 5;}
		
			return -1;
	}

	public abstract byte getTermCardinality(String op);

	/** Tells if an operation is supported by the  operator type
	 * 
	 * @param op_type The operation to check
	 * @return true if the operation is supported, false otherwise
	 */
	public boolean isSupported(String op_type) {
		// Case-insensitive membership test against list(). An empty list supports nothing.
		String[] l = list();
		for (int i=0; i < l.length; i++) {
			if (l[i].equalsIgnoreCase(op_type)) return true;
		}
		return false;
	}


	/**
	 * Returns the list of base conditions supported by the condition type
	 * @return The list of base conditions supported by the condition type
	 */
	public abstract String[] list();

}
