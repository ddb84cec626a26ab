/*
 * Evaluates filter conditions over association rules. evalSimpleCase resolves the operator name
 * through RDA_FILTER_CONDITION_DESCR and sends codes 0 to 5 to the inherited comparisons and codes
 * 6 and 7 to the local membership tests. Any other code throws UNSUPPORTED_CONDITION_OPERATOR. The
 * membership tests treat a comma-separated string as a set of items, as in the XML sample above,
 * which tests a body against the constant "A,C".
 */
package zenrimex.Core.ProprietaryElement.Condition;

import java.util.StringTokenizer;

import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

// 	<condition>
// 	  <term type="body"/>
// 	  <term value="A,C" constant="true"/>
// 	  <operator type="is_in"/>
// 	</condition>
//
public final class RDA_FILTER_CONDITION
    extends BaseCondition
{

    public RDA_FILTER_CONDITION(String type,
                                String term1,
                                boolean term1_is_constant,
                                String term2,
                                boolean term2_is_constant,
                                String term3,
				boolean term3_is_constant)
    {
        super(type, term1, term1_is_constant, term2, term2_is_constant, term3, term3_is_constant);
    }

    /**
     * Whichever operand contains a comma becomes the list and the other becomes the item, so
     * argument order does not matter when only one of them has a comma. Example: ("c", "A, C")
     * swaps, the tokens "A" and "C" are trimmed, and "C" matches "c" ignoring case, giving true.
     */
    private boolean evalIsIn(String value1, String value2)
    {
        if(value2.indexOf(",")!=-1){
            String s = new String(value2);
            value2 = new String(value1);
            value1 = s;
        }
        StringTokenizer st = new StringTokenizer(value1, ",");
        while(st.hasMoreElements()){
            String s = st.nextToken().trim();
            if(s.equalsIgnoreCase(value2.trim()))
                return true;
        }
        return false;
    }

    /**
     * Mirrors evalIsIn with the same swap and the same trimmed, case-insensitive matching, but
     * returns false on the first match and true when no token matches.
     */
    private boolean evalIsNotIn(String value1, String value2)
    {
        if(value2.indexOf(",")!=-1){
            String s = new String(value2);
            value2 = new String(value1);
            value1 = s;
        }
        StringTokenizer st = new StringTokenizer(value1, ",");
        while(st.hasMoreElements()){
            String s = st.nextToken().trim();
            if(s.equalsIgnoreCase(value2.trim()))
                 return false;
        }
        return true;
    }


    /**
     * Returns true whenever it is called, without looking at any term.
     */
    boolean evalMissingAttribute(){
            return true;
    }


    boolean evalSimpleCase(String op,String[] values) throws XMLSpecialElementException{
        // A new descriptor is created on each call only to supply the name-to-code mapping used in
        // the switch.
        RDA_FILTER_CONDITION_DESCR t = new RDA_FILTER_CONDITION_DESCR();
        byte b = t.getOpCode(op);
        switch(b)
        {
            case 0: // equal
                return evalEqual(values[0],values[1]);
            case 1: // not_equal
                return evalNotEqual(values[0],values[1]);
            case 2: // greater
                return evalGreater(values[0],values[1]);
            case 3: // greater_or_equal
                return evalGreaterOrEqual(values[0],values[1]);
            case 4: // less
                return evalLess(values[0],values[1]);
            case 5: // less_or_equal
                return evalLessOrEqual(values[0],values[1]);
            case 6: // is_in
                return evalIsIn(values[0],values[1]);
            case 7: // is_not_in
                return evalIsNotIn(values[0],values[1]);
            default: {
                String msg="Unsupported condition operator < "+op+
                    " > for body/head/itemset attributes.";
                throw new XMLSpecialElementException(msg,null,XMLSpecialElementException.UNSUPPORTED_CONDITION_OPERATOR);
            }
        }
    }

    boolean isMetaInstancesOperator(){
        return false;
    }

}
