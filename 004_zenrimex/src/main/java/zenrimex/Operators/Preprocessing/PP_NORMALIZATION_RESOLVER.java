/*
 * Normalizes chosen numeric columns of a preprocessing table, one row at a time. readInput must
 * run first. It turns the attribute names into column positions using the table statistics, checks
 * them, and builds the algorithm from the factory. It then hands the algorithm its settings and
 * those same statistics. execute then overwrites the listed columns of each row in place, and
 * createDescription returns the text built at the end of readInput.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;
import zenrimex.Operators.Preprocessing.NormalizationAlgorithms.NormalizationAlgorithmFactory;
import zenrimex.Operators.Preprocessing.NormalizationAlgorithms.NormalizationAlgorithmResolverTask;

import weka.core.Instance;

/**
 * Normalizes numeric attributes of a preprocessing table row by row with a normalization
 * algorithm, which takes its parameters (for example minimum and maximum) from the statistics of
 * the whole table.
 */
public class PP_NORMALIZATION_RESOLVER extends InstanceLevelIndependentTransformation {
    
	/**
	 * Built at the end of readInput, so it stays null until readInput has succeeded.
	 */
	private String description;
    /**
     * Created by readInput, which also gives it the settings and the table statistics before any
     * row is normalized.
     */
    private NormalizationAlgorithmResolverTask algorithm;
    /**
     * Names and positions of the attributes to normalize, in the same order.
     */
    private String[] names;
    private int[] positions;

    ////////////////////////////////////////////////////////////////////
    // Execution Method
    ////////////////////////////////////////////////////////////////////
	protected String createDescription() {
		// Returns null if readInput has not run or threw before its last line.
		return description;
	}
    
	/**
	 * Missing values stay missing.
	 */
    protected Instance[] execute(Instance tupla, Instance metatupla) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        // The row is changed in place and also returned, so the caller gets the same Instance
        // object back with the listed columns rewritten.
        for(int i = 0; i < positions.length; i++)
            if(!tupla.isMissing(positions[i]))
                tupla.setValue(positions[i], algorithm.normalize(names[i], tupla.value(positions[i])));

        // Element 0 is the transformed row and element 1 is the metadata row, which passes through
        // unchanged.
        Instance[] ris = new Instance[2];
        ris[0] = tupla;
        ris[1] = metatupla;
        return ris;
	}
    ////////////////////////////////////////////////////////////////////
    // Metadata Methods    
    ////////////////////////////////////////////////////////////////////
    public ZENRIMEXObjectType getParamType(int i) {
        // Parameter 0 is the input table and 1 the algorithm; any other position has no type.
        if (i == 0) return ZENRIMEXObjectType.INTERNAL_PPTABLE;
        if (i == 1) return ZENRIMEXObjectType.ALGORITHM;
        return null;
    }
    ////////////////////////////////////////////////////////////////////
    // Initialization Methods
    ////////////////////////////////////////////////////////////////////
    /**
     * Without attributes_list every numeric attribute is normalized. A listed attribute must exist
     * (code 7) and be numeric (code 8).
     */
    public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException, ZENRIMEXOperatorException {
		// Argument 0 must be the internal preprocessing table, matching parameter type 0 in
		// getParamType; its statistics supply both the column positions and the algorithm
		// parameters.
		DataStatisticsManager statistic = ((PPInternalTableManager) arguments.get(0)).getStatistic();
		// A null result means attributes_list was not set, which selects every numeric attribute
		// below.
		names = ((PP_NORMALIZATION_SETTINGS) settings).getAttributesList();
		if(names == null) {
			// Names are collected in the order the statistics list them, so positions follow that
			// order too.
			Vector numeric = new Vector();
			AttributeStatisticManager[] s = statistic.getStatistics();
			for(int i = 0; i < s.length; i++)
				if(s[i].getType().equals(AttributeType.NUMERIC))
					numeric.add(s[i].getName());
			// With no numeric attribute, names and positions are empty: execute changes nothing,
			// and the description starts "Normalized attributes . ".
			names = (String[]) numeric.toArray(new String[0]);
		}
		// positions[i] is the column of names[i], so execute can pair the name given to the
		// algorithm with the value it reads.
		positions = new int[names.length];
		for(int i = 0; i < names.length; i++) {
			positions[i] = statistic.getAttributeIndex(names[i]);
	        // A position of -1 from getAttributeIndex is treated as an unknown name, and the whole
	        // operator fails before any row is touched.
	        if(positions[i] == -1) {
	            String msg = "The attribute < " + names[i] + " > do not exist.";
	            throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
	        }
	        if(!statistic.getStatistic(names[i]).getType().equals(AttributeType.NUMERIC)) {
	            String msg = "The attribute < " + names[i] + " > is not numeric. Can't normalize.";
	            throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_TYPE_ERROR);
	        }
		}

		// PP_NORMALIZATION_SETTINGS extends PPAlgorithmSettings, so the same settings object
		// carries the algorithm name and its parameters.
		String alg_name = ((PPAlgorithmSettings) settings).algorithm_name;
		NormalizationAlgorithmFactory factory = new NormalizationAlgorithmFactory(alg_name);
        // The static initialize call is made after the factory is built and before isSupported is
        // asked.
        NormalizationAlgorithmFactory.initialize();
		if(!factory.isSupported())
			throw new ZENRIMEXOperatorException(
				"Algorithm "
				+"< "+alg_name+" >"
				+" not supported!",
				null, ZENRIMEXOperatorException.UNSUPPORTED_ALGORITHM
			);
        // The new algorithm has no settings or statistics yet; the next two calls supply them in
        // this order.
        algorithm = (NormalizationAlgorithmResolverTask) factory.newResolverInstance();
        algorithm.readSettings(((PPAlgorithmSettings) settings).alg_settings);
        algorithm.readStatistics(statistic);

        // For example, names {"age", "income"} give "Normalized attributes age, income. " followed
        // by the algorithm's own description.
        description = "Normalized attributes " + String.join(", ", names) + ". " + algorithm.getDescription();
    }
}
