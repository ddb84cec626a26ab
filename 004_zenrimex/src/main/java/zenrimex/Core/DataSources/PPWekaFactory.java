package zenrimex.Core.DataSources;

import java.io.File;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

import weka.core.Instances;

/**
 * Factory creating a preprocessing table from Weka tuples and their metatuples.
 */
public class PPWekaFactory extends InternalTableProprietaryFactory {

    /**
     * Read only when newInstance runs; the factory keeps these references.
     */
    private Instances tuple; // source Weka tuples
    private Instances metatuple; // metadata of the tuples, one row each

    /**
     * Creates a new factory for ZENRIMEX internal environment.
     * @param f Resource descriptor file <code>*.xml</code>.
     * @param tuple Weka instances to store.
     * @param metatuple Weka instances holding the metadata of <code>tuple</code>.
     * @throws ZENRIMEXCoreException
     */
    public PPWekaFactory(File f, Instances tuple, Instances metatuple) throws ZENRIMEXCoreException {
        super(f);
        this.tuple = tuple;
        this.metatuple = metatuple;
    }


    /**
     * Creates a new preprocessing table holding the tuples and metatuples, with a new history.
     * @throws InternalTableException Exception is thrown if the table already exist and <code>overwrite</code>
     * property is set to <code>false</code>.
     */
    public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
        // Overwrite old instance
        if (existObject() & !overwrite) throw new InternalTableException("Destination object < " + physical_file.toString() + " > already exist in data repository.",null,InternalTableException.OBJECT_EXIST_IN_REPOSITORY);
        // An existing object with overwrite set has both its data files refreshed before the
        // table is saved.
        if (existObject() & overwrite) {
            IOUtility.refreshDataFile(physical_file.getAbsolutePath());
            IOUtility.refreshMetaDataFile(physical_file.getAbsolutePath());
        }
        // Create data description instances - obtaining data and metadata statistics.
        DataStatistics stat = new DataStatistics(tuple);
        DataStatistics metadata_stat = new DataStatistics(metatuple);
        // Save data and metadata tables
        IOUtility.saveTable(physical_file.getAbsolutePath(),tuple,metatuple,null);
        // The history starts with the TABLE_2_PPTABLE task.
        return new PPInternalTable(physical_file,stat,metadata_stat,new History());
    }


}
