package zenrimex.Core.DataMining.SequentialPatterns;

import java.io.File;
import java.util.TreeSet;

import zenrimex.Core.DataMining.ModelExternalFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**
 * Extend ModelExternalFactory to create a sequence model from a file
 *@see ModelExternalFactory ModelExternalFactory
 */
public abstract class SequenceExternalFactory extends ModelExternalFactory{

    /**
     * Abstract class for the creation of new SequenceModel instances.
     * @param file File
     * @throws ZENRIMEXCoreException
     */
    public SequenceExternalFactory(File file) throws ZENRIMEXCoreException {
        // newInstance casts object to SequenceModel, so this assignment must follow super(file)
        // and must not be replaced.
        super(file);
        object = new SequenceModel(file);
    }

    /**
     * Return the average number of items per Transaction
     * @return Double
     * @throws SequenceModelException
     */
    protected abstract Double buildAvgNumberOfItemsPerTA() throws
            SequenceModelException;

    /**
     * Return the items used in the model
     * @return TreeSet
     * @throws SequenceModelException
     */
    protected abstract TreeSet buildItems() throws SequenceModelException;

    /**
     * Return the length limit (number of elements)
     * @return Integer
     * @throws SequenceModelException
     */
    protected abstract Integer buildLengthLimit() throws SequenceModelException;

    /**
     * Return the Maximum Number Of Items Per TA
     * @return Integer
     * @throws SequenceModelException
     */
    protected abstract Integer buildMaxNumberOfItemsPerTA() throws
            SequenceModelException;

    /**
     * Return the limit on maxTime
     * @return Integer
     * @throws SequenceModelException
     */
    protected abstract Integer buildMaxTime() throws SequenceModelException;

    /**
     * Return the Minimum Confidence
     * @return Double
     * @throws SequenceModelException
     */
    protected abstract Double buildMinConfidence() throws
            SequenceModelException;

    /**
     * Return the Minimum Support
     * @return Double
     * @throws SequenceModelException
     */
    protected abstract Double buildMinSupport() throws SequenceModelException;

    /**
     * Return the limit on MinTime
     * @return Integer
     * @throws SequenceModelException
     */
    protected abstract Integer buildMinTime() throws SequenceModelException;

    /**
     *Return the number of Transactions
     * @return Integer
     * @throws SequenceModelException
     */
    protected abstract Integer buildNumberOfTransactions() throws
            SequenceModelException;

    /**
     * Return a set containing the rules
     * @return TreeSet
     * @throws SequenceModelException
     */
    protected abstract TreeSet buildSequenceRules() throws
            SequenceModelException;

    /**
     * Return a set containing the sequences
     * @return TreeSet
     * @throws SequenceModelException
     */
    protected abstract TreeSet buildSequences() throws SequenceModelException;

    /**
     * Return a set containing the discovered sets
     * @return TreeSet
     * @throws SequenceModelException
     */
    protected abstract TreeSet buildSets() throws SequenceModelException;

    /**
     * Return the Width of the TimeWindow
     * @return Integer
     * @throws SequenceModelException
     */
    protected abstract Integer buildTimeWindow() throws SequenceModelException;

    /**
     * Overriding of ModelExternalFactory, used to create a new SequenceModel.
     * @return ZENRIMEXObject
     * @throws ZENRIMEXCoreException
     */
    public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
        // Builds the model from the abstract build methods. Each value is checked by UChecker
        // before it is stored in the model.
        super.newInstance();
        SequenceModel sequenceModel =
                (SequenceModel) object;

        // Minimum support, minimum confidence and number of transactions are checked even when
        // null. The later values are optional.
        Double min_support = buildMinSupport();
        UChecker.checkMinSupport(min_support);
        sequenceModel.minimumSupport = min_support;

        Double min_confidence = buildMinConfidence();
        UChecker.checkMinConfidence(min_confidence);
        sequenceModel.minimumConfidence = min_confidence;

        Integer number_of_transactions = buildNumberOfTransactions();
        UChecker.checkNumTransactions(number_of_transactions);
        sequenceModel.numberOfTransactions = number_of_transactions;

        Integer max_items = buildMaxNumberOfItemsPerTA();

        // A null from the build method means absent. The check and the assignment are skipped, so
        // the model keeps its field as set by its constructor.
        if (max_items != null) {
            UChecker.checkMaxItems(max_items);
            sequenceModel.maxNumberOfItemsPerTA = max_items;
        }

        Double avg_items = buildAvgNumberOfItemsPerTA();

        if (avg_items != null) {
            UChecker.checkAvgItems(avg_items);
            sequenceModel.avgNumberOfItemsPerTA = avg_items;
        }

        Integer length_limit = buildLengthLimit();

        if (length_limit != null) {
            UChecker.checkLengthLimit(length_limit);
            sequenceModel.lengthLimit = length_limit;
        }

        Integer time_window = buildTimeWindow();

        if (time_window != null) {
            UChecker.checkTimeWindow(time_window);
            sequenceModel.timeWindowWidth = time_window;
        }


        Integer min_time = buildMinTime();

        if (min_time != null) {
            UChecker.checkMinTime(min_time);
            sequenceModel.minimumTime = min_time;
        }

        Integer max_time = buildMaxTime();

        if (max_time != null) {
            UChecker.checkMaxTime(max_time);
            sequenceModel.maximumTime = max_time;
        }

        // Items, sets, sequences and rules are stored without any check.
        sequenceModel.items = buildItems();
        sequenceModel.elements = buildSets();

        sequenceModel.sequences = buildSequences();
        sequenceModel.rules = buildSequenceRules();

        return object;
    }
}
