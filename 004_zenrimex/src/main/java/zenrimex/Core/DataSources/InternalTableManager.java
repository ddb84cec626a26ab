package zenrimex.Core.DataSources;

import zenrimex.Core.ZENRIMEXCoreException;

/**
 <p>
 Questa interfaccia contiene i metodi per utilizzare una tabella
 interna al fine di effettuare il mining.
 </p>
 
 */
public interface InternalTableManager {
 

public void addInstances(Object instances) throws InternalTableException;


public int getDimension();


public int getNumOfAttributes();


public int getNumOfInstances();


public DataStatisticsManager getStatistic();


public boolean hasNext() ;


public void increasePointer(int instances_num);


public boolean isTimestampTable();


public boolean isTransactionalTable();


/**
 * The result is untyped. In the shown use it is cast to Instances and called repeatedly while
 * hasNext() is true.
 */
public Object load(long memory_use) throws ZENRIMEXCoreException;



public Object loadInstances(int[] instances_indices) throws ZENRIMEXCoreException ;


public long optimize();


public void reset();

}
