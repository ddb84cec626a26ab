package zenrimex.Core.DataSources;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

import weka.core.Attribute;
import weka.core.Instances;

/**
 * Factory creating an internal table from Weka instances.
 */
public class WekaFactory extends InternalTableProprietaryFactory {

    /**
     * Read only when newInstance runs; the factory keeps this reference.
     */
    private Instances instances; // source Weka instances

    /**
     * Creates a new factory for ZENRIMEX internal environment.
     * @param f Resource descriptor file <code>*.xml</code>.
     * @param instances Weka instances to store.
     * @throws ZENRIMEXCoreException
     */
    public WekaFactory(File f, weka.core.Instances instances) throws ZENRIMEXCoreException {
        super(f);
        this.instances = instances;
    }


    /**
     * Reads an ARFF file into Weka instances and saves them to the repository.
     */
    public static void main(java.lang.String[] args) {


        try {
            File f = new File("C:/Documents and Settings/user/zenrimex/repository/data/ARFF/weather.xml");
            String s = "C:/Documents and Settings/user/zenrimex/repository/data/ARFF/weather.arff";
            Instances in = null;

            try {
                FileReader reader = new FileReader(s);
                try {
                    in = new Instances(reader);
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                System.out.println("Cannot read ARFF file < " + s + " >: " + e.getMessage());
                return;
            }

            WekaFactory fact = new WekaFactory(f,in);
            // With overwrite set, rerunning replaces the stored table instead of failing.
            fact.setOverwrite(true);


            InternalTable t = (InternalTable) fact.newInstance();
            t.saveToRepository();
          } catch (ZENRIMEXCoreException e) {
             System.out.println(e.getDetailErrorMessage());
          }
    }


    /**
     * Creates a new internal environment representation of Weka instances.
     * @throws InternalTableException Exception is thrown if internal table already exist and <code>overwrite</code>
     * property is set to <code>false</code>.
     */
    public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
        // Overwrite old instance
        if (existObject() & !overwrite) throw new InternalTableException("Destination object < " + physical_file.toString() + " > already exist in data repository.",null,InternalTableException.OBJECT_EXIST_IN_REPOSITORY);
        // The non-short-circuit & evaluates existObject() for both operands. An existing object
        // with overwrite set has its data file refreshed before the table is saved.
        if (existObject() & overwrite) IOUtility.refreshDataFile(physical_file.getAbsolutePath());
        // Create data description instance - obtaining data statistic.
        DataStatistics stat = new DataStatistics(instances);
        // Save data table
        IOUtility.saveTable(physical_file.getAbsolutePath(),instances,null,null);
        // Check the table format
        if (InternalTableResourceFactory.isVertical(instances)) {

            // These indices become the zero-based column positions the table readers use to split
            // each data line.
            Attribute id_trans = instances.attribute(TransactionalInternalTable.TRANSACTION_ATTRIBUTE);
            Attribute item = instances.attribute(TransactionalInternalTable.EVENT_ATTRIBUTE);
            // Extra table verification.
            AttributeStatisticManager transStat = stat.getStatistic(TransactionalInternalTable.TRANSACTION_ATTRIBUTE);
            // Missing counts come from the in-memory statistics. A single row missing its id,
            // event or timestamp rejects the whole table.
            if (transStat.getMissingCount() > 0)
                throw new InternalTableException("Transactional table do not admit missing values for transaction attribute!",null,InternalTableException.INVALID_SETTINGS);
            AttributeStatisticManager eventStat = stat.getStatistic(TransactionalInternalTable.EVENT_ATTRIBUTE);
            if (eventStat.getMissingCount() > 0)
                throw new InternalTableException("Transactional table do not admit missing values for event attribute!",null,InternalTableException.INVALID_SETTINGS);

            // A vertical table with a timestamp attribute becomes a TimestampInternalTable;
            // without one it becomes a plain transactional table. Non-vertical data gives a
            // generic InternalTable.
            if (InternalTableResourceFactory.hasTimestamAttribute(instances)) { // Check if exist a timestamp attribute
                Attribute timestamp = instances.attribute(TimestampInternalTable.TIMESTAMP_ATTRIBUTE);
                AttributeStatisticManager timestampStat = stat.getStatistic(TimestampInternalTable.TIMESTAMP_ATTRIBUTE);
                if (timestampStat.getMissingCount() > 0)
                    throw new InternalTableException("Timestamp table do not admit missing values for timestamp attribute!",null,InternalTableException.INVALID_SETTINGS);
                return new TimestampInternalTable(physical_file,stat,id_trans.index(),item.index(),timestamp.index());
            }
            else return new TransactionalInternalTable(physical_file,stat,id_trans.index(),item.index());
        }
        else return new InternalTable(physical_file,stat);
    }


}
