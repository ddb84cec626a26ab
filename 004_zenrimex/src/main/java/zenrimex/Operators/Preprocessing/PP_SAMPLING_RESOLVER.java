package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;
import zenrimex.Operators.Preprocessing.SamplingAlgorithms.SamplingAlgorithmFactory;
import zenrimex.Operators.Preprocessing.SamplingAlgorithms.SamplingAlgorithmResolverTask;

import weka.core.Instance;
import weka.core.Instances;

/**
 * Picks rows of a preprocessing table with a sampling algorithm, and keeps the matching rows of
 * both the data and its metadata.
 */
public class PP_SAMPLING_RESOLVER extends InstanceLevelDependentTransformation {
    
	/**
	 * Set only by execute, from the resolver's own description; null until execute has run.
	 */
	private String description;
    private ZENRIMEXOperatorSettings settings;
    private DataStatisticsManager statistic;

    ////////////////////////////////////////////////////////////////////
    // Execution Method
    ////////////////////////////////////////////////////////////////////
	protected String createDescription() {
		return description;
	}
    
    protected Instances[] execute(Instances tuple, Instances metatuple) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
		int[] index;
		// settings is set in readInput, which must run before execute.
		String alg_name = ((PPAlgorithmSettings) settings).algorithm_name;

		SamplingAlgorithmFactory factory = new SamplingAlgorithmFactory(alg_name);
        SamplingAlgorithmFactory.initialize();
		if(!factory.isSupported())
			throw new ZENRIMEXOperatorException(
				"Algorithm "
				+"< "+alg_name+" >"
				+" not supported!",
				null, ZENRIMEXOperatorException.UNSUPPORTED_ALGORITHM
			);
        SamplingAlgorithmResolverTask as = (SamplingAlgorithmResolverTask) factory.newResolverInstance();
        as.readSettings(((PPAlgorithmSettings) settings).alg_settings);
        as.readStatistics(statistic);
        index = as.campionate(tuple);
        description = as.getDescription();

        Instances ris[] = new Instances[2];

        // The same index array filters data and metadata, so row k of one still matches row k of
        // the other.
        ris[0] = filterTuple(index, tuple);
        ris[1] = filterTuple(index, metatuple);
        
        return ris;
	}
    /**
     * Helper method to build a new <code>Instances</code> obect using the
     * indexes on which have been applied the sampling algorithm.
     * @param index
     *   <code>int[]</code> of indexes on which have been applied the sampling algorithm.
     * @return
     *   New <code>Instnaces</code> obect filtered with the indexes provided responding to the
     *   ones used to perform the sampling algorihtm.
     * @param tuple
     *    Original <code>Instances</code> object to be filtered for the generated
     * 	  <code>int[] index</code> array.
     */
    private static Instances filterTuple(int[] index, Instances tuple) {
    	// This is an empty copy of the header. Rows follow the order of index, and an index listed
    	// twice yields that row twice.
    	Instances ris = new Instances(tuple, 0);
    	for(int i = 0; i < index.length; i++) {
            Instance tupla = tuple.instance(index[i]);
            tupla.setDataset(ris);
    		ris.add(tupla);
    	}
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
    public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException {
        this.settings = settings;
		// Argument 0 must be a PPInternalTableManager. Its statistics are handed to the sampling
		// resolver in execute.
		statistic = ((PPInternalTableManager) arguments.get(0)).getStatistic();
    }
}
