package zenrimex.Core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 	This class implements the method useful to generically load
 	files from different URL.
 */
public class IOUtil  
{
	/**
	 	Returns a InputStream from a file or URL name. If the name
	 	is postfix by a .gz, a GZIPInputStream is returned.
	 	@param name Name of the input stream.
	 	@return An appropriate InputStream
	 	@throws IOException Generated during the I/O operations.
	 */
	public static InputStream getInputStream(String name) throws IOException 
	{
		InputStream is;
		try {
			// Names that parse as URLs are opened as such. Anything else, such as a plain path,
			// falls back to a local file.
			URL url = new URL(name);
			is = url.openStream();
		} catch (MalformedURLException ex) {
			is = new FileInputStream(name);
		}
		// Decompression is chosen by name only and is case sensitive: "data.csv.gz" is unzipped,
		// "data.CSV.GZ" is not.
		if(name.endsWith(".gz"))
			try {
				is=new GZIPInputStream(is);
			} catch (IOException e) {
				is.close();
				throw e;
			}
		return is;
	}
	/**
	 	Returns a BufferedReader from a file name or URL String.
	 	@param name File or URL name of the BufferedReader.
	 	@return A BufferedReader using the related InputStream.
	 	@throws IOException Generated during the I/O operations.
	 	@see IOUtil.getInputStream(String)
	 */
	public static BufferedReader getReader(String name) throws IOException 
	{
		InputStream is;
		try {
			URL url = new URL(name);
			is = url.openStream();
		} catch (MalformedURLException ex) {
			is = new FileInputStream(name);
		}
		if(name.endsWith(".gz"))
			try {
				is=new GZIPInputStream(is);
			} catch (IOException e) {
				is.close();
				throw e;
			}
		// Same lookup and gzip rule as getInputStream, with the bytes decoded as UTF-8.
		return new BufferedReader(new InputStreamReader(is,"UTF-8")); 
	}
	/**
	 	Returns a Writer for the file with the givn name
	 	@param name Name of the file to which the data are written.
	 	@return A PrintWriter object used to write data to<br>
	 	the specified output stream. 
	 	@throws IOException Generated during the I/O operations.
	 */
	public static PrintWriter getWriter(String name) throws IOException
	{
		OutputStream os;
		// An empty name writes to standard output, never compressed. Closing the returned writer
		// then closes System.out as well.
		if (name.equals(""))  {
			os = System.out;
		} else {
		 	os = new FileOutputStream(name);
			// Compression is decided by a case-sensitive ".gz" ending, as on the reading side.
			if(name.endsWith(".gz"))
				os=new GZIPOutputStream(os);
		}	
		return new PrintWriter(new BufferedWriter(new OutputStreamWriter(os,"UTF-8")));
	}
	/**
	 	Tokenizes the line given by in, using the "," delimiters.
	 	@param in The BufferedReader reading from the source.
	 	@return The array of Strings containing the tokens.
	 	@throws IOException Generated during the I/O operations.
	 	@see IOUtil.readTokens(BufferedReader,String)
	 */
	public static String[] readTokens(BufferedReader in) throws IOException 
	{
		return readTokens(in,",");
	}
	/**
	 	Tokenizes the line given by in, using the given delimiters.
	 	@param in The BufferedReader reading from the source.
	 	@param sep The token delimiters.
	 	@return The array of Strings containing the tokens.
	 	@throws IOException Generated during the I/O operations.
	 */
	public static String[] readTokens(BufferedReader in,String sep) 
	throws IOException 
	{
		String line=in.readLine();
		// Null marks the end of the stream. An empty line gives an empty array, not null.
		if(line==null) return null;
		String[] result;
		// Adjacent delimiters count as one, so "a,,b" gives two tokens, not three, and empty
		// fields are lost.
		StringTokenizer st=new StringTokenizer(line,sep);
		result=new String[st.countTokens()];		
		int pos=0;
		while (st.hasMoreTokens())
		{
			result[pos++]=st.nextToken();
		}	
		return result;
	}
}
