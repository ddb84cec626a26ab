/*
 * Contract every rewriting resolver fulfils on top of PPAlgorithmResolverTask: statistics lookup,
 * per-value rewriting, condition evaluation and a text description.
 */
package zenrimex.Operators.Preprocessing.RewritingAlgorithms;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ProprietaryElement.Condition.Condition;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.Preprocessing.PPAlgorithmResolverTask;

import weka.core.Instance;

public interface RewritingAlgorithmResolverTask extends PPAlgorithmResolverTask {

    public void readStatistics(DataStatisticsManager statistic) throws ZENRIMEXOperatorException, ZENRIMEXCoreException;

    /**
     * In RULE_T_REWRITING_RESOLVER the result holds the rewritten tuple value at index 0 and the
     * metadata value at index 1.
     */
    public String[] rewrite(String tuple_value, String metatuple_value, boolean esito) throws ZENRIMEXOperatorException, ZENRIMEXCoreException;

    public boolean evalCondition(Condition cond, Instance tupla, Instance metatupla) throws ZENRIMEXOperatorException, ZENRIMEXCoreException;

    public String getDescription();
}
