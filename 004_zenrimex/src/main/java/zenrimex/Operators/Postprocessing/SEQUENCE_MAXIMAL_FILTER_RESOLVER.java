/*
 * Reduces a sequence model to its maximal sequences, those not contained in any other, and builds
 * a new model from them. The new model carries over the input's data dictionary, mining schema,
 * support, confidence, transaction count, algorithm name and items-per-transaction figures.
 * Sequences are drawn one by one in CompareSequences order from a working set and checked against
 * the kept set in both directions of containment. The result is named after the input plus
 * "_maximal".
 */
package zenrimex.Operators.Postprocessing;

import java.io.File;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataMining.SequentialPatterns.CompareSequences;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceFactory;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceManager;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceModel;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceModelManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * Resolver for the Sequence Model SEQUENCE_MAXIMAL_FILTER operator.
 */
public class SEQUENCE_MAXIMAL_FILTER_RESOLVER
    extends PostProcessingResolver {

    /**
     * Set by execute from argument 0 and read only within that call.
     */
    SequenceModelManager seq_model;

    public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) 
    throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        seq_model = (SequenceModel) arguments.get(0);
        File dest = new File(ZENRIMEXObjectType.PMML_SEQUENCE_MODEL.getRepositoryPath() + settings.getXMLDestination());
        // Sequences that the comparator ranks as equal collapse here into one entry.
        TreeSet tmp = new TreeSet(new CompareSequences());
        Iterator iseq = seq_model.getSequences();
        while (iseq.hasNext())
            tmp.add((SequenceManager)iseq.next());

        TreeSet sequences = new TreeSet(new CompareSequences());

        iseq = null;
        int tmp_length = tmp.size();
        // Each pass pops the first remaining sequence; tmp_length fixes the pass count before tmp
        // shrinks.
        for (int i=0; i<tmp_length; ) {
            SequenceManager tmp_sm = (SequenceManager) tmp.first();
            tmp.remove(tmp_sm);
            iseq = sequences.iterator();
            boolean contained = false;
            while (iseq.hasNext()) {
                SequenceManager sm = (SequenceManager) iseq.next();
                // A kept sequence contained in the new one is dropped, and a new one contained in
                // a kept one is not added. Example: with <a> kept and <a,b> next, <a> is removed
                // and <a,b> kept; a later <b> is then found inside <a,b> and dropped.
                if (tmp_sm.contains(sm))
                    iseq.remove();
                else if (sm.contains(tmp_sm))
                    contained=true;
            }
            if (!contained)
                sequences.add(tmp_sm);
            i++;
        }

        DataDictionary dd = (DataDictionary)seq_model.getDataDictionary();
        MiningSchema ms = (MiningSchema)seq_model.getMiningSchema();

        SequenceFactory new_model = new SequenceFactory(dest, dd, ms, seq_model.getMinimumSupport(), seq_model.getMinimumConfidence(), seq_model.getNumberOfTransactions(), sequences);
        new_model.setModelName(seq_model.getModelName() + "_maximal");
        new_model.setAlgorithmName(seq_model.getAlgorithmName());
        new_model.setAvgNumberOfItemsPerTA (seq_model.getAvgNumberOfItemsPerTransaction());
        new_model.setMaxNumberOfItemsPerTA (seq_model.getMaxNumberOfItemsPerTransaction());

        int num_sequences = seq_model.getNumberOfSequences();
        // The removed count is the input model's count minus the size of the maximal set, so
        // entries merged by the comparator count as removed too.
        int sequences_removed = num_sequences-sequences.size();
        System.out.println("Sequences removed: "+sequences_removed+" of "+num_sequences);

        return (SequenceModel) new_model.newInstance();
    }

    public ZENRIMEXObjectType getParamType(int i) {
        if (i == 0) {
            return ZENRIMEXObjectType.PMML_SEQUENCE_MODEL;
        }
        return null;
    }
}
