package zenrimex.Core.DataSources;

import java.util.Enumeration;

import zenrimex.Core.DataMining.SequentialPatterns.DataSequenceManager;
import zenrimex.Core.ZENRIMEXCoreException;

/**
 * Table of timestamped transactions, read one data sequence at a time in file order. The constants
 * below are the only feature_type values initFeatures accepts.
 */
public interface TimestampInternalTableManager extends TransactionalInternalTableManager {

    /**
     * Identifier for interation on all features.
     */
    public static final int ALL_FEATURES = 0;

    /**
     * Identifier for interation on numeric features.
     */
    public static final int NUMERIC_FEATURES = 1;

    /**
     * Identifier for interation on nominal features.
     */
    public static final int STRING_FEATURES = 2;

    /**
     * Returns an Enumeration of features(weka.core.Attribute type)
     * if myTimestamTable.initFeatures has ever been invoked, null otherwise.
     */
    public Enumeration getInitedFeatures();

    /**
     * Returns the column position of timestamp item identifier.
     */
    public int getTimestampPosition();

    /**
     * Checks if table has unloaded records.
     */
    public boolean hasNextDataSequence();

    /**
     * Initialize the list of items features.
     */
    public void initAllFeatures() throws ZENRIMEXCoreException;

    /**
     * Initialize the list of features.
     */
    public void initFeatures(String[] names,int feature_type) throws ZENRIMEXCoreException;

    /**
     * Initialize the list of items features only numeric.
     */
    public void initNumericFeatures() throws ZENRIMEXCoreException;

    /**
     * Loads next data sequence from data repository, loading only items.
     * @throws InternalTableException it is thrown in case of errors regarding input data.
     */
    public DataSequenceManager loadNextDataSequence() throws InternalTableException;

    /**
     * Loads next data sequence from data repository, loading items and their features.
     * @throws InternalTableException it is thrown in case of errors regarding input data.
     */
    public DataSequenceManager loadNextFeaturedDataSequence() throws InternalTableException;

}
