package zenrimex.Operators.Preprocessing.RewritingAlgorithms;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ProprietaryElement.Condition.Condition;
import zenrimex.Core.ProprietaryElement.Condition.PP_REWRITING_CONDITION;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instance;

/**
 * Implementation of RULE-M rewriting algorithm.
 */
public class RULE_M_REWRITING_RESOLVER implements RewritingAlgorithmResolverTask {

    private String attribute_name;
    private int attribute_position;
    private boolean evaluate_on_missing;
    private String mark;
    private String regular_expression;

    /**
     * Rule-M algorithm.
     */
    private String[] do_RuleM(String origine, String metadata, boolean esito) throws ZENRIMEXOperatorException {
        // Starts as a copy of the inputs. The tuple value is never changed here, and the metadata
        // changes only when a mark is added.
        String ris[] = new String[2];
        ris[0] = origine;
        ris[1] = metadata;
        
        // Two modes. With a regular expression, matching values are marked. Without one, only
        // missing values, written "?", are marked. A false condition result leaves both values
        // unchanged.
        if (!evaluate_on_missing) {
            if (esito) {
                if (RewritingUtility.matches(regular_expression, origine)) {
                    // A "?" metadata is replaced instead of appended to. Example with mark "m":
                    // metadata "a;" becomes "a; m;" and "?" becomes "m;". metadata must not be
                    // null.
                    if (!metadata.equals("?")) {
                        ris[1] = metadata + " " + mark + ";";
                    } else {
                        ris[1] = mark + ";";
                    }
                }
            }
        } else {
             if (esito) {
                if (origine.equals("?")) {
                    if (!metadata.equals("?")) {
                        ris[1] = metadata + " " + mark + ";";
                    } else {
                        ris[1] = mark + ";";
                    }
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
        // These setters are static and shared by every rewriting resolver, so they are set right
        // before each evaluation.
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
        ris += "Algorithm: rule_m_rewriting; ";
        if (evaluate_on_missing) {
            ris += "Evalutating on missing values; ";
        }else{
            ris += "Regular Expression: " + regular_expression + "; ";
        }
        ris += "Mark: " + mark;
        return (ris);
    }

    /**
     * Reads the settings for this algorithm.
     * @param settings the algorithm settings
     */
    public void readSettings(ZENRIMEXOperatorSettings settings) {
        attribute_name = ((RULE_M_REWRITING_SETTINGS) settings).getAttributeName();
        regular_expression = ((RULE_M_REWRITING_SETTINGS) settings).getRegularExpression();
        mark = ((RULE_M_REWRITING_SETTINGS) settings).getMark();
        evaluate_on_missing = ((RULE_M_REWRITING_SETTINGS) settings).rewriteIfMissing();

        System.out.println("----------------------------------------------");
        System.out.println("RULE_S_REWRITING algorithm");
        System.out.println("Attribute Name: " + attribute_name);
        System.out.println("Regular Expression: " + regular_expression);
        System.out.println("----------------------------------------------");

    }

    /**
     * Registers the data statistics
     * @param statistic the data statistics
     */
    public void readStatistics(DataStatisticsManager statistic) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        // Needs attribute_name from readSettings, so readSettings must run first.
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
        return do_RuleM(tuple_value, metatuple_value, esito);
    }
}
