/*
 * Copies, from a timestamp internal table, the rows of each data sequence that supports at least
 * one sequence of a given model into a new internal table. execute checks that the model is
 * compatible with the table statistics and that the table is a timestamp table. executeTimestamp
 * then walks the table one data sequence at a time, loading or skipping its rows. The per-sequence
 * test is the overridable supportSequences, which SEQUENCE_EXCEPTION_RESOLVER negates so that the
 * rows of unsupported data sequences are kept instead.
 */
package zenrimex.Operators.Postprocessing;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import zenrimex.Core.DataMining.SequentialPatterns.DataSequenceManager;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceManager;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceModelManager;
import zenrimex.Core.DataSources.DataStatistics;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.DataSources.TimestampInternalTable;
import zenrimex.Core.DataSources.WekaFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instances;

/**
 * Resolver for the Sequence Model SEQUENCE_SATISFY operator.
 */
public class SEQUENCE_SATISFY_RESOLVER
    extends PostProcessingResolver {

	/**
	 * Set by execute and read by supportSequences, so that method depends on execute having run
	 * first.
	 */
	SequenceModelManager seq_model;

    public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) 
    throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        seq_model = (SequenceModelManager) arguments.get(0);
        InternalTableManager table =  (InternalTableManager)arguments.get(1);
        // Compatibility is checked before the table type, so an incompatible model fails even for
        // a timestamp table.
        if (!(seq_model.isCompatible((DataStatistics)table.getStatistic()))) {
            String msg = "The input sequence model is not compatible with the data source!";
            throw new ZENRIMEXOperatorException(msg, null, ZENRIMEXOperatorException.INCOMPATIBLE_OBJECTS);
        }

        File dest = new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() + settings.getXMLDestination());

        if (table.isTimestampTable()) {
            System.out.println("Timestamp Table.");
            return executeTimestamp((TimestampInternalTable)table, dest);
        } else {
            throw new ZENRIMEXOperatorException("Error in SEQUENCE_STATISFY: the input table <"+
                                             seq_model.getModelName()+"> must be a timestamp table.",
                                             null, ZENRIMEXOperatorException.INVALID_SETTINGS);
        }
    }

    private ZENRIMEXObject executeTimestamp(TimestampInternalTable table, File output_dest) 
    throws ZENRIMEXOperatorException, ZENRIMEXCoreException {

        Instances tuple =  (Instances)table.load(0L);
        WekaFactory fact =  new WekaFactory(output_dest, tuple);
        // The output table overwrites any existing table at the destination.
        fact.setOverwrite(true);
        InternalTable output =  (InternalTable) fact.newInstance();

        DataSequenceManager dseq;
        int num_trans = 0;
        // Each data sequence counts as one transaction. Its rows are either loaded and appended or
        // skipped by moving the pointer by the same count, so reads stay in step with the data
        // sequences.
        while (table.hasNextDataSequence()) {
            dseq =  table.loadNextDataSequence();
            num_trans++;

            boolean supported =  supportSequences(dseq);

            int num_instances = dseq.getNumberOfItems();
            if (supported) {
                tuple = (Instances)table.load(num_instances);
                output.addInstances(tuple);
            } else
                table.increasePointer(num_instances);
        }

        System.out.println("Total number of transactions: "+num_trans);
        return output;
    }

	public ZENRIMEXObjectType getParamType(int i) {
        if (i == 0) {
            return ZENRIMEXObjectType.PMML_SEQUENCE_MODEL;
        } else if (i == 1) {
            return ZENRIMEXObjectType.INTERNAL_TABLE;
        }
        return null;
    }
	
	/**
	 * Returns true at the first model sequence the data sequence supports; a model with no
	 * sequences supports nothing.
	 */
	protected boolean supportSequences(DataSequenceManager dseq) {
		
        Iterator iterator = seq_model.getSequences();
        
        while (iterator.hasNext()) {
        	SequenceManager seq =  (SequenceManager)iterator.next();
            if (seq.isSupported(dseq)) 
                return true;
        }

		return false;
	}

}
