package zenrimex.Core.DataMining.ClassificationTrees;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

import weka.core.Instance;

/**

 As stated in Data Mining Group documentation:
 <Predicate> is abstract element in DTD.
 <SimplePredicate> is concrete element in DTD.<br>
 SimplePredicate is used to implement a comparison between a field and a constant value:<br>

 field
 
 A string representing the name of the field, defined in the DataDictionary and MiningSchema.<b>
 value
 
 Constant of the same type as field.
 operator( "equal" | "notEqual" | "lessThan" | "lessOrEqual" |
 "greaterThan" | "greaterOrEqual" )
 Perform the operator between field and value.<br>

 */
public class SimpleComparisonPredicate extends SimplePredicate

{
    protected Double numeric_value;
    protected ComparisonOperator op_code;
    protected String string_value;

    /**
     * Only a SimplePredicate element is accepted. The tag name is compared ignoring case.
     */
    protected SimpleComparisonPredicate(Element elem)throws TreeModelException
    {
          if (!elem.getTagName().equalsIgnoreCase("SimplePredicate"))
           {
               String msg = "Invalid XML element. No SimplePredicate input!";
               throw new TreeModelException(msg,null,TreeModelException.INVALID_PMML_DOCUMENT);
           }

        //construct the object
        field=XMLUtility.getAttribute(elem,"field");
         // The value is stored as a double when it parses as one, so "30" becomes 30.0. The
         // original text is always kept as a string, so "sunny" sets only string_value and "30"
         // sets both.
         String p =  XMLUtility.getAttribute(elem,"value");
         try {
             Double d = new Double(p);
             string_value = p;
             numeric_value=d;
         }catch(NumberFormatException e)
         {
             string_value = p;
             numeric_value = null;
         }

         //assign the operator code
          String code = elem.getAttribute("operator");
          // Operator names are matched exactly and case-sensitively against the six names below.
          if (code.equals("equal")) op_code=ComparisonOperator.EQUAL;
          if (code.equals("notEqual")) op_code=ComparisonOperator.NOT_EQUAL;
          if (code.equals("lessThan")) op_code=ComparisonOperator.LESS_THAN;
          if (code.equals("lessOrEqual")) op_code=ComparisonOperator.LESS_OR_EQUAL;
          if (code.equals("greaterThan")) op_code=ComparisonOperator.GREATER_THAN;
          if (code.equals("greaterOrEqual")) op_code=ComparisonOperator.GREATER_OR_EQUAL;
    }

    /**
     * This constructor always builds a numeric predicate, so it can only be evaluated against
     * numeric attributes.
     */
    public SimpleComparisonPredicate(String field, double value,ComparisonOperator op_code)
    {
        this.field = field;
        string_value = null;
        numeric_value = new Double(value);
        this.op_code = op_code;
    }

    /**
     * This constructor always builds a string predicate, so it throws when evaluated against a
     * numeric attribute.
     */
    public SimpleComparisonPredicate(String field,  String value,ComparisonOperator op_code)
    {
        this.field = field;
        string_value =  value;
        numeric_value = null;
        this.op_code = op_code;
    }

    public PredicateEvaluation evaluate(Object instance)throws TreeModelException
    {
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

         // A missing value gives UNKNOWN rather than FALSE, for every operator including
         // NOT_EQUAL.
         if (tupla.isMissing(pos))
              return PredicateEvaluation.UNKNOWN;


       // A numeric attribute needs a numeric constant. Any other attribute is compared as text and
       // needs a string constant. A parsed constant like "5" keeps its text, so it can be compared
       // against a nominal attribute.
       if (tupla.attribute(pos).isNumeric())
         {
               if (numeric_value==null) //I've required a string value
                  {
                    String msg = "Incompatible type: attribute < " + field  +
                            " > required numeric value!";
                    throw new TreeModelException(msg,null,TreeModelException.INVALID_SETTINGS);
                  }
               else
                   return evaluateNumericField(tupla.value(pos), numeric_value.doubleValue() );
         }
       else
       {
           if (string_value==null) //I've required a numeric value
                {
                    String msg = "Incompatible type: attribute < " + field  +
                            " > required a string value!";
                    throw new TreeModelException(msg,null,TreeModelException.INVALID_SETTINGS);
                }
             else
                 return evaluateStringField(tupla.stringValue(pos),string_value  );
        }
    }//evaluate


    /**
     * This is plain double comparison, so EQUAL needs exact equality. A NaN on either side makes
     * every operator FALSE except NOT_EQUAL.
     */
    private PredicateEvaluation evaluateNumericField(double value1, double value2)
    {
           if (op_code.equals(ComparisonOperator.EQUAL))   return ret(value1==value2);
           if (op_code.equals(ComparisonOperator.NOT_EQUAL))   return ret(value1!=value2);
           if (op_code.equals(ComparisonOperator.LESS_THAN))   return ret(value1<value2);
           if (op_code.equals(ComparisonOperator.LESS_OR_EQUAL))   return ret(value1<=value2);
           if (op_code.equals(ComparisonOperator.GREATER_THAN))   return ret(value1>value2);
           if (op_code.equals(ComparisonOperator.GREATER_OR_EQUAL))   return ret(value1>=value2);
           // This is reached only when op_code matches none of the six operators.
           return PredicateEvaluation.UNKNOWN;
    }

    private PredicateEvaluation evaluateStringField(String value1, String value2)
    {
        // The comparison is lexicographic by UTF-16 code unit and case-sensitive. For example
        // "Yes" sorts before "no" because 'Y' is 89 and 'n' is 110.
        int compare_result = value1.compareTo(value2);

        if (op_code.equals(ComparisonOperator.EQUAL))   return ret(compare_result==0);
           if (op_code.equals(ComparisonOperator.NOT_EQUAL))   return ret(compare_result!=0);
           if (op_code.equals(ComparisonOperator.LESS_THAN))   return ret(compare_result<0);
           if (op_code.equals(ComparisonOperator.LESS_OR_EQUAL))   return ret(compare_result<=0);
           if (op_code.equals(ComparisonOperator.GREATER_THAN))   return ret(compare_result>0);
           if (op_code.equals(ComparisonOperator.GREATER_OR_EQUAL))   return ret(compare_result>=0);
           return PredicateEvaluation.UNKNOWN;
    }

    private PredicateEvaluation ret(boolean b)
    {
        if (b) return PredicateEvaluation.TRUE;
           else return PredicateEvaluation.FALSE;
    }

 public String toString()
    {
        if (numeric_value!=null)
            return field+" "+op_code.toString()+" "+numeric_value;
       else
            return field+" "+op_code.toString()+" "+string_value;
    }

 protected Element toXML()
 {
     Element ris = XMLUtility.doc.createElement("SimplePredicate");
     XMLUtility.setAttribute(ris,"field",field);
     // A parsed value is written back as its own text, so a label such as "5" stays "5". A value
     // given as a double is written through Double.toString, so 30 becomes "30.0", which parses
     // back to the same number.
     if (string_value!=null)
         XMLUtility.setAttribute(ris,"value",string_value);
      else
        ris.setAttribute("value",numeric_value.toString());

     if (op_code.equals(ComparisonOperator.EQUAL))
         ris.setAttribute("operator","equal");
     if (op_code.equals(ComparisonOperator.NOT_EQUAL))
         ris.setAttribute("operator","notEqual");
     if (op_code.equals(ComparisonOperator.LESS_THAN))
         ris.setAttribute("operator","lessThan");
     if (op_code.equals(ComparisonOperator.LESS_OR_EQUAL))
         ris.setAttribute("operator","lessOrEqual");
     if (op_code.equals(ComparisonOperator.GREATER_THAN))
         ris.setAttribute("operator","greaterThan");
     if (op_code.equals(ComparisonOperator.GREATER_OR_EQUAL))
         ris.setAttribute("operator","greaterOrEqual");

     return ris;
 }

} //SimpleComparisonPredicate
