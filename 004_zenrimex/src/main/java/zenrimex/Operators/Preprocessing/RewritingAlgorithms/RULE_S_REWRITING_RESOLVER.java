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
 * Implementation of RULE-S rewriting algorithm.
 */
public class RULE_S_REWRITING_RESOLVER implements RewritingAlgorithmResolverTask {

    private String attribute_name;
    private int attribute_position;
    private boolean evaluate_on_missing;
    private boolean mark_metadata;
    private String regular_expression;
    private String substitution_else;
    private String substitution_then;

    /**
     * Rule-S algorithm.
     */
    private String[] do_RuleS(String origine, String metadata, boolean esito) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        String ris[] = new String[2];
        ris[0] = origine;
        ris[1] = metadata;

        // In match mode, a matching value is rewritten from substitution_then. A non-matching one
        // takes substitution_else when set, otherwise the metadata may be marked. A false
        // condition result leaves both values unchanged.
        if (!evaluate_on_missing) {
            if (esito) {
                // The matcher for the same value is handed to the rewrite below.
                Matcher m = RewritingUtility.getMatcher(regular_expression, origine);
                if (RewritingUtility.matches(regular_expression, origine)) {
                    ris[0] = RewritingUtility.rewrite("FIRST", m, substitution_then);
                } else if (substitution_else != null) {
                    ris[0] = substitution_else;
                } else if (mark_metadata) {
                    String mark = RULE_S_REWRITING_SETTINGS.mark_exception;
                    // A "?" metadata is replaced instead of appended to. Example: "?" becomes
                    // "Exception: no_rule_s_matching;" and "a;" becomes "a; Exception:
                    // no_rule_s_matching;".
                    if (!metadata.equals("?")) {
                        ris[1] = metadata + " Exception: " + mark + ";";
                    } else {
                        ris[1] = "Exception: " + mark + ";";
                    }
                }
            }
        } else {
            // In missing-value mode, only "?" values take substitution_then. Present values take
            // substitution_else when set, and metadata is never marked.
            if (esito) {
                if (origine.equals("?")) {
                    ris[0] = RewritingUtility.rewrite("WAS_MISSING", null, substitution_then);
                } else if (substitution_else != null) {
                    ris[0] = substitution_else;
                }
            }
        }

        return ris;
    }

    /**
     * Evaluates the rewriting condition.
     *
     * @param cond the rewriting condition
     * @param tupla the tuple on which evaluate condition
     * @param metatupla the corresponding metatuple
     * @return true if condition is evaulated as true; false otherwise.
     * @throws zenrimex.Operators.ZENRIMEXOperatorException
     */
    public boolean evalCondition(Condition cond, Instance tupla, Instance metatupla) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        // Static setters shared by every rewriting resolver, so they are set before each
        // evaluation.
        PP_REWRITING_CONDITION.setRegularExpression(regular_expression);
        PP_REWRITING_CONDITION.setRewritingAttributePosition(attribute_position);
        return cond.evalCond(tupla, metatupla);
    }

    /**
     * Gets the algorithm description.
     *
     * @return the algorithm description.
     */
    public String getDescription() {
        String ris = "";
        ris += "Algorithm: rule_s_rewriting; ";
        if (evaluate_on_missing) {
            ris += "Evalutating on missing values; ";
        }else{
            ris += "Regular Expression: " + regular_expression + "; ";
        }
        ris += "Substitution Then: " + substitution_then + "; ";
        if(substitution_else != null){
            ris += "Substitution Else: " + substitution_else + "; ";
        }
        return (ris);
    }

    /**
     * Reads the settings for this algorithm.
     * @param settings the algorithm settings
     */
    public void readSettings(ZENRIMEXOperatorSettings settings) {
        attribute_name = ((RULE_S_REWRITING_SETTINGS) settings).getAttributeName();
        regular_expression = ((RULE_S_REWRITING_SETTINGS) settings).getRegularExpression();
        substitution_then = ((RULE_S_REWRITING_SETTINGS) settings).getSubstitutionThen();
        substitution_else = ((RULE_S_REWRITING_SETTINGS) settings).getSubstitutionElse();
        evaluate_on_missing = ((RULE_S_REWRITING_SETTINGS) settings).rewriteIfMissing();
        mark_metadata = ((RULE_S_REWRITING_SETTINGS) settings).markMetadataWithException();

        System.out.println("----------------------------------------------");
        System.out.println("RULE_S_REWRITING algorithm");
        System.out.println("Attribute Name: " + attribute_name);
        System.out.println("Regular Expression: " + regular_expression);
        System.out.println("Substitution Then: " + substitution_then);
        System.out.println("Substitution Else: " + substitution_else);
        System.out.println("----------------------------------------------");

    }

    /**
     * Registers the data statistics
     * @param statistic the data statistics
     */
    public void readStatistics(DataStatisticsManager statistic) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        // Uses attribute_name from readSettings, which must run first.
        attribute_position = statistic.getAttributeIndex(attribute_name);
    }

    /**
     * Rewrites categorical value associated with the attribute on which rewriting will be applied.
     *
     * @param tuple_value the tuple value
     * @param metatuple_value the metatuple value associated to the tuple value
     * @param esito condition evaluation result
     * @return the rewritten tuple value and metatuple
     * @throws zenrimex.Operators.ZENRIMEXOperatorException
     * @throws zenrimex.Core.ZENRIMEXCoreException
     */
    public String[] rewrite(String tuple_value, String metatuple_value, boolean esito) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        return do_RuleS(tuple_value, metatuple_value, esito);
    }
}
