package zenrimex.Core.DataMining.ClassificationTrees;

import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
 As stated in Data Mining Group documentation:
 <CompoundPredicate> combines the predicates it contains with a boolean operator:<br>

 booleanOperator( "and" | "or" | "xor" | "surrogate" )<br>

 and: false if one predicate is false, else unknown if one is unknown, else true.<br>
 or: true if one predicate is true, else unknown if one is unknown, else false.<br>
 xor: unknown if one predicate is unknown, else true if an odd number of them is true.<br>
 surrogate: the first predicate that is not unknown gives the answer.
 */
public class CompoundBooleanPredicate extends Predicate
{
    protected String boolean_operator;
    protected Vector predicates;

    /**
     * Only a CompoundPredicate element is accepted. Its child elements are the predicates it
     * combines: SimplePredicate, SimpleSetPredicate, CompoundPredicate, True or False.
     */
    protected CompoundBooleanPredicate(Element elem)throws TreeModelException
    {
          if (!elem.getTagName().equals("CompoundPredicate"))
           {
               String msg = "Invalid XML element. No CompoundPredicate input!";
               throw new TreeModelException(msg,null,TreeModelException.INVALID_PMML_DOCUMENT);
           }

        boolean_operator = elem.getAttribute("booleanOperator");
        if (!(boolean_operator.equals("and") || boolean_operator.equals("or") ||
              boolean_operator.equals("xor") || boolean_operator.equals("surrogate")))
           {
               String msg = "Invalid PMML document. Boolean operator < " + boolean_operator + " > not supported!";
               throw new TreeModelException(msg,null,TreeModelException.INVALID_PMML_DOCUMENT);
           }

        predicates = new Vector();
        Vector vect = XMLUtility.getChildren(elem);
        for (int i=0; i<vect.size(); i++)
          { Element el = (Element) vect.get(i);
            String tag = el.getTagName();
            if (tag.equals("SimplePredicate")) predicates.add(new SimpleComparisonPredicate(el));
            else if (tag.equals("CompoundPredicate")) predicates.add(new CompoundBooleanPredicate(el));
              else if (tag.equals("SimpleSetPredicate")) predicates.add(new SimpleSetPredicate(el));
                else if (tag.equals("True")) predicates.add(new SimpleBooleanPredicate(true));
                  else if (tag.equals("False")) predicates.add(new SimpleBooleanPredicate(false));
                    else {throw new TreeModelException("Invalid PMML document. No predicate supported!",null,TreeModelException.INVALID_PMML_DOCUMENT);}
          }
    }

    public PredicateEvaluation evaluate(Object instance)throws TreeModelException
    {
        int num_true = 0;
        int num_false = 0;
        int num_unknown = 0;
        for (int i=0; i<predicates.size(); i++)
        {
            PredicateEvaluation e = ((Predicate)predicates.get(i)).evaluate(instance);
            // surrogate: the first known answer is the answer
            if (boolean_operator.equals("surrogate") && !e.equals(PredicateEvaluation.UNKNOWN))
                return e;
            if (e.equals(PredicateEvaluation.TRUE)) num_true++;
            else if (e.equals(PredicateEvaluation.FALSE)) num_false++;
            else num_unknown++;
        }

        if (boolean_operator.equals("and"))
        {
            if (num_false>0) return PredicateEvaluation.FALSE;
            if (num_unknown>0) return PredicateEvaluation.UNKNOWN;
            return PredicateEvaluation.TRUE;
        }
        if (boolean_operator.equals("or"))
        {
            if (num_true>0) return PredicateEvaluation.TRUE;
            if (num_unknown>0) return PredicateEvaluation.UNKNOWN;
            return PredicateEvaluation.FALSE;
        }
        if (boolean_operator.equals("xor"))
        {
            if (num_unknown>0) return PredicateEvaluation.UNKNOWN;
            if (num_true%2==1) return PredicateEvaluation.TRUE;
            return PredicateEvaluation.FALSE;
        }
        // surrogate with every predicate unknown
        return PredicateEvaluation.UNKNOWN;
    }//evaluate

    public String toString()
    {
        String s = "(";
        for (int i=0; i<predicates.size(); i++)
        {
            if (i>0) s+=" "+boolean_operator+" ";
            s+=((Predicate)predicates.get(i)).toString();
        }
        return s+")";
    }

    protected Element toXML()
    {
        Element ris = XMLUtility.doc.createElement("CompoundPredicate");
        ris.setAttribute("booleanOperator",boolean_operator);
        for (int i=0; i<predicates.size(); i++)
            ris.appendChild(((Predicate)predicates.get(i)).toXML());
        return ris;
    }

}//CompoundBooleanPredicate
