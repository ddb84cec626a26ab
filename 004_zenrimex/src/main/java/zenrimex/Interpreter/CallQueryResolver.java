package zenrimex.Interpreter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;

import zenrimex.Core.DTDResolver;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.KDDQuery;
import zenrimex.Core.XMLUtility;

import org.nfunk.jep.JEP;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
     * This class is responsible for loading a KDD Query from file and compile
     * it. The Element objects that represent it is returned. Briefly, it stores
     * a KDD Query as <CODE>String</CODE> in memory that can be loaded into the
     * queue of pending operators.
     */
final class CallQueryResolver {

    /**
     * Query text as loaded, still holding its #name# placeholders.
     */
    private String query;

    /**
     * Formal parameter names in order of appearance; repeated names are kept.
     */
    private Vector formal_params;

    /**
     * Constructs a <CODE>CallQueryResolver</CODE> for the given KDD Query.
     *
     * @param query_name name of KDD Query to be loaded.
     * @throws CallQueryException if query was not found or is malformed
     */
    protected CallQueryResolver(String query_name)
            throws CallQueryException {
        File f = new File(query_name);
        try {
            // A missing file and a malformed query both become a CallQueryException.
            KDDQuery q = new KDDQuery(f);
            query = q.toString();
        } catch (FileNotFoundException fnfe) {
            String msg = "CALL_QUERY: input query " + f.getAbsolutePath() +
                    " not found!";
            throw new CallQueryException(msg, null);
        }
        catch (ZENRIMEXCoreException ex) {
            String msg1 = ex.getErrorMessage();
            String msg2 = ex.getDetailErrorMessage();
            throw new CallQueryException(msg1, msg2);
        }

        // Preparing the formal parameters
        System.out.println(query);
        int index = 0;
        Vector indexes = new Vector();

        // Records every '#' position after the first character, since the search starts at index
        // 1.
        while (index != -1) {
            index = query.indexOf("#", index + 1);
            if (index != 0 && index != -1) {
                indexes.addElement(new Integer(index));
            }
        }


        formal_params = new Vector();
        // Consecutive '#' positions pair up as parameter delimiters. For "a #x# b #y#" the
        // positions 2,4,8,10 give x and y. An odd count throws.
        for (int j = 0; j < indexes.size(); j += 2) {
            Integer index1 = (Integer) indexes.get(j);
            Integer index2 = (j + 1 < indexes.size()) ? (Integer) indexes.get(j + 1) : null;
            if (index2 == null) {
                throw new CallQueryException("" +
                        "CALL_QUERY: formal and actual parameters do not match!!!", null);
            }
            // The name excludes both '#' markers.
            formal_params.add(query.substring(index1.intValue() + 1,
                    index2.intValue()));
        }

        // DEBUG
        System.out.println("Formal Parameters: " + formal_params.toString());
    }

    /**
     * Loads the given KDD query through the registered DTD and the current
     * parameters.
     *
     * @param params the actual parameters for this KDD Query
     * @return Element objects loaded
     *
     * @throws CallQueryException if a load of the query was not possible
     */
    protected Element loadQuery(Hashtable params)
            throws CallQueryException {


        // Each actual value is tried as a JEP expression. If it parses, the numeric result
        // replaces it, so "3+5*2" becomes "13.0". Otherwise the raw text is substituted.
        Enumeration keys = params.keys();
        String ris = new String(query);

        JEP parser_expr = new JEP();
        parser_expr.addStandardFunctions();

        while (keys.hasMoreElements()) {
            String param = (String) keys.nextElement();
            String value = (String) params.get(param);
            parser_expr.parseExpression(value);
            if (!parser_expr.hasError()) {
                double result = parser_expr.getValue();
                value = new Double(result).toString();
            }
            // replaceAll takes a regex and a replacement string; the value is quoted so '$' or '\'
            // in it are inserted literally.
            ris = ris.replaceAll("#" + param + "#", Matcher.quoteReplacement(value));
        }

        DTDResolver resolver = null;

        try {

            resolver = new DTDResolver(ZENRIMEXObjectType.KDD_QUERY);

            // When an XML declaration is present, text before the first newline is dropped and the
            // newline is kept.
            int xmlDeclIndex = ris.indexOf("<?xml ");
            int newlineIndex = ris.indexOf("\n");

            if ( xmlDeclIndex != -1 ) {
                if (newlineIndex == -1) {
                    newlineIndex = ris.indexOf("?>", xmlDeclIndex) + 2;
                }
                ris = ris.substring(newlineIndex, ris.length());
            }
            // Prepends the DOCTYPE of the registered KDD query DTD.
            String new_ris = resolver.getDoctype();

            new_ris = new_ris.concat(ris);

            // DEBUG
            System.out.println("RIS: " + new_ris);

            // Parsing
            Document doc = XMLUtility.parse(ris, false);
            // The returned element sits two levels below the document element.
            Element el = (Element) XMLUtility.getFirstChild(doc.getDocumentElement());
            return (Element) XMLUtility.getFirstChild(el);
        } catch (ZENRIMEXCoreException ex) {
            String msg1 = ex.getErrorMessage();
            String msg2 = ex.getDetailErrorMessage();
            throw new CallQueryException(msg1, msg2);
        }
    }

    /**
     * Standalone check of JEP evaluating "3+5*2" and reporting a non-numeric input.
     */
    public static void main(String[] args) {
        JEP myParser = new JEP();
        myParser.addStandardFunctions();
        myParser.parseExpression("3+5*2");
        double result = myParser.getValue();
        System.out.println(myParser.hasError());
        System.out.println(result);

        myParser.parseExpression("pippo");
        System.out.println(myParser.hasError());


    }


}
