/*
 * Copies the sequence model given as first argument, then drops from the copy each sequence whose
 * Weka instance fails the condition given as second argument. It returns the copy under the input
 * name plus "_filtered". The copy is written under the sequence-model repository path joined with
 * the settings destination, and the input model is left as it is.
 */
package zenrimex.Operators.Postprocessing;

import java.io.File;
import java.util.Vector;

import zenrimex.Core.DataMining.SequentialPatterns.Sequence;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceManager;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceModel;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceModelManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ProprietaryElement.Condition.Condition;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instances;

/**
 * Resolver for the Sequence Model SEQUENCE_FILTER operator.
 */
public class SEQUENCE_FILTER_RESOLVER
    extends PostProcessingResolver {

    public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) 
    throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        File dest = new File(ZENRIMEXObjectType.PMML_SEQUENCE_MODEL.getRepositoryPath() + settings.getXMLDestination());
        // Later removals act on this clone only, so the model in the arguments stays whole.
        SequenceModel filtered_sequence_model = ( (SequenceModelManager) arguments.get(0)).clone(dest);
        String model_name = ( (SequenceModelManager) arguments.get(0)).getModelName();
        filtered_sequence_model.setModelName(model_name + "_filtered");

        int num_sequences = filtered_sequence_model.getNumberOfSequences();
        
        int sequences_removed = 0;
        Condition condition = (Condition)arguments.get(1);

        // The instances are built once before any removal, so index i keeps pointing at the i-th
        // original sequence while the clone shrinks; num_sequences is likewise read before the
        // loop.
        Instances inst = 
            (Instances)filtered_sequence_model.sequencesToInstances();
        for (int i=0; i<num_sequences; i++) {
            // A sequence is kept when the condition holds for its instance; the second argument to
            // evalCond is null here.
            if (!condition.evalCond(inst.instance(i), null)) {
                SequenceManager seq = Sequence.instance2Sequence(inst.instance(i));
                boolean removed = filtered_sequence_model.removeSequence(seq);
                if (!removed)
                    System.out.println("[Error] SEQUENCE_FILTER_REVOLVER:: Sequence <"+seq.toString()+"> not removed!");
                sequences_removed++;
            }
        }
        System.out.println("Sequences removed: "+sequences_removed+" of "+num_sequences);
        return filtered_sequence_model;
    }


    /**
     * Argument 0 must be a sequence model and argument 1 a condition; any other index yields null.
     */
    public ZENRIMEXObjectType getParamType(int i) {
        if (i == 0) {
            return ZENRIMEXObjectType.PMML_SEQUENCE_MODEL;
        } else if (i == 1) {
        	return ZENRIMEXObjectType.CONDITION;
        }
        return null;
    }
}
