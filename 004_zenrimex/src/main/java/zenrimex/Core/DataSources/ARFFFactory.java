package zenrimex.Core.DataSources;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.converters.ArffLoader;

import zenrimex.Core.IOUtil;
import zenrimex.Core.ZENRIMEXCoreException;

/** Class implementing the <code>InternalTable</code> loading functions
 * for an <i>ARFF</i> data file. The header is read when the factory is
 * built; the data lines are then read one at a time, so that the file is
 * imported in blocks (see <code>setMaxNumberOfLoadedInstAtIteration</code>).
 * The <code>ARFFFactory</code> provides the following methods:
 * 
 * <dl>
 * <dt>newInstance()</dt> <dd> Returns a new instance of
 * <code>InternalTable</code>, loading the data of the ARFF file
 * passed to the constructor.<br> If an error occur
 * during the loading operation an
 * <code>InternalTableException</code> is generated.</dd>
 * 
 * </dl>
 * 
 */
public final class ARFFFactory extends InternalTableExternalFactory {
	/** Path or URL of the ARFF file */
	private String arff_source;
	/** The reader of the ARFF file */
	private BufferedReader reader;
	/** The incremental ARFF parser reading from <code>reader</code> */
	private ArffLoader.ArffReader arff_reader;
	/** The header of the ARFF file, without data */
	private Instances structure;

	/**
	 * Constructor reading the header of the ARFF file.
	 * 
	 * @param f
	 *            - The <code>File</code> pointing the
	 *            <code>InternalTable</code> persistent file.
	 * @param arff_source
	 *            - The path or URL of the ARFF file (a <code>.gz</code>
	 *            name is read compressed).
	 * @throws zenrimex.Core.ZENRIMEXCoreException
	 * 
	 */
	public ARFFFactory(File f, String arff_source) throws ZENRIMEXCoreException {
		super(f);
		this.arff_source = arff_source;
		try {
			reader = IOUtil.getReader(arff_source);
			// With a capacity the parser reads only the header; readInstance then reads the data
			// lines one by one.
			arff_reader = new ArffLoader.ArffReader(reader, 1);
			structure = arff_reader.getStructure();
		} catch (IOException e) {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException ce) {
				}
			String msg = "I/O error reading the ARFF file: " + arff_source;
			throw new InternalTableException(msg, e.toString(), InternalTableException.IO_ERROR);
		}
	}

	/**
	 * Capture the output dataset header from the ARFF header.
	 * 
	 * @return The <code>FastVector</code> of the Weka attributes (class
	 *         <code>weka.core.Attribute</code>).
	 */
	protected FastVector getHeader() {
		// The attributes themselves are handed on, so the string values the parser adds to them
		// hold for every block built on this header.
		FastVector lista_attributi = new FastVector();
		for (int i = 0; i < structure.numAttributes(); i++)
			lista_attributi.addElement(structure.attribute(i));
		return lista_attributi;
	}

	/**
	 * Return the relation name declared in the ARFF file.
	 */
	protected String getRelationName() {
		return structure.relationName();
	}

	/**
	 * Returns the next data line as an Instance, or null at the end of the file, which is then
	 * closed. "?" gives a missing value.
	 */
	protected Instance nextInstance(Instances schema) throws InternalTableException {
		try {
			Instance tupla = arff_reader.readInstance(structure);
			if (tupla == null)
				reader.close();
			return tupla;
		} catch (IOException e) {
			String msg1 = "I/O error reading the ARFF file: " + arff_source;
			throw new InternalTableException(msg1, e.toString(), InternalTableException.IO_ERROR);
		}
	}

}// end class.
