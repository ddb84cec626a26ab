/*
 * Derives sequence rules from a sequence model. Each sequence is split at every inner position
 * into a prefix antecedent and a suffix consequent, and a rule is kept when the sequence's support
 * divided by the antecedent's support reaches the minimum confidence. Supports come from a table
 * keyed by the model's own sequences, so a split whose prefix or suffix is not itself in the model
 * is skipped with a printed message. The rules, capped in number, are passed with the sequences to
 * a factory that builds a new model named after the input plus "_rules".
 */
package zenrimex.Operators.Postprocessing;

import java.io.File;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataMining.SequentialPatterns.CompareSequenceRules;
import zenrimex.Core.DataMining.SequentialPatterns.CompareSequences;
import zenrimex.Core.DataMining.SequentialPatterns.DelimiterManager;
import zenrimex.Core.DataMining.SequentialPatterns.RulesSequenceFactory;
import zenrimex.Core.DataMining.SequentialPatterns.Sequence;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceManager;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceModel;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceModelException;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceModelManager;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceRule;
import zenrimex.Core.DataMining.SequentialPatterns.SequenceRuleManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * Resolver for the Sequence Model SEQUENCE_RULE operator.
 */
public class SEQUENCE_RULE_RESOLVER
    extends PostProcessingResolver {

    /**
     * Set by execute from argument 0; the static helpers get what they need as parameters.
     */
    SequenceModelManager seq_model;

//  Maps each sequence to its support, derived from the occurrence count when no support is set.
    private static Hashtable buildHashtable(TreeSet sequences, int num_transactions) throws SequenceModelException {
        // setting global support for sequences
        Iterator iterator = sequences.iterator();

        // Add sequence support in the key-set
        Hashtable support_table = new Hashtable();
         while (iterator.hasNext()) {
            Sequence sequence = (Sequence)iterator.next();
            if (sequence.getSupport()==null && (sequence.getOccurrence()!=null)) {
                // Example: occurrence 30 with 200 transactions gives support 0.15.
                Double support = new Double((double)sequence.getOccurrence().intValue()/(double)num_transactions);
                support_table.put(sequence, support);
            } else if (sequence.getSupport()!=null)
                support_table.put(sequence, sequence.getSupport());
            else {
                // A sequence with neither support nor occurrence gets no entry, so any later split
                // that needs it as antecedent or consequent is skipped.
                String msg = "[WARNING] SEQUENCE_RULE_RESOLVER:: sequence <"+sequence+"> support is null; can't calculate rules.";
                System.out.println(msg);
                continue;
            }
        }
        return support_table;
    }

    /**
     * Computes the sequence rules.
     */
    private static TreeSet compute(TreeSet sequences, double min_conf, int num_transactions, int max_rules) throws SequenceModelException {
        // Rules are kept in CompareSequenceRules order; a rule the comparator ranks equal to one
        // already present is not added.
        Comparator comp = new CompareSequenceRules();
        TreeSet rules = new TreeSet(comp);

        Hashtable support_table = buildHashtable(sequences, num_transactions);

        Iterator iterator = sequences.iterator();
        
        // scanning each sequence
        SequenceManager sequence;
        int i=0;
        while (iterator.hasNext()) {
            if (i%500==0) System.out.println("Sequences parsed: "+i+" of "+sequences.size());
            i++;
            sequence = (SequenceManager) iterator.next();
            // j runs from 1 to n-1, so both parts are nonempty and a one-element sequence yields
            // no rule. Example: <a,b,c> gives <a> then <b,c>, and <a,b> then <c>.
            for (int j=1; j<sequence.getNumberOfElements(); j++) {
                try {
                    // Retrieve antecedent (sub-sequence of given length)
                    SequenceManager ant = sequence.subSequence(0, j);
                    // The sub-sequence serves as the lookup key, so it is found only if it matches
                    // a sequence of the model as a Hashtable key.
                    Double ant_supp = (Double) support_table.get(ant);
                    ant.setSupport(ant_supp);
                    
                    if (ant_supp==null) {
                        // This and any other failure within one split is caught below, its message
                        // is printed, and the next split is tried.
                        throw new Exception("[WARNING] SEQUENCE_RULE_RESOLVER:: Antecedent sub-sequence <"+ant+"> support is null; can't calculate rules.");
                    }

                    // Retrieve consequent (sub-sequence of given length)
                    DelimiterManager d = sequence.getPrecedingDelimiter(j);
                    SequenceManager cons = sequence.subSequence(j, sequence.getNumberOfElements());

                    Double cons_supp = (Double)support_table.get(cons);
                    cons.setSupport(cons_supp);

                    if (cons_supp==null) {
                        throw new Exception("[WARNING] SEQUENCE_RULE_RESOLVER:: Consequent sub-sequence <"+cons+"> support is null; can't calculate rules.");
                    }


                    // For the whole sequence, whichever of support and occurrence is missing is
                    // derived from the other and the transaction count.
                    Double seq_support = sequence.getSupport();
                    Integer seq_occurrence = sequence.getOccurrence();

                    // Set other parameters
                    if (seq_support == null) {
                        seq_support = new Double(((double)seq_occurrence.intValue())/(double)num_transactions);
                    } else if (seq_occurrence == null) {
                        // The cast truncates toward zero. Example: support 0.1234 with 100
                        // transactions gives occurrence 12. A product that falls short of a whole
                        // count only by rounding error (at most two ulps) is taken as that count.
                        double occ = seq_support.doubleValue()*(double)num_transactions;
                        if (Math.ceil(occ) - occ <= 2 * Math.ulp(Math.ceil(occ)))
                            occ = Math.ceil(occ);
                        seq_occurrence = new Integer((int)occ);
                    }

                    // Example: sequence support 0.15 and antecedent support 0.3 give confidence
                    // 0.5.
                    double confidence = seq_support.doubleValue()/ant.getSupport().doubleValue();

                    SequenceRuleManager rule = new SequenceRule(ant, d,  cons, confidence, seq_support, seq_occurrence);
                    if (confidence>=min_conf) {
                        rules.add(rule);
                        // Once the set holds more than max_rules, the last rule in comparator
                        // order is dropped, so at most max_rules remain.
                        if (rules.size()>max_rules)
                            rules.remove(rules.last());
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        }
        // References are cleared and a collection is requested before returning; only the rules
        // set is passed on.
        support_table = null;
        iterator = null;

        System.gc();
        return rules;
    }

    public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) 
    throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        seq_model = (SequenceModelManager) arguments.get(0);
        File dest = new File(ZENRIMEXObjectType.PMML_SEQUENCE_MODEL.getRepositoryPath() + settings.getXMLDestination());

        // applySettings reads min_confidence with the not-found flag set and checks that it lies
        // in (0, 1].
        Double min_confidence = ((SEQUENCE_RULE_SETTINGS)settings).getMinConfidence();

        Integer max_rules = ((SEQUENCE_RULE_SETTINGS)settings).getMaxNumberOfRules();
        // When max_number_of_rules was not given, the model-wide default applies.
        if (max_rules == null) max_rules = new Integer(SequenceModel.MAX_NUMBER_OF_RULES);

        TreeSet sequences = new TreeSet(new CompareSequences());
        Iterator iterator = seq_model.getSequences();
        while (iterator.hasNext())
            sequences.add((SequenceManager)iterator.next());

        TreeSet rules = compute(sequences, min_confidence.doubleValue(), seq_model.getNumberOfTransactions(), max_rules.intValue());
        // An empty result stops the operator instead of building an empty model, for example when
        // no split found both supports or none reached the minimum confidence.
        if (rules.isEmpty())
            throw new ZENRIMEXOperatorException("No rules generated.", "Possible causes: missing (sub)sequence(s)/missing sequence(s) support", ZENRIMEXOperatorException.INVALID_SETTINGS);

        // create a new model according to the discovered set of rules
        DataDictionary dd = (DataDictionary)seq_model.getDataDictionary();
        MiningSchema ms = (MiningSchema)seq_model.getMiningSchema();
        // The new model takes the minimum confidence from the settings, while support and
        // transaction count come from the input model.
        RulesSequenceFactory rule_factory = new RulesSequenceFactory(dest, dd, ms, seq_model.getMinimumSupport(), min_confidence, seq_model.getNumberOfTransactions(), sequences, rules);
        rule_factory.setModelName(seq_model.getModelName() + "_rules");
        rule_factory.setAlgorithmName(seq_model.getAlgorithmName());
        rule_factory.setAvgNumberOfItemsPerTA (seq_model.getAvgNumberOfItemsPerTransaction());
        rule_factory.setMaxNumberOfItemsPerTA (seq_model.getMaxNumberOfItemsPerTransaction());

        SequenceModel rules_model = (SequenceModel)rule_factory.newInstance();

        return rules_model;
    }


    /**
     * Only argument 0, a sequence model, is typed; any other index yields null.
     */
    public ZENRIMEXObjectType getParamType(int i) {
        if (i == 0) {
            return ZENRIMEXObjectType.PMML_SEQUENCE_MODEL;
        }
        return null;
    }

}
