/*
 * Runs an external program named by the settings' path, passing each scalar argument as one
 * command-line string. It returns a scalar holding "true" if the program exited with status 0 and
 * "false" otherwise. The process's output and error streams are discarded on background threads
 * while the call waits for the program to end. The result scalar is bound to a file under the
 * scalar repository path.
 */
package zenrimex.Operators.Unclassified;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ZENRIMEXScalar;
import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorResolver;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

public class EXT_CALL_RESOLVER extends ZENRIMEXOperatorResolver  {

    

	/**
	 * Runtime.exec with an array passes each element as a separate argument without shell parsing,
	 * so spaces inside a parameter stay part of that parameter.
	 */
	private static boolean callResource(String exe, String[] params) throws IOException, InterruptedException
	{
		Runtime runtime = Runtime.getRuntime();		
		String[] exec = new String[params.length + 1];
		exec[0] = exe;				
		for (int i=0; i<params.length; i++)
			exec[i+1] = params[i];
		
		Process process = runtime.exec( exec );			
		// Both pipes are drained so the child cannot block on a full pipe buffer while waitFor
		// waits; closing stdin gives the child end of input.
		drain(process.getInputStream());
		drain(process.getErrorStream());
		process.getOutputStream().close();
		process.waitFor();	
		if (process.exitValue() == 0)
			 return true;
		return false;
	}

	/**
	 * Reads and discards the stream until EOF on a daemon thread, so the thread never keeps the
	 * JVM alive; read and close errors are ignored.
	 */
	private static void drain(final InputStream in)
	{
		Thread t = new Thread() {
			public void run() {
				byte[] buf = new byte[4096];
				try {
					while (in.read(buf) != -1) { }
				} catch (IOException e) {
				} finally {
					try { in.close(); } catch (IOException e) { }
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}
	 
    
	   
	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXOperatorException {
        
    	String exe_path = ((EXT_CALL_SETTINGS)settings).getPath();
    	String[] params = new String[arguments.size()];
    	for (int i=0; i< arguments.size(); i++)
    	{
    		// Numbers pass through Double.toString, so 3 is passed as "3.0".
    		ZENRIMEXScalarManager scalar = (ZENRIMEXScalarManager)arguments.get(i);
    		// type 1 is a string expression, anything else is numeric
    		if ( scalar.getExprType() == 1 ) 
    			params[i] = (String)scalar.getExprValue();
    		else
    			params[i] = ((Double)scalar.getExprValue()).toString();				
    			
    	}
    	
    	boolean called = false;
		try 
		{
			called = callResource(exe_path, params);
		} 
		catch (Exception e) 
		{
			String msg1 = "Error invoking external resource: invalid command!!!";
			String msg2 = e.toString();
			throw new ZENRIMEXOperatorException(msg1, msg2, ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
		}
		
		String xml_dest = ZENRIMEXObjectType.ZENRIMEX_SCALAR.getRepositoryPath() +
			 	  ((EXT_CALL_SETTINGS)settings).getXMLDestination();
        ZENRIMEXScalar result = new ZENRIMEXScalar(new File(xml_dest), new Boolean(called).toString());        
        
        return result;
    }
    
    
    public ZENRIMEXObjectType getParamType(int i) {
		return ZENRIMEXObjectType.ZENRIMEX_SCALAR;
	}
    
}
