package zenrimex.Operators.Preprocessing.RewritingAlgorithms;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility per restituire un matcher
 */

class RewritingUtility {


    // Restituisce un Matcher
    protected static Matcher getMatcher(String regular_expression, String origine) {
        // The pattern is compiled again on every call. An invalid expression throws
        // PatternSyntaxException.
        Pattern p = Pattern.compile(regular_expression);
        return p.matcher(origine);
    }

    // Restituisce true se esiste una sottosequenza che fa match con l'espressione regolare
    protected static boolean hasMatch(String regular_expression, String origine) {
        boolean esiste_sottosequenza_ER = false;

        Matcher m = getMatcher(regular_expression, origine);
        // find succeeds on a match anywhere in the string; matches below needs the whole string to
        // match.
        esiste_sottosequenza_ER = m.find();
        return esiste_sottosequenza_ER;

    }

    /**
     * Demo; the expected output is shown in the trailing comments.
     */
    public static void main(String[] args) {
        String s = "xxxdogxxxdogxxx";
        String regex = "dog";
        String sub = "cat";
        Matcher m = getMatcher(regex, s);

        System.out.println(hasMatch(regex, s)); // true
        System.out.println(rewrite("ALL", m, sub)); // xxxcatxxxcatxxx
    }


    // Restituisce true se la sequenza corrisponde ad un'espressione regolare
    protected static boolean matches(String regular_expression, String origine) {
        return Pattern.matches(regular_expression, origine);
    }


    // scrive il risultato finale
    protected static String rewrite(String type, Matcher m, String subst) {

        // "ALL" replaces every match and "FIRST" only the first. Both reset the matcher, so an
        // earlier find does not skip matches. Any other type returns subst alone, dropping the
        // original text.
        if (type.equals("ALL")) return m.replaceAll(subst);
        if (type.equals("FIRST")) return m.replaceFirst(subst);

        return subst;

    }

}
