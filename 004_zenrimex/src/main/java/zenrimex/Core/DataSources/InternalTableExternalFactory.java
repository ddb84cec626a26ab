package zenrimex.Core.DataSources;

import java.io.File;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
 * In questa classe sono definiti i metodi per
 * la creazione di tabelle a partire da <i> fonti dati esterne </i>.
 * 
 */
public abstract class InternalTableExternalFactory extends InternalTableResourceFactory {

	/**
	 * Relation name for the imported table. When it is null, newInstance uses getRelationName()
	 * from the source instead.
	 */
	protected String logical_name;
	
	//per ottimizzare la quantita' di dati letti per ogni estrazione
	protected Integer max_number_of_inst_loaded_at_iteration = null;
	
	
	/**
	 * With no logical name set, the source's own relation name is used until setLogicalName is
	 * called.
	 */
	public InternalTableExternalFactory(File f) throws ZENRIMEXCoreException {
		super(f);
		//inizializzo attributi
		logical_name = null;
	}
	
	/*
	 * reader esterno
	 * */
	abstract Instance nextInstance(Instances schema) throws ZENRIMEXCoreException;
	
	
	/*
	 * builder schema fonte esterna
	 * */
	abstract FastVector getHeader() throws ZENRIMEXCoreException;
	
	/*
	 * nome della relazione della fonte esterna
	 * */
	abstract String getRelationName();
	
	
	
	/**
	 * Import external table into data repository.
	 * @return InternalTable The new internal object created.
	 */
	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException 
	{
		//controlli preliminari su architettura
	    if (existObject() & !overwrite)
			throw new InternalTableException(
					"Destination object < " + physical_file.toString() + 
					" > already exist in data repository.",null, InternalTableException.OBJECT_EXIST_IN_REPOSITORY);
	    else
	    	if (existObject() & overwrite)
	    		IOUtility.refreshDataFile(physical_file.getAbsolutePath());	//dropping vecchio file (csv+xml)
	    
	    DataStatistics stat = null;
	    
	    // This is the block size. With no limit set, n is Integer.MAX_VALUE and the whole source
	    // is read as one block.
	    int n;
		if(max_number_of_inst_loaded_at_iteration == null)
			n = Integer.MAX_VALUE;
		else
			n = max_number_of_inst_loaded_at_iteration.intValue();
	    
	    boolean b = true;
	    FastVector attributes = getHeader();
	    String relation_name = null;
	    if(logical_name!= null)
	    	relation_name = logical_name;
	    else
	    	relation_name = getRelationName();
	    
	    Instances instances = null;
	    Instances schema = null;
		Instance istance = null;
	    
		int total_rows = 0;
		// Each pass reads up to n rows into a fresh Instances that shares the same header. It then
		// merges them into the statistics and appends them to the data file. The loop ends only
		// when nextInstance returns null, so a source with exactly a multiple of n rows still
		// saves one last empty block.
		do
		{
			instances = new Instances(relation_name,attributes,0);
			schema = instances;

		    //lettura instanze a bloccchi di n tuple da source esterna
			for(int i=0;i<n;i++)
			{	

				// A progress line is printed every n rows, before the row is read, so the first
				// line reports 0 rows.
				if(max_number_of_inst_loaded_at_iteration!= null && 
						(total_rows % max_number_of_inst_loaded_at_iteration.intValue() == 0) )
					System.out.println("Scanning " + total_rows + " rows from data source..");
				
			    istance = nextInstance(schema);
			    
			    if(istance == null)
			    	break;
			    
			    // Binds the row to the current block so its values resolve against this header.
			    istance.setDataset(instances);
		    	instances.add(istance);
		    	total_rows++;			
		    }
			
			//calcolo statistiche relative a blocco di tuple
		    if(stat == null)
		    	stat = new DataStatistics(instances); 
		    else
		    	stat.updateStatistic(instances);
		    
			//caricamento permanente su file
			IOUtility.saveTable(physical_file.getAbsolutePath(),instances,null,null);
			System.gc();
		}
		while(istance != null);
		
		//istanzio tipologica internal table
		InternalTable new_table;
		// instances now holds only the last block. Only its header is inspected here, and the
		// header is the same for every block.
		if(InternalTableResourceFactory.isVertical(instances)){
			Attribute id_trans = instances.attribute("transaction");
			Attribute item = instances.attribute("event");

			//controllo presenza di valori missing relativamente a transaction elements
			AttributeStatisticManager a_trans = stat.getStatistic("transaction");
			// Transactional and timestamp tables need a value on every row for these attributes.
			// The counts come from the statistics over all blocks.
			if (a_trans.getMissingCount() > 0)
				throw new InternalTableException(
						"Transactional table do not admit missing values for transaction attribute!",
						null,
						InternalTableException.INVALID_SETTINGS);

			AttributeStatisticManager a_event = stat.getStatistic("event");
			if (a_event.getMissingCount() > 0)
				throw new InternalTableException(
						"Transactional table do not admit missing values for event attribute!",
						null,
						InternalTableException.INVALID_SETTINGS);

			//check su timestamp(se esiste)
			if(InternalTableResourceFactory.hasTimestamAttribute(instances)){
				Attribute timestamp = instances.attribute("timestamp");
				AttributeStatisticManager a_timestamp = stat.getStatistic("timestamp");
				if (a_timestamp.getMissingCount() > 0)
					throw new InternalTableException(
							"Timestamp table do not admit missing values for timestamp attribute!",
							null,
							InternalTableException.INVALID_SETTINGS);

				new_table = new TimestampInternalTable(physical_file,stat,
						id_trans.index(),item.index(),timestamp.index() );
			}
			else{//table non timestamp
				new_table = new TransactionalInternalTable(physical_file,stat,
						id_trans.index(),item.index() );
			}
		}
		else{//table normale
			new_table = new InternalTable(physical_file,stat);
		}
	    return new_table;
	}
	

	
	/**
	 * Imposta il nome logico della tabella.
	 * @param logical_name String.
	 */
	public void setLogicalName(String logical_name) 
	{
		this.logical_name = logical_name;
	}
	
	
	/**
	 * Sets the block size n used by newInstance. It is also the interval between progress
	 * messages.
	 */
	public void setMaxNumberOfLoadedInstAtIteration(int number) 
	{
		max_number_of_inst_loaded_at_iteration = new Integer(number);
	}

}
