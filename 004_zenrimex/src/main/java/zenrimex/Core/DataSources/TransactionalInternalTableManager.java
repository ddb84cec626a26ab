package zenrimex.Core.DataSources;

import zenrimex.Core.DataMining.AssociationRules.TransactionManager;

/**
 * Table whose rows are grouped into transactions by a transaction id column, read one transaction
 * at a time in file order.
 */
public interface TransactionalInternalTableManager extends InternalTableManager {

    /**
     * Returns the column position of item identifier.
     */
    public int getEventPosition();

    /**
     * Returns the column position of transaction identifier.
     */
    public int getTransactionPosition();

    /**
     * Checks if table has unloaded records.
     */
    public boolean hasNextTransaction();

    /**
     * Loads next transaction from data repository.
     * @throws InternalTableException it is thrown in case of errors regarding input data.
     */
    public TransactionManager loadNextTransaction() throws InternalTableException;


}
