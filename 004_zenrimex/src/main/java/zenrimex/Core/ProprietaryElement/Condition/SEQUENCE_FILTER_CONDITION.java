/*
 * Evaluates filter conditions over sequential patterns. evalSimpleCase maps the operator name
 * through SEQUENCE_FILTER_CONDITION_DESCR. It sends codes 0 to 5 to the inherited comparisons,
 * codes 6 to 9 to item membership tests over a sequence, and code 10 to a subsequence test, and
 * throws UNSUPPORTED_CONDITION_OPERATOR for any other code. Each test first puts the operand
 * containing "<" into value1 and parses it with Sequence.fromInternalFormat. It then checks the
 * other operand against that sequence, either as one Item or as a sequence built from ';' and ','.
 */
package zenrimex.Core.ProprietaryElement.Condition;

import java.util.Iterator;
import java.util.StringTokenizer;

import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.SequentialPatterns.Delimiter;
import zenrimex.Core.DataMining.SequentialPatterns.ElementItemSet;
import zenrimex.Core.DataMining.SequentialPatterns.Sequence;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceElementManager;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceManager;
import zenrimex.Core.ProprietaryElement.XMLSpecialElementException;

public final class SEQUENCE_FILTER_CONDITION
    extends BaseCondition
{

    public SEQUENCE_FILTER_CONDITION(String type,
                                String term1,
                                boolean term1_is_constant,
                                String term2,
                                boolean term2_is_constant,
                                String term3,
				boolean term3_is_constant)
    {
        super(type, term1, term1_is_constant, term2, term2_is_constant, term3, term3_is_constant);
    }

    private boolean evalIsIn(String value1, String value2)
    {
        // The operand holding "<" is taken as the sequence; if neither operand has one, value1 is
        // parsed as given.
        if(value2.indexOf("<")!=-1){
            String s = new String(value2);
            value2 = new String(value1);
            value1 = s;
        }
	SequenceManager sm = Sequence.fromInternalFormat(value1);
	Iterator iter = sm.getElements();
	// The loop examines the first, third, fifth and later entries of getElements, stepping over
	// the entry after each one, and the three other membership tests step the same way. It returns
	// true at the first examined element that contains the item.
	while(iter.hasNext())
	{
	    SequenceElementManager seq_elem = (SequenceElementManager) iter.next();
	    if(seq_elem.contain(new Item(value2)))
		return true;
	    if(iter.hasNext())
		iter.next();
	}
        return false;
    }


    private boolean evalIsInAll(String value1, String value2)
    {
        if(value2.indexOf("<")!=-1){
            String s = new String(value2);
            value2 = new String(value1);
            value1 = s;
        }
	SequenceManager sm = Sequence.fromInternalFormat(value1);
	Iterator iter = sm.getElements();
	// Returns true unless some examined element lacks the item, so a sequence with no elements
	// gives true.
	while(iter.hasNext())
	{
	    SequenceElementManager seq_elem = (SequenceElementManager) iter.next();
	    if(!seq_elem.contain(new Item(value2)))
		return false;
	    if(iter.hasNext())
		iter.next();
	}
        return true;
    }


    private boolean evalIsNotIn(String value1, String value2)
    {
        if(value2.indexOf("<")!=-1){
            String s = new String(value2);
            value2 = new String(value1);
            value1 = s;
        }
	SequenceManager sm = Sequence.fromInternalFormat(value1);
	Iterator iter = sm.getElements();
	// Returns true as soon as an examined element lacks the item, and a sequence with no elements
	// gives false.
	while(iter.hasNext())
	{
	    SequenceElementManager seq_elem = (SequenceElementManager) iter.next();
	    if(!seq_elem.contain(new Item(value2)))
		return true;
	    if(iter.hasNext())
		iter.next();
	}

        return false;
    }


    private boolean evalIsNotInAll(String value1, String value2)
    {
        if(value2.indexOf("<")!=-1){
            String s = new String(value2);
            value2 = new String(value1);
            value1 = s;
        }
	SequenceManager sm = Sequence.fromInternalFormat(value1);
	Iterator iter = sm.getElements();
	// Returns true only if no examined element contains the item, and a sequence with no elements
	// gives true.
	while(iter.hasNext())
	{
	    SequenceElementManager seq_elem = (SequenceElementManager) iter.next();
	    if(seq_elem.contain(new Item(value2)))
		return false;
	    if(iter.hasNext())
		iter.next();
	}

        return true;
    }


    /**
     * Returns true whenever it is called, whatever the terms.
     */
    boolean evalMissingAttribute(){
            return true;
    }


    protected boolean evalSimpleCase(String op,String[] values) throws XMLSpecialElementException{
        // The descriptor supplies only the name-to-code mapping; the switch labels name the
        // operators that its codes 6 to 10 are taken to be.
        SEQUENCE_FILTER_CONDITION_DESCR t = new SEQUENCE_FILTER_CONDITION_DESCR();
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
            case 7: // is_in_all
	       return evalIsInAll(values[0],values[1]);
            case 8: // is_not_in
                return evalIsNotIn(values[0],values[1]);
            case 9: // is_not_in_all
                return evalIsNotInAll(values[0],values[1]);
	    case 10: // subsequence
	       return evalSubSequence(values[0],values[1]);
            default: {
                String msg="Unsupported condition operator < "+op+
                    " >.";
                throw new XMLSpecialElementException(msg,null,XMLSpecialElementException.UNSUPPORTED_CONDITION_OPERATOR);
            }
        }
    }


    private boolean evalSubSequence(String value1, String value2)
	throws  XMLSpecialElementException
    {
	if(value2.indexOf("<")!=-1){
            String s = new String(value2);
            value2 = new String(value1);
            value1 = s;
        }
	// Builds the pattern from value2, where ';' separates elements and ',' separates items.
	// Example: "a,b;;c" gives the element {a,b}, skips the empty middle, then adds {c} joined with
	// Delimiter.DEFAULT.
	StringTokenizer tokenizer = new StringTokenizer(value2 , ";");
        Sequence sequence = null;
        while(tokenizer.hasMoreTokens())
	{
	    String element = tokenizer.nextToken();
	    ElementItemSet iset = new ElementItemSet();
	    StringTokenizer token = new StringTokenizer(element,",");
	    while(token.hasMoreTokens())
	    {
		String item = token.nextToken();
		// Blank items are dropped, but kept items are not trimmed, so "a, b" adds " b" with its
		// leading space.
		if(!item.trim().equals(""))
		    iset.addItem(new Item(item));
	    }
	    // An element left empty adds nothing, so ";;" builds no sequence.
	    if(iset.getNumberOfItems()!=0){
		if(sequence == null)
		    sequence = new Sequence(iset);
		else
		    sequence.addElement(Delimiter.DEFAULT,iset);
	    }
	}
	// An empty pattern counts as contained in any sequence.
	if(sequence == null )
	    return true;
	SequenceManager sm = Sequence.fromInternalFormat(value1);
	return sm.contains(sequence);
    }

    boolean isMetaInstancesOperator(){
        return false;
    }
}
