package zenrimex.Core.DataMining.ClassificationTrees;

import java.util.StringTokenizer;
import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

import weka.core.Instance;

/** This class is used to implement a predicate to see if a record value is containd
 *  (or not) in a vector.
 */
public class SimpleSetPredicate extends SimplePredicate
{
  protected SetOperator op_code;
  protected Vector values;

   protected SimpleSetPredicate(Element elem)throws TreeModelException
    {
          // The tag name is compared ignoring case.
          if (!elem.getTagName().equalsIgnoreCase("SimpleSetPredicate"))
           {
               String msg = "Invalid XML element. No SimpleSetPredicate input!";
               throw new TreeModelException(msg,null,TreeModelException.INVALID_PMML_DOCUMENT);
           }

        //construct the object
        Element array = (Element) XMLUtility.getFirstChild(elem);
        // the "n" attribute must be a valid integer
        new Integer(array.getAttribute("n")).intValue();
        // The array text is split at whitespace only. Surrounding double quotes are removed from a
        // token, and a value containing a space becomes two entries.
        String v  = array.getChildNodes().item(0).getNodeValue();
        values = new Vector();
        StringTokenizer tokeniz = new StringTokenizer(v);
        while(tokeniz.hasMoreElements())
        {
            String t = tokeniz.nextToken();
            if (t.length()>1 && t.startsWith("\"") && t.endsWith("\""))
                t = t.substring(1, t.length()-1);
            values.add(t);
        }

        field = XMLUtility.getAttribute(elem,"field");

         //assign the operator code
          String op = elem.getAttribute("booleanOperator");
          // Only "isIn" and "isNotIn" are recognised, case-sensitively.
          if (op.equals("isIn")) op_code=SetOperator.IN;
          if (op.equals("isNotIn")) op_code=SetOperator.NOT_IN;

    }

    public SimpleSetPredicate(String field, String[] val,SetOperator op_code)
    {
        this.field = field;
        values = new Vector();
        // The strings are copied into a new Vector, so later changes to the array do not affect
        // the predicate.
        for (int i=0; i<val.length; i++)
            values.add(val[i]);
        this.op_code = op_code;
    }

    /**
     * Returns truth value of the predicate, represented with evaluation state object.
     * @param instance tuple presented by an instance
     * @throws TreeModelException if attribute doesn't exist in the instance
     * @return truth value of the predicate, represented with evaluation state object.
     */
    public PredicateEvaluation evaluate(Object instance) throws TreeModelException
    {
        //field values uses only nominal attribute values
        //---> missing values hadled with: PredicateEvaluation UNKNOWN
        
        Instance tupla = (Instance)instance;
      // index of field in the instance
        int pos = -1;
        //search pos field within the instance
       for (int i=0; i<tupla.numAttributes(); i++)
          if (tupla.attribute(i).name().equalsIgnoreCase(field))
               pos = i;
        // The search matches field names ignoring case and keeps the last match, so with duplicate
        // names the later attribute is used.
        if (pos==-1)
          {
            String msg = "Attribute < " + field   + " > do not exist!";
            throw new TreeModelException(msg,null,TreeModelException.INVALID_SETTINGS);
          }

         // A missing value gives UNKNOWN for both operators. NOT_IN does not count a missing value
         // as outside the set.
         if (tupla.isMissing(pos))
              return PredicateEvaluation.UNKNOWN;
         // Vector.contains uses equals, so membership is exact and case-sensitive against the
         // instance's text form of the value.
         if (op_code.equals(SetOperator.IN))
              return evaluateIN(tupla.toString(pos)); //nominal, ao uso toString
         return evaluateNOT_IN(tupla.toString(pos)); //nominal ao uso toString
    }

    private PredicateEvaluation evaluateIN(String value)throws TreeModelException
    {
        //value must be string nominal!
       if (values.contains(value)) return PredicateEvaluation.TRUE;
           else return PredicateEvaluation.FALSE;
    }

    private PredicateEvaluation evaluateNOT_IN(String value)throws TreeModelException
    {
        //value must be string nominal!
       if (!values.contains(value)) return PredicateEvaluation.TRUE;
           else return PredicateEvaluation.FALSE;
    }

    public String toString()
    {
        return op_code.toString()+" "+values.toString();
    }

    protected Element toXML()
    {
        Element ris = XMLUtility.doc.createElement("SimpleSetPredicate");
        Element array = XMLUtility.doc.createElement("Array");
        array.setAttribute("n",(new Integer(values.size())).toString());
        array.setAttribute("type","string");

        // Each value is wrapped in double quotes and followed by a space. For example, values a
        // and b give "a" "b" with a trailing space.
        String list = "";
        for (int i=0; i<values.size(); i++)
        {
            list=list+"\""+(String)values.get(i)+"\""+" ";
        }

        org.w3c.dom.Node n = XMLUtility.doc.createTextNode(list);
        array.appendChild(n);
        ris.appendChild(array);

        // The attribute order in the element does not matter to the reading constructor, which
        // looks up field and booleanOperator by name.
        XMLUtility.setAttribute(ris,"field",field);
        if (op_code.equals(SetOperator.IN))
            ris.setAttribute("booleanOperator","isIn");
        if (op_code.equals(SetOperator.NOT_IN))
            ris.setAttribute("booleanOperator","isNotIn");

     return ris;
    }

}//SimpleSetPredicate
