/*
 * Holds the PrefixSpan parameters read from the attribute table: min_support, passed to its setter
 * with the flag true, and max_number_of_sequences, passed with false. getSupportedParameters lists
 * exactly these two names.
 */
package zenrimex.Operators.DataMining.SequenceAlgorithms;

import java.util.Hashtable;

import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.DataMining.SEQUENCE_MINER_SETTINGS;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class PREFIX_SPAN_SETTINGS extends SEQUENCE_MINER_SETTINGS implements AlgorithmSettingsTask
{
     private final static String MIN_SUPPORT_ATTRIBUTE = "min_support";
     private final static String MAX_SEQUENCES_ATTRIBUTE = "max_number_of_sequences";

     /**
      * When no maximum is set, PREFIX_SPAN_RESOLVER falls back to SequenceModel's default cap.
      */
     public void applyAlgorithmSettings(Hashtable attributes) throws ZENRIMEXOperatorException
     {
        setMinSupport(attributes,MIN_SUPPORT_ATTRIBUTE,true);
        setMaxNumberOfSequences(attributes,MAX_SEQUENCES_ATTRIBUTE,false);
	 }

     public String[] getSupportedParameters()
     {
     	String[] s = {MIN_SUPPORT_ATTRIBUTE,MAX_SEQUENCES_ATTRIBUTE};
     	return s;
     }
}
