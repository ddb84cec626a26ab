package zenrimex.Operators.Postprocessing;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import zenrimex.Core.DataMining.AssociationRules.AssociationModelManager;
import zenrimex.Core.DataMining.AssociationRules.AssociationRuleManager;
import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.ItemsetManager;
import zenrimex.Core.DataMining.AssociationRules.Transaction;
import zenrimex.Core.DataMining.AssociationRules.TransactionManager;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.DataSources.TransactionalInternalTableManager;
import zenrimex.Core.DataSources.WekaFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instance;
import weka.core.Instances;

/**
 * Resolver for the association rules RDA_SATISFY operator: keeps the transactions of the table
 * that the model supports. A model with rules supports a transaction holding every item of one of
 * its rules; a model with itemsets only, one holding every item of one of its itemsets.
 */
public class RDA_SATISFY_RESOLVER
    extends PostProcessingResolver {

	/**
	 * Set by execute and read by the support tests, so it must be assigned before any of them.
	 */
	AssociationModelManager rda_model;

    public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) 
    throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        rda_model = (AssociationModelManager) arguments.get(0);
        InternalTableManager table =  (InternalTableManager)arguments.get(1);
        // Compatibility is checked before any output table is created.
        if (!(rda_model.isCompatible(table.getStatistic()))) {
            String msg = "The input association model is not compatible with the data source!";
            throw new ZENRIMEXOperatorException(msg, null, ZENRIMEXOperatorException.INCOMPATIBLE_OBJECTS);
        }

        File dest = new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() + settings.getXMLDestination());

        // These Instances seed the output factory. Rows are appended below only for supported
        // transactions.
        Instances tuple =  (Instances)table.load(0L);
        WekaFactory fact =  new WekaFactory(dest, tuple);
        fact.setOverwrite(true);
        InternalTable output =  (InternalTable) fact.newInstance();

        int num_trans = 0;
        long opt = table.optimize();
        if (table.isTransactionalTable()) {
            System.out.println("Transactional Table.");
            // Adjacent rows with the same transaction id form one transaction, which may span two
            // chunks; its items are the values of the event attribute.
            int transaction_pos = ((TransactionalInternalTableManager)table).getTransactionPosition();
            int event_pos = ((TransactionalInternalTableManager)table).getEventPosition();
            Instances rows = null;
            while (table.hasNext()) {
                Instances chunk = (Instances)table.load(opt);
                for (int i = 0; i < chunk.numInstances(); i++) {
                    Instance row = chunk.instance(i);
                    if (rows != null && !getValue(row, transaction_pos).equals(getValue(rows.instance(0), transaction_pos))) {
                        addIfSupported(output, rows, event_pos);
                        num_trans++;
                        rows = null;
                    }
                    if (rows == null)
                        rows = new Instances(chunk, 0);
                    rows.add(row);
                }
            }
            if (rows != null) {
                addIfSupported(output, rows, event_pos);
                num_trans++;
            }
        } else {
            // Each row is a transaction of "attribute=value" items.
            while (table.hasNext()) {
                Instances chunk = (Instances)table.load(opt);
                Instances supported = new Instances(chunk, 0);
                for (int i = 0; i < chunk.numInstances(); i++) {
                    if (isSupported(new Transaction(chunk.instance(i))))
                        supported.add(chunk.instance(i));
                    num_trans++;
                }
                output.addInstances(supported);
            }
        }

        System.out.println("Total number of transactions: "+num_trans);
        return output;
    }

    /**
     * Appends the rows of one transaction when the model supports it. Missing events add no item.
     */
    private void addIfSupported(InternalTable output, Instances rows, int event_pos) 
    throws ZENRIMEXCoreException {
        Vector items = new Vector();
        for (int i = 0; i < rows.numInstances(); i++)
            if (!rows.instance(i).isMissing(event_pos))
                items.add(new Item(getValue(rows.instance(i), event_pos)));
        if (isSupported(new Transaction((Item[])items.toArray(new Item[0]))))
            output.addInstances(rows);
    }

	/**
	 * Parameter 0 is the association model and parameter 1 the table; any other index gives null.
	 */
	public ZENRIMEXObjectType getParamType(int i) {
        if (i == 0) {
            return ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL;
        } else if (i == 1) {
            return ZENRIMEXObjectType.INTERNAL_TABLE;
        }
        return null;
    }

    /**
     * The value as the table's data file holds it: a number as its Double text, otherwise the
     * string.
     */
    private static String getValue(Instance row, int pos) {
        if (row.attribute(pos).isNumeric())
            return new Double(row.value(pos)).toString();
        return row.stringValue(pos);
    }

    /**
     * The rules decide when the model has any, the itemsets otherwise; RDA_EXCEPTION negates both
     * tests, so the two operators split the transactions between them.
     */
    private boolean isSupported(TransactionManager transaction) {
        if (rda_model.getNumberOfRules() > 0)
            return isSupportedByRda(transaction);
        return isSupportedByItemset(transaction);
    }

	/**
	 * Returns true as soon as any itemset of the model is contained in the transaction. A model
	 * with no itemsets supports nothing.
	 */
	protected boolean isSupportedByItemset(TransactionManager transaction) {
        Iterator iterator = rda_model.getItemsets();
        while (iterator.hasNext()) {
            if (((ItemsetManager)iterator.next()).isSupported(transaction)) 
                return true;
        }
		return false;
	}

	/**
	 * Returns true as soon as the body and the head of any rule of the model are contained in the
	 * transaction.
	 */
	protected boolean isSupportedByRda(TransactionManager transaction) {
        Iterator iterator = rda_model.getAssociationRules();
        while (iterator.hasNext()) {
            if (((AssociationRuleManager)iterator.next()).isSupported(transaction)) 
                return true;
        }
		return false;
	}

}
