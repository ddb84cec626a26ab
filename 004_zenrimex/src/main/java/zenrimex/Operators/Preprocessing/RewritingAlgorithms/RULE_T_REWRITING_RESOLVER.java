/*
 * Rewrites a single attribute value with a regular expression and, when there is no match, can tag
 * the row's metadata with an exception marker. readSettings copies the attribute name, pattern,
 * substitution and marking flag from RULE_T_REWRITING_SETTINGS. readStatistics then turns the name
 * into a column index, so both must run before evalCondition or rewrite. rewrite returns a
 * two-element array holding the new tuple value and the new metadata value, using RewritingUtility
 * for matching and replacement.
 */
package zenrimex.Operators.Preprocessing.RewritingAlgorithms;

import java.util.regex.Matcher;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ProprietaryElement.Condition.Condition;
import zenrimex.Core.ProprietaryElement.Condition.PP_REWRITING_CONDITION;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instance;

/**
 * Implementa l'interfaccia RewritingAlgorithmResolverTask
 * Contiene come attributi i valori presenti nell'oggetto RULE_T_REWRITING_SETTINGS
 */

public class RULE_T_REWRITING_RESOLVER implements RewritingAlgorithmResolverTask {

    /**
     * When true, a row whose value has no match but whose outcome flag is true gets the exception
     * marker added to its metadata.
     */
    private boolean mark_metadata;
    private String regular_expression;
    private String substitution_then;
    private String attribute_name;
    /**
     * Column index set by readStatistics from attribute_name; it is passed to the condition in
     * evalCondition and holds 0 until that call.
     */
    private int attribute_position;

    /* ***************************************************
     * Trasformazione e regole di etichettatura
     *
     * Input: modello, tupla originale, esito classificazione
     *
     * Output: tupla di output, metadato di output
     * **************************************************** */
    private String[] do_RuleT(String origine, String metadata, boolean esito) throws ZENRIMEXOperatorException {

        // Both slots start as the inputs, so any path that changes nothing returns the originals
        // unchanged.
        String ris[] = new String[2];
        ris[0] = origine;
        ris[1] = metadata;

        // A match anywhere in the value counts, because hasMatch uses find rather than a full
        // match; the pattern is compiled there and again for the matcher below. Example: pattern
        // dog, substitution cat, value xxxdogxxx and esito true give xxxcatxxx; with esito false
        // the value is kept.
        if (RewritingUtility.hasMatch(regular_expression, origine)) {
            Matcher m = RewritingUtility.getMatcher(regular_expression, origine);
            // replaceAll replaces every occurrence, and the substitution follows Matcher rules: $1
            // refers to a group, and a literal $ or backslash must be escaped.
            if (esito) ris[0] = RewritingUtility.rewrite("ALL", m, substitution_then);
        } else {
            // The marker is added only when the value did not match, the outcome flag is true and
            // marking is enabled; a matching value never changes the metadata.
            if (esito && mark_metadata) {
                String mark = RULE_T_REWRITING_SETTINGS.mark_exception;
                // Metadata of exactly ? is replaced by Exception: no_rule_t_matching; while any
                // other text gets that appended after a space; metadata must be non-null here or
                // equals throws.
                if (!metadata.equals("?"))
                    ris[1] = new StringBuffer().append(metadata).append(" Exception: ").append(mark).append(";").toString();
                else
                    ris[1] = new StringBuffer().append("Exception: ").append(mark).append(";").toString();
            }
        }
        return ris;
    }

    public boolean evalCondition(Condition cond, Instance tupla, Instance metatupla) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        // The pattern and position reach PP_REWRITING_CONDITION through static setters, so they
        // must be set right before each evaluation; another resolver setting them in between would
        // change what the condition sees.
        PP_REWRITING_CONDITION.setRegularExpression(regular_expression);
        PP_REWRITING_CONDITION.setRewritingAttributePosition(attribute_position);
        return cond.evalCond(tupla, metatupla);
    }

    public String getDescription() {
        String ris = "";
        // The description leaves out the attribute name and the marking flag.
        ris = new StringBuffer().append(ris).append("Algorithm: rule_t_rewriting; ").toString();
        ris = new StringBuffer().append(ris).append("Regular Expression: ").append(regular_expression).append("; ").toString();
        ris = new StringBuffer().append(ris).append("Substitution Then: ").append(substitution_then).append("; ").toString();
        return ris;
    }

    public void readSettings(ZENRIMEXOperatorSettings settings) {
        // The cast requires a RULE_T_REWRITING_SETTINGS object; any other settings type throws
        // ClassCastException.
        this.attribute_name = ((RULE_T_REWRITING_SETTINGS) settings).getAttributeName();
        this.regular_expression = ((RULE_T_REWRITING_SETTINGS) settings).getRegularExpression();
        this.substitution_then = ((RULE_T_REWRITING_SETTINGS) settings).getSubstitutionThen();
        this.mark_metadata = ((RULE_T_REWRITING_SETTINGS) settings).markMetadataWithException();

        System.out.println("----------------------------------------------");
        System.out.println("RULE_T_REWRITING algorithm");
        System.out.println(new StringBuffer().append("Attribute Name: ").append(this.attribute_name).toString());
        System.out.println(new StringBuffer().append("Regular Expression: ").append(this.regular_expression).toString());
        System.out.println(new StringBuffer().append("Substitution Then: ").append(this.substitution_then).toString());
        System.out.println("----------------------------------------------");

    }

    public void readStatistics(DataStatisticsManager statistic) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        // Must follow readSettings, since attribute_name is null until then.
        attribute_position = statistic.getAttributeIndex(attribute_name);
    }


    public String[] rewrite(String tuple_value, String metatuple_value, boolean esito) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        return do_RuleT(tuple_value, metatuple_value, esito);
    }

}
