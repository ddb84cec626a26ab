/*
 * Opens a named resource as a stream or as a UTF-8 reader. The name is first tried as a URL and,
 * if it has no valid URL form, opened as a file path. Names ending in .gz are decompressed on the
 * fly.
 */
package zenrimex.Interpreter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class IOUtility {

	public static InputStream getInputStream (String name) throws IOException {

		InputStream is;

		try {
			URL url = new URL(name);
			is = url.openStream();
		} catch (MalformedURLException e) {
			is = new FileInputStream(name);
		}

		if ( name.endsWith(".gz") ) is = gunzip(is);
		
		return is;
	}

	public static BufferedReader getReader(String name) throws IOException {

		InputStream is;
		try {
			URL url = new URL(name);
			is = url.openStream();
		} catch (MalformedURLException e) {
			is = new FileInputStream(name);
		}
		
		if ( name.endsWith(".gz") ) is = gunzip(is);
		
		return new BufferedReader(new InputStreamReader(is, "UTF-8"));
	}

	/**
	 * GZIPInputStream reads the header on construction; if that fails, the raw stream is closed
	 * before rethrowing.
	 */
	private static InputStream gunzip(InputStream is) throws IOException {
		try {
			return new GZIPInputStream(is);
		} catch (IOException e) {
			is.close();
			throw e;
		}
	}
}
