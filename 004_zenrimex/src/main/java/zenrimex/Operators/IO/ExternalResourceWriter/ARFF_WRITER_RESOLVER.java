/*
 * Exports an internal table to a Weka ARFF text file and returns the number of instances written
 * as a scalar object. execute opens the destination from ARFF_WRITER_SETTINGS and writes the
 * header from a first load. It then loops over the table's batches and writes each instance on its
 * own line. The writer lives in the output field, so writeSchema and writeInstance work only after
 * execute has opened it.
 */
package zenrimex.Operators.IO.ExternalResourceWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ZENRIMEXScalar;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instance;
import weka.core.Instances;

public class ARFF_WRITER_RESOLVER extends ExternalResourceWriterResolver
{	
	/**
	 * Shared by execute and the two write helpers; it is set only by execute, before either helper
	 * runs.
	 */
	private FileWriter output;	
	
	
	public ARFF_WRITER_RESOLVER()
	{}
	

	// the number of instances written is returned as the result of execute
	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXOperatorException, ZENRIMEXCoreException
	{	
		InternalTableManager table = (InternalTableManager) arguments.get(0);
		
		System.out.println("A: " + table.getNumOfAttributes());
		System.out.println("I: " + table.getNumOfInstances());
		
		File out = null;
		Instances tuple;
		int num_tuple=0;
		try
		{
			// The value returned here is handed to every load call inside the loop.
			long opt =table.optimize();

			out = ((ARFF_WRITER_SETTINGS) settings).getARFFDestination();			
			output = new FileWriter(out);			
			
			// The Instances from load(0) supply the header; writeSchema writes the ARFF text that
			// Weka's Instances.toString produces for it.
			tuple = (Instances)table.load(0);					
			writeSchema(tuple);
			
			while (table.hasNext())			
			{									      
				tuple = (Instances)table.load(opt);		
				// Counts per batch, so three batches of 100 instances give 300.
				num_tuple+=tuple.numInstances();
				for(int i=0; i<tuple.numInstances(); i++)
				{
					writeInstance(tuple.instance(i));
				}
			} 
			output.close(); 
		}
		catch (Exception e)
		{
			// Closes the writer if one was opened, then wraps the error; out is still null if the
			// settings cast or lookup failed.
			if (output != null)
			{
				try { output.close(); } catch (IOException ce) {}
			}
			throw new ZENRIMEXOperatorException("Can't write the arff file < " + out + " >", e.toString(), ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
		}
		
		
// Scalar object creation for output / xml writing
String xml_dest = ZENRIMEXObjectType.ZENRIMEX_SCALAR.getRepositoryPath() +
				  ((ARFF_WRITER_SETTINGS) settings).getXMLDestination();
// The count is stored as text in a scalar at the scalar repository path followed by the configured
// XML destination.
return new ZENRIMEXScalar(new File(xml_dest), new Integer(num_tuple).toString());
	}
	
	public ZENRIMEXObjectType getParamType(int i)
	{
		// Only argument 0 has a type, an internal table; any other index gives null.
		if(i==0)		
			return ZENRIMEXObjectType.INTERNAL_TABLE;			
		
		return null;				
	}
	
	
	public boolean highDiskAccessIsNeeded()
	{
		return true;
	}	
	
	

	
	private void writeInstance(Instance data_inst) throws IOException
	{
		output.write(data_inst.toString() + "\n");
	}
	
	private void writeSchema(Instances data_inst) throws IOException
	{
		output.write(data_inst.toString());
	}
	
}
