/*
 * Stores and reads internal tables as pairs of files: an XML descriptor holding the schema and a
 * CSV file holding one instance per line. The load methods check that the descriptor exists, parse
 * it, and turn its schema element into an empty Weka `Instances` through readSchema. readData then
 * fills that set, either from a sorted list of zero-based line indexes or from a one-based line
 * range, and getInstance parses each line. Writing goes the other way: saveTable appends rows
 * through insertData, which escapes commas as "_COMMA_" so that getInstance can split lines on
 * commas and restore the commas afterwards.
 */
package zenrimex.Core.DataSources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import zenrimex.Core.DOMParserException;
import zenrimex.Core.DTDResolver;
import zenrimex.Core.IOUtil;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

final class IOUtility {
	/**
	 * Copies the file one character at a time through a FileReader and FileWriter, so the content
	 * is decoded and re-encoded with the platform default charset rather than copied byte for
	 * byte.
	 */
	protected static void copyFile(File inputFile, File outputFile) throws IOException {
		FileReader in = new FileReader(inputFile);
		FileWriter out = new FileWriter(outputFile);
		int read;
        
		while( ( read = in.read() ) != -1 )
			out.write(read);
        
		in.close();
		out.close();
	}    
	
	/**
	 * Builds one Weka instance from a CSV line, matching tokens to schema attributes by position.
	 * For example, with schema (outlook nominal, temperature numeric, humidity numeric), the line
	 * "sunny, 85,?" gives outlook=sunny, temperature=85.0 and humidity missing.
	 */
	private static Instance getInstance(Instances schema,String line) throws InternalTableException{
		
		// StringTokenizer merges consecutive commas, so "a,,b" yields two tokens and not an empty
		// one. Only a token made of whitespace reaches the empty-value check below.
		StringTokenizer st=new StringTokenizer(line,",");
		Instance tupla;
		int attrIndex=0;
		
		tupla=new Instance(schema.numAttributes());
		while(st.hasMoreElements()){
			String word;
			
			word=st.nextToken();
			// Restores the commas that insertData escaped. This must happen after splitting, or an
			// escaped comma would split the value.
			word=word.replaceAll("_COMMA_",",");
			word=word.trim();
			
			if(word.equals("")){ // empty value: throw exception
				String msg1= "I/O error reading input file.\n";
				String msg2="Not value for instance: "+line.toString();
				throw new InternalTableException(msg1+msg2,null,InternalTableException.IO_ERROR);
			}
			
			Attribute attribute = schema.attribute(attrIndex);
			attrIndex++;
			
			if (word.equals("?")) { // missing value handling
				tupla.setMissing(attribute);
			}
			else if(attribute.isNumeric()){ // attribute is numeric
				// A numeric attribute with non-numeric text fails here with NumberFormatException.
				Double d= new Double(word);
				tupla.setValue(attribute,d.doubleValue());
			}
			else tupla.setValue(attribute,word); // atttribute is nominal
		}
		return tupla;
	}
	
	
	
	/**
	 * Writes every instance as one CSV line. The first column has no leading comma and each later
	 * column is prefixed by one. Missing values become "?", numbers use Double.toString (85
	 * becomes "85.0"), and commas inside values become "_COMMA_". The writer is flushed and closed
	 * here, so the caller must not use it again.
	 */
	private static void insertData(Instances istanze, FileWriter out) throws InternalTableException {
		String valore;
		
		try {
			for(int row=0; row<istanze.numInstances(); row++) {
				Instance tupla = istanze.instance(row);
				// Inserimento della prima colonna
				if(istanze.numAttributes()!=0) {
					if((tupla).isMissing(0)) {   // missing value handling
						valore = "?";
					}
					else if((tupla.attribute(0)).isNumeric()){ // attribute is numeric
						valore=new Double(tupla.value(0)).toString(); 
					}
					else valore=((tupla).stringValue(0)); // attribute is nominal
					valore = valore.replaceAll(",","_COMMA_");
					out.write(valore);
				}
				// Inserimento di tutte le altre colonne
				for(int col=1; col<istanze.numAttributes(); col++) {
					if((tupla).isMissing(col)){  // missing value handling       
						valore = "?";
					}
					else if((tupla.attribute(col)).isNumeric()){ // attribute is numeric
						valore=new Double(tupla.value(col)).toString(); 
					}
					else valore=((tupla).stringValue(col)); // attribute is nominal
					valore = valore.replaceAll(",","_COMMA_");
					
					out.write(","+valore);
				}
				out.write("\n");
			}
			out.flush();
			out.close();
		}
		
		catch( IOException ecc ) { 
			String msg1 = "I/O error writing in " + out.toString();
			String msg2=   ecc.toString();
			throw new InternalTableException(msg1,msg2,InternalTableException.IO_ERROR); 
		}
	}
	/**
	 * Loads selected zero-based rows of a table whose descriptor follows the INTERNAL_PPTABLE DTD
	 * and stores its schema in a PPSCHEMA element.
	 */
	protected static Instances loadMetaTable(File xml_path,File data_path, int[] index) throws InternalTableException,DOMParserException,ZENRIMEXCoreException{
		
		if(!xml_path.exists()){
			String msg1="Table not exist in repository: "+ xml_path.toString();
			throw new InternalTableException(msg1,null,InternalTableException.OBJECT_NOT_EXIST_IN_REPOSITORY);
		}
		
		Document doc;
		try {
			doc = XMLUtility.parse(IOUtil.getInputStream(xml_path.getAbsolutePath()), new DTDResolver(ZENRIMEXObjectType.INTERNAL_PPTABLE));
		}
		catch (IOException e) {throw new InternalTableException("I/O Error on file: "+ xml_path.toString(),null,InternalTableException.IO_ERROR);}
		
		Element zenrimex_table = (Element)doc.getDocumentElement().getElementsByTagName("ZENRIMEX_TABLE").item(0);
		String data_file = zenrimex_table.getAttribute("data_file");
		Element schema = (Element)zenrimex_table.getElementsByTagName("PPSCHEMA").item(0);				
		
		DataStatistics stat = new DataStatistics(schema);
		
		Instances inst=readSchema(schema);
		
		return readData(inst,data_path.getAbsolutePath(), index);
	}
	/**
	 * Loading table.
	 * xml_path: path of metadata object
	 * data_path: path of data object
	 */
	protected static Instances loadMetaTable(File xml_path,File data_path, Long begin,Long end) throws InternalTableException,DOMParserException,ZENRIMEXCoreException{
		
		if(!xml_path.exists()){
			String msg1="Table not exist in repository: "+ xml_path.toString();
			throw new InternalTableException(msg1,null,InternalTableException.OBJECT_NOT_EXIST_IN_REPOSITORY);
		}
		
		Document doc;
		try {
			doc = XMLUtility.parse(IOUtil.getInputStream(xml_path.getAbsolutePath()), new DTDResolver(ZENRIMEXObjectType.INTERNAL_PPTABLE));
		}
		catch (IOException e) {throw new InternalTableException("I/O Error on file: "+ xml_path.toString(),null,InternalTableException.IO_ERROR);}
		
		Element zenrimex_table = (Element)doc.getDocumentElement().getElementsByTagName("ZENRIMEX_TABLE").item(0);
		String data_file = zenrimex_table.getAttribute("data_file");
		Element schema = (Element)zenrimex_table.getElementsByTagName("PPSCHEMA").item(0);				
		
		DataStatistics stat = new DataStatistics(schema);
		
		Instances inst=readSchema(schema);
		
		return readData(inst,data_path.getAbsolutePath(), begin,end);
	}
	
	
	/**Metodo che dato un insieme di accessi restituisce il data source*/	
	protected static Instances loadTable(File xml_path,File data_path, int[] index) throws InternalTableException,DOMParserException,ZENRIMEXCoreException{
		
		if(!xml_path.exists()){
			String msg1="Table not exist in repository: "+ xml_path.toString();
			throw new InternalTableException(msg1,null,InternalTableException.OBJECT_NOT_EXIST_IN_REPOSITORY);
		}
		
		Document doc;
		try {
			doc = XMLUtility.parse(IOUtil.getInputStream(xml_path.getAbsolutePath()), new DTDResolver(ZENRIMEXObjectType.INTERNAL_TABLE));
		}
		catch (IOException e) {throw new InternalTableException("I/O Error on file: "+ xml_path.toString(),null,InternalTableException.IO_ERROR);}
		
		Element zenrimex_table = (Element)doc.getDocumentElement().getElementsByTagName("ZENRIMEX_TABLE").item(0);
		String data_file = zenrimex_table.getAttribute("data_file");
		Element schema = (Element)zenrimex_table.getElementsByTagName("SCHEMA").item(0);				
		
		DataStatistics stat = new DataStatistics(schema);
		
		Instances inst=readSchema(schema);
		
		return readData(inst,data_path.getAbsolutePath(), index);
	}
	
	/**
	 * Range variant: begin and end are one-based line numbers, both inclusive, and null means the
	 * first line or the end of the file.
	 */
	protected static Instances loadTable(File xml_path,File data_path, Long begin,Long end) throws InternalTableException,DOMParserException,ZENRIMEXCoreException{
		if(!xml_path.exists()){
			String msg1="Table not exist in repository: "+ xml_path.toString();
			throw new InternalTableException(msg1,null,InternalTableException.OBJECT_NOT_EXIST_IN_REPOSITORY);
		}
		
		Document doc;
		try {
			doc = XMLUtility.parse(IOUtil.getInputStream(xml_path.getAbsolutePath()), new DTDResolver(ZENRIMEXObjectType.INTERNAL_TABLE));
		}
		catch (IOException e) {throw new InternalTableException("I/O Error on file: "+ xml_path.toString(),null,InternalTableException.IO_ERROR);}
		
		Element zenrimex_table = (Element)doc.getDocumentElement().getElementsByTagName("ZENRIMEX_TABLE").item(0);
		String data_file = zenrimex_table.getAttribute("data_file");
		Element schema = (Element)zenrimex_table.getElementsByTagName("SCHEMA").item(0);				
		
		DataStatistics stat = new DataStatistics(schema);
		
		Instances inst=readSchema(schema);
		
		return readData(inst,data_path.getAbsolutePath(), begin,end);
	}
	
	
	/**
	 * Loads zero-based rows 1, 3, 5 and 7 of a sample table, then prints the count and the rows.
	 */
	public static void main(String[] args) {
		try{
			File f1 =new File("C:/zenrimex/repository/data/tables/weather.xml");
			File f2 = new File("C:/zenrimex/repository/data/tables/weather.csv");
			int[] index=new int[4];
			index[0]=1;
			index[1]=3;
			index[2]=5;
			index[3]=7;
			Instances instances=loadTable(f1, f2,index);
			System.out.println(instances.numInstances());
			System.out.println(instances.toString());
		}
		catch(Exception ex)
		{
			System.out.println(ex.toString());
		}
	}
	private static Instances readData(Instances istanze, String path, int[] index) throws InternalTableException {
		
		
		String line;
		Instance tupla;
		
		try {
			FileReader inputFile=new FileReader(path);
			BufferedReader in=new BufferedReader(inputFile);
			
			try {
			line=in.readLine();
			
			// pointer is the zero-based number of the line currently held in `line`.
			long pointer=0;
			int pointer_array=0;
			while (line!=null){
				
				if(pointer==index[pointer_array]){
					
					tupla=getInstance(istanze,line);
					tupla.setDataset(istanze);
					istanze.add(tupla);
					// Stops as soon as the last requested index is served, so the rest of the file
					// is never read.
					if(pointer_array==index.length-1) break;
					else pointer_array++;
				}
				pointer++;
				line=in.readLine();
				
			}
			
			return istanze;
			} finally {
				in.close();
			}
		}catch (IOException e) { String msg1="I/O error reading "+path; String msg2=e.toString();throw new InternalTableException(msg1,msg2,InternalTableException.IO_ERROR); }
	}
	private static Instances readData(Instances istanze, String path, Long begin, Long end) throws InternalTableException {
		
		
		String line;
		Instance tupla;
		
		try {
			int num_attributi=istanze.numAttributes();
			FileReader inputFile=new FileReader(path);
			BufferedReader in=new BufferedReader(inputFile);
			
			try {
			line=in.readLine();
			
			long pointer=1;
			if (begin!=null) {
				// rough positioning into the file to the begin point of the first record to be read
				while(line!=null) {
					if (pointer==begin.longValue()) break;
					pointer++;line=in.readLine();
				}
				if (line==null){
					String msg1="I/O error reading "+path+".\n"; String msg2="Index of instance out of range.";
					throw new InternalTableException(msg1+msg2,null,InternalTableException.IO_ERROR);
				}
			}
			
			// pointer counts lines and is compared with end before it is incremented, which keeps
			// the bound inclusive. A null end reads to the end of the file.
			while (line!=null && (end==null || pointer<=end) ){
				pointer++;
				tupla=getInstance(istanze,line);
				tupla.setDataset(istanze);
				istanze.add(tupla);
				tupla=new Instance(num_attributi);
				
				line=in.readLine();
			}
			return istanze;
			} finally {
				in.close();
			}
		}catch (IOException e) { String msg1="I/O error reading "+path; String msg2=e.toString();throw new InternalTableException(msg1,msg2,InternalTableException.IO_ERROR); }
	}
	
	/**
	 * Converts the schema element into an empty Weka `Instances` named by its logical_name. Each
	 * ATTRIBUTE becomes a nominal attribute with the trimmed values of its VALUE children, a
	 * numeric attribute, or, for any other type, an attribute built with a null value vector,
	 * which Weka treats as a string attribute. The result has capacity 0 and only declares
	 * columns.
	 */
	protected static Instances readSchema(Element schema) throws InternalTableException{
		
		if(schema==null) {
			throw new InternalTableException("Invalid XML input document.",null,InternalTableException.NULL_ARGUMENT);
		}
		
		
		String nomeDatabase=XMLUtility.getAttribute(schema,"logical_name");
		FastVector lista_attributi=new FastVector();
		Element attributo=(Element)schema.getElementsByTagName("ATTRIBUTE").item(0);
		// Fetches item(0) before the loop, then increments the index before the next fetch, so
		// items 0, 1, 2 and so on are visited until item returns null. getElementsByTagName
		// searches all descendants, not only direct children.
		for(int attributeIndex=0; attributo !=null; attributo = (Element)schema.getElementsByTagName("ATTRIBUTE").item(attributeIndex)) {
			attributeIndex++;
			String type = attributo.getAttribute("type");
			AttributeType type2 = new AttributeType(type);
			if (type2.equals(AttributeType.NOMINAL) ) {
				FastVector fv= new FastVector();
				Element enumerato =(Element)attributo.getElementsByTagName("VALUE").item(0);
				for(int valueIndex=0; enumerato !=null; enumerato = (Element)attributo.getElementsByTagName("VALUE").item(valueIndex)) {
					valueIndex++;
					fv.addElement(XMLUtility.getAttribute(enumerato,"value").trim());
				}
				Attribute attr= new Attribute(attributo.getAttribute("name"),fv);
				lista_attributi.addElement(attr);
			}
			else if(type2.equals(AttributeType.NUMERIC) ) {
				Attribute attr= new Attribute(attributo.getAttribute("name"));
				lista_attributi.addElement(attr);
			}
			else {
				FastVector fv= new FastVector(0);
				fv=null;
				Attribute attr= new Attribute(attributo.getAttribute("name"),fv);
				lista_attributi.addElement(attr);
			}
		}
		
		Instances inst=new Instances(nomeDatabase,lista_attributi,0);
		
		return inst;
		
		
	}
	
	/**
	 * Empties the previous data file, creating it if missing.
	 * @param xml_file
	 * @throws InternalTableException
	 */
	protected static void refreshDataFile(String xml_file) throws InternalTableException {
		// Drops the last four characters, which are expected to be ".xml", and adds ".csv", so
		// "t.xml" becomes "t.csv". Opening the FileWriter without append truncates the file or
		// creates it.
		String data_dest = xml_file.substring(0,xml_file.length()-4)+".csv";
		File f = new File(data_dest);
		try {
			FileWriter fw = new FileWriter(f);
			fw.write("");
			fw.close();
		} catch(Exception e) {throw new InternalTableException("I/O Error.",e.toString(),InternalTableException.IO_ERROR); }
	}

	protected static void refreshMetaDataFile(String xml_file) throws InternalTableException {
		// Same truncation, for the companion file: "t.xml" becomes "t.metadata.csv".
		String data_dest = xml_file.substring(0,xml_file.length()-4)+".metadata"+".csv";
		File f = new File(data_dest);
		try {
			FileWriter fw = new FileWriter(f);
			fw.write("");
			fw.close();
		} catch(Exception e) {throw new InternalTableException("I/O Error.",e.toString(),InternalTableException.IO_ERROR); }
	}
	
	/**
	 * Appends rows to the table's CSV files and returns true unless it throws. If statistics is
	 * non-null, it first overwrites the descriptor with a ZENRIMEX_OBJECT that holds an empty
	 * ZENRIMEX_TABLE, built on the shared XMLUtility.doc. The metadata rows are written only when
	 * table is non-null.
	 */
	protected static boolean saveTable(String xml_file, Instances table, Instances metadata, DataStatistics statistics) throws InternalTableException {
		// controllo sull'estensione del file xml
		String extension = xml_file.substring(xml_file.length()-3,xml_file.length());
		if(!extension.toLowerCase().equals("xml")) {
			String msg = "Illegal input path for: "+xml_file+". No XML extension found!";
			throw new InternalTableException(msg,null,InternalTableException.IO_ERROR);
		}
		
		// variabili dei path
		
		String xml_dest = xml_file;
		String data_dest = xml_file.substring(0,xml_file.length()-4)+".csv";
		
		if(statistics != null) {
			// la lista delle statistiche e' diversa da null
			Document zenrimex_object = XMLUtility.initializeDocument("ZENRIMEX_OBJECT");
			Element table_el = XMLUtility.doc.createElement("ZENRIMEX_TABLE");
			zenrimex_object.getDocumentElement().appendChild(table_el);
			
			// salvataggio del file xml header
			XMLUtility.toFile(xml_dest,zenrimex_object);
		}
		
		if(table != null) {		
			// salvattaggio del file contenente i dati
			try {
				File f = new File(data_dest);
				// Append mode lets repeated calls add batches; refreshDataFile is how the file
				// gets emptied.
				FileWriter fw = new FileWriter(f,true); // true per appendere
				insertData(table,fw);
				
				if(metadata != null) {
					String metadata_dest = xml_file.substring(0,xml_file.length()-4)+".metadata"+".csv";
					try {								
						File f2 = new File(metadata_dest);
						FileWriter fw2 = new FileWriter(f2,true); // true per appendere
						insertData(metadata,fw2);
					} catch(IOException e) {
						String msg = "I/O error saving data source in "+ metadata_dest +".";
						throw new InternalTableException(msg,msg+e.toString(),InternalTableException.IO_ERROR);
					}
				}
			} catch(IOException e) {
				String msg = "I/O error saving data source in "+ data_dest +".";
				throw new InternalTableException(msg,msg+e.toString(),InternalTableException.IO_ERROR);
			}
		}
		
		return true;
	}
}
