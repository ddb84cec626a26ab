package zenrimex.Core.DataSources;

/**
 <p>
 This interface gives access to a preprocessing table: an internal
 table whose rows have a metadata row each, and which keeps the
 history of the preprocessing tasks applied to it.
 Its <code>load</code> returns an <code>Instances[]</code>: the tuples
 at index 0 and the metatuples at index 1.
 </p>
 
 */
public interface PPInternalTableManager extends InternalTableManager {


public HistoryManager getHistory();

}
