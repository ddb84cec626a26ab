package zenrimex.Operators.Preprocessing;

import java.io.File;
import java.util.Vector;

import zenrimex.Core.DataMining.Taxonomy.HierarchyModelManager;
import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.DataSources.WekaFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instances;

/**
 * Converts the preprocessed table given as argument 0 into a plain internal table. It copies the
 * tuple data chunk by chunk and carries over each attribute taxonomy.
 */
public class PP_TABLE_2_TABLE_RESOLVER
    extends PreprocessingResolver {
    public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings,
                        Vector arguments) throws ZENRIMEXOperatorException,
        ZENRIMEXCoreException {
        PPInternalTableManager input = (PPInternalTableManager) arguments.
            get(0);
		// The destination path is the INTERNAL_TABLE repository path with the settings' XML
		// destination appended directly.
		File dest =
				new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() +
						 settings.getXMLDestination());

		// Optimizing chunk size for the table
		long opt = input.optimize();
		System.out.println("OPT___________ "+opt);

		// Reading the first chunk of data
		Instances tuple = ((Instances[]) input.load(0))[0];

		// creating and setting the instance of InternalTableManager
		WekaFactory fact = new WekaFactory(dest, tuple);
		fact.setOverwrite(true);
		// The output schema comes from the chunk loaded with size 0. Only element [0] of each load
		// result is used, so the metadata part is not copied.
		InternalTable output = (InternalTable) fact.newInstance();
        // Taxonomies are matched by attribute name, so this has to run after the output table
        // exists.
        setAllTaxonomies(input, output);
		long cnt = 0;
		// Each pass reads up to opt instances and appends them until the input reports no more
		// data.
		while (input.hasNext()) {
            // Reading next chunk of data
			tuple = ((Instances[]) input.load(opt))[0];
			// cnt counts requested instances, opt per chunk: with opt 500, three chunks give 1500.
			cnt += opt;
			System.out.println("Reading "+cnt+" instances of "+input.getNumOfInstances());
            // Writing next chunk of data
			output.addInstances(tuple);

        }
		return output;
}
    /**
     * The history text is empty for this operator.
     */
    protected String createDescription() throws ZENRIMEXCoreException {
        return "";
    }
    /**
     * This operator reads no settings of its own.
     */
    public void readInput(ZENRIMEXOperatorSettings settings,
                    Vector arguments) throws ZENRIMEXCoreException {}
    /**
     * Only argument index 0 is typed, as INTERNAL_PPTABLE.
     */
    public final ZENRIMEXObjectType getParamType(int i) {
        if (i == 0) {
            return ZENRIMEXObjectType.INTERNAL_PPTABLE;
        }
        else {
            return null;
        }
    }
    /**
     * Sets all the taxonomies of the attributes of the input preprocessed
     * table in the output table.
     * @param input PPInternalTableManager
     * @param output InternalTableManager
     */
    protected static void setAllTaxonomies(PPInternalTableManager input,
                                           InternalTableManager output) {
        ///A- carico il DataStatisticsManager dal PPInternalTable
        DataStatisticsManager statistics1 = input.getStatistic();
        DataStatisticsManager statistics2 = output.getStatistic();
        // Every input attribute statistic is visited. Those without a taxonomy are skipped.
        AttributeStatisticManager[] as = statistics1.getStatistics();
        int i;
        for (i = 0; i < as.length; i++) {
            String name = (as[i]).getName();
            HierarchyModelManager m = as[i].getTaxonomy();

            if (m != null) {
                // The output statistic is looked up by the input attribute's name, so the output
                // needs an attribute of that name.
                AttributeStatisticManager attr = statistics2.getStatistic(
                    name);
                attr.setTaxonomy(m);
            }
        }
    }
}
