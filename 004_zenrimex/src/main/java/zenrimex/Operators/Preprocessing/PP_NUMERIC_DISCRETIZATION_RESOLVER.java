/*
 * Discretizes one column of a preprocessing table through the algorithm named in the settings. The
 * base class execute first calls readInput, which stores the settings, the table statistics and
 * the attribute name and rejects a missing or non-numeric attribute. It then passes every row to
 * execute, which builds the algorithm, discretizes the column and records the algorithm's
 * description. Only after that does the base class read the description through createDescription.
 * So these calls must happen in this order on the same instance.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;
import zenrimex.Operators.Preprocessing.DiscretizationAlgorithms.DiscretizationAlgorithmFactory;
import zenrimex.Operators.Preprocessing.DiscretizationAlgorithms.DiscretizationAlgorithmResolverTask;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instances;

/**
 * Discretizes one numeric attribute of a preprocessing table with a discretization algorithm.
 * The whole column is discretized at once; a numeric output keeps the attribute numeric, a
 * label output turns it into a nominal attribute of the same name and position.
 */
public class PP_NUMERIC_DISCRETIZATION_RESOLVER extends InstanceLevelDependentTransformation {
    
	/**
	 * Null until execute has run; it holds the description of the last discretization.
	 */
	private String description;
    private ZENRIMEXOperatorSettings settings;
    private DataStatisticsManager statistic;
    private String attribute_name;

    ////////////////////////////////////////////////////////////////////
    // Execution Method
    ////////////////////////////////////////////////////////////////////
	protected String createDescription() {
		return description;
	}
    
    /**
     * Relies on readInput having set settings, statistic and attribute_name.
     */
    protected Instances[] execute(Instances tuple, Instances metatuple) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
		String alg_name = ((PPAlgorithmSettings) settings).algorithm_name;

		DiscretizationAlgorithmFactory factory = new DiscretizationAlgorithmFactory(alg_name);
        DiscretizationAlgorithmFactory.initialize();
		if(!factory.isSupported())
			throw new ZENRIMEXOperatorException(
				"Algorithm "
				+"< "+alg_name+" >"
				+" not supported!",
				null, ZENRIMEXOperatorException.UNSUPPORTED_ALGORITHM
			);
        // The algorithm gets the algorithm-specific settings that
        // PPAlgorithmSettings.applySettings built from the operator attributes, along with the
        // statistics stored by readInput.
        DiscretizationAlgorithmResolverTask as = (DiscretizationAlgorithmResolverTask) factory.newResolverInstance();
        as.readSettings(((PPAlgorithmSettings) settings).alg_settings);
        as.readStatistics(statistic);

        // The column, a missing value as null.
        int pos = tuple.attribute(attribute_name).index();
        // The values array has one slot per row, and discretize is read back by row index. For
        // rows [1.5, missing, 4.0], it passes [1.5, null, 4.0].
        Double[] values = new Double[tuple.numInstances()];
        for(int i = 0; i < values.length; i++)
            if(!tuple.instance(i).isMissing(pos))
                values[i] = new Double(tuple.instance(i).value(pos));
        Object[] discretized = as.discretize(values);
        description = as.getDescription();

        Instances ris[] = new Instances[2];
        // Only the tuple set changes; the metatuple set is returned as it came in.
        ris[0] = as.isNumericOutput() ? setNumeric(tuple, pos, discretized) : setLabels(tuple, pos, discretized);
        ris[1] = metatuple;
        
        return ris;
	}
    /**
     * Writes the discretized numbers in place of the original values.
     */
    private static Instances setNumeric(Instances tuple, int pos, Object[] values) {
        // Changes the rows of the given tuple in place and returns that same object. Each non-null
        // value must be a Double, or the cast fails.
        for(int i = 0; i < values.length; i++)
            if(values[i] == null)
                tuple.instance(i).setMissing(pos);
            else
                tuple.instance(i).setValue(pos, ((Double) values[i]).doubleValue());
        return tuple;
    }
    /**
     * Replaces the attribute with a nominal one whose values are the labels, in order of first
     * appearance.
     */
    private static Instances setLabels(Instances tuple, int pos, Object[] labels) {
        // Nulls and repeated labels are skipped, so ["low", "high", null, "low"] gives the
        // categories [low, high].
        FastVector categories = new FastVector();
        for(int i = 0; i < labels.length; i++)
            if(labels[i] != null && !categories.contains(labels[i]))
                categories.addElement(labels[i]);
        String name = tuple.attribute(pos).name();
        // Works on a copy, so the new attribute is added to that copy and not to the tuple passed
        // in.
        Instances ris = new Instances(tuple);
        // The new attribute goes right after the old one, under a different name. For pos 2, it is
        // inserted at 3 and filled. Deleting the old attribute at 2 then shifts it to 2, where it
        // takes back the old name.
        ris.insertAttributeAt(new Attribute(name + "_labels", categories), pos + 1);
        for(int i = 0; i < labels.length; i++)
            if(labels[i] == null)
                ris.instance(i).setMissing(pos + 1);
            else
                ris.instance(i).setValue(pos + 1, (String) labels[i]);
        ris.deleteAttributeAt(pos);
        ris.renameAttribute(pos, name);
        return ris;
    }
    ////////////////////////////////////////////////////////////////////
    // Metadata Methods    
    ////////////////////////////////////////////////////////////////////
    public ZENRIMEXObjectType getParamType(int i) {
        if (i == 0) return ZENRIMEXObjectType.INTERNAL_PPTABLE;
        if (i == 1) return ZENRIMEXObjectType.ALGORITHM;
        return null;
    }
    ////////////////////////////////////////////////////////////////////
    // Initialization Methods
    ////////////////////////////////////////////////////////////////////
    /**
     * The attribute must exist (code 7) and be numeric (code 8).
     */
    public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException, ZENRIMEXOperatorException {
        // Stored for execute, which runs after this method.
        this.settings = settings;
		statistic = ((PPInternalTableManager) arguments.get(0)).getStatistic();
		// The algorithm-specific settings must be PP_NUMERIC_DISCRETIZATION_SETTINGS, or this cast
		// throws.
		attribute_name = ((PP_NUMERIC_DISCRETIZATION_SETTINGS) ((PPAlgorithmSettings) settings).alg_settings).getAttributeName();
        // Checked against the statistics, so execute can look the attribute up in the tuple schema
        // without a null check.
        if(statistic.getAttributeIndex(attribute_name) == -1) {
            String msg = "The attribute < " + attribute_name + " > do not exist.";
            throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
        }
        if(!statistic.getStatistic(attribute_name).getType().equals(AttributeType.NUMERIC)) {
            String msg = "The attribute < " + attribute_name + " > is not numeric. Can't discretize.";
            throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR);
        }
    }
}
