package zenrimex.Core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/** 
 * This class provides functions for creating and processing documents in the DOM format. In details,
 * it provides two static methods for creating objects of DOM class. Actually Java implements different
 * ways to parse, in this class the following methods are employed:<br>
 * <br>
 *  1) Java SAX. Using JAXP (not contained in this class)<br>
 *  2) Java DOM. Through DocumentBuilder class<br>
 * <br>
 *  In addition, a convertion method for transforming a DOM object  into a String is provided.
 * <br>
 *  Here follows a list of main methods provided by this class:
 * 
 *  1) toFile( String path_file, Document doc ) - writes a Document into an external file
 *  2) toString( Node node ) - returns the string representation for a Document
 *  3) static parse( InputStream input, DTDResolver dtd_resolver ) - creates a Document from an XML file 
 *  4) static parse( String input, boolean args ) - creates a Document from an XML string
 *  5) formatting( String xml_doc, String xsl_name, String out_doc, String[] params, String[] values ) -
 *     returns an XML document formatted in according with a specific XSL document
 *  6) initializeDocument( String root ) - initialize a Document with a root element name
 *  7) hasChildren( Node node ) - checks if a Node has sub-nodes
 *  8) getChildren( Node node ) - returns the list of sub-nodes of a Node
 *  9) getLastChild( Node node ) - returns the last element belonging to a list of sub-nodes
 *  10) getFirstChild( Node node ) - returns the first element belonging to a list of sub-nodes
 *  11) getNumOfChildren( Node node ) - returns the number of sub-nodes of a Node
 * 
 *  @see DTDResolver
 *  @see DocumentBuilder 
 */
public abstract class XMLUtility {
    
    /**
     * This is a static indentation counter shared by every toString call. Each element increments
     * it before its children and decrements it after, so it returns to its starting value only
     * when a call completes.
     */
    private static short depth_level = 0;

    /**
     * This is the shared target document, set by initializeDocument. clone creates its nodes here,
     * so initializeDocument must run before clone.
     */
    public static Document doc;
    
    /**
     * This method clones a DOM node
     */
    public static Element clone(Node node) {
	
    	// Each recursive call prints its own subtree, so nested nodes appear on standard output
    	// once per ancestor level.
    	System.out.println(toString(node));
    	
        int type = node.getNodeType();
        Element ris = null;
        
        switch (type) {
        case Node.ELEMENT_NODE: {
            // The copy belongs to the static doc, not to node's owner document, so it can be
            // appended into doc without importing.
            ris =  doc.createElement(node.getNodeName());
	  	
            // how to handle text node???
            Node n = node.getFirstChild();
            // Only the first DOM child is checked for text, and whitespace-only text is dropped.
            // getChildren below skips text nodes, so later text children are not copied.
            if (n!=null) 
            	if (!(n.getNodeValue() == null || n.getNodeValue().trim().equals(""))) {
            		ris.appendChild(doc.createTextNode(n.getNodeValue()));
            	}
            NamedNodeMap nnm = node.getAttributes();
            if (nnm != null) {
            	int len = nnm.getLength ();
            	Attr attr;
            	for (int i = 0; i < len; i++) {
            		attr = (Attr)nnm.item(i);
            		ris.setAttribute(attr.getNodeName(),attr.getNodeValue());
            	}       
            }
            break;
            }
        }
        // Children are copied in document order, elements by recursion and other nodes by import.
        // Comments, CDATA and processing instructions are included, because getChildren only
        // filters text nodes.
        Vector v = XMLUtility.getChildren(node);
        for (int i=0; i<v.size(); i++) {
        	Node c = (Node) v.get(i);
        	ris.appendChild(c.getNodeType() == Node.ELEMENT_NODE ? clone(c) : doc.importNode(c, true));
        }
        return ris;
    }
    
    /**
     * This method provide the functionality of formatting an XML document in
     * according with a specific XSL document. Optional XSL parameters can be passed
     * as pairs of formal names and actual values.
     * @param file_xml contains the full URL toward the XML document to formatting
     * @param file_xsl a String containing the full path of the XSL document
     * @param file_html a String containing the full path of the output formatted document
     * @param formal_params the names of the XSL parameters, may be null
     * @param actual_params the values of the XSL parameters, may be null
     * @return true when the transformation has been performed
     */
    public static boolean formatting(
    		String file_xml, 
            String file_xsl, 
            String file_html, 
            String[] formal_params,
            String[] actual_params
            ) throws TransformerConfigurationException, TransformerException, FileNotFoundException {
    
    	TransformerFactory tFactory = TransformerFactory.newInstance();

    	Transformer transformer =
    		tFactory.newTransformer(new StreamSource(file_xsl));
    	
    	// Parameters apply only when both arrays are given. They are paired by index, so
    	// actual_params needs at least as many entries as formal_params.
    	if (formal_params!=null && actual_params!=null)
    		for (int i=0; i<formal_params.length; i++) {
    			transformer.setParameter(formal_params[i], actual_params[i]);
    		}
    	
    	// The output file is created or truncated when the stream opens, before the transform
    	// runs. Any failure surfaces as an exception, so the return value is always true.
    	FileOutputStream out = new FileOutputStream(file_html);
    	try {
    		transformer.transform(new StreamSource(file_xml), new StreamResult(out));
    	} finally {
    		try { out.close(); } catch (IOException e) {}
    	}
    	return true;
    }
    
    /**
     * This method substitutes the getAttribute method
     * provided by the Element class [org.w3c.dom.Element].
     * This solution has been provided in order to use the
     * special character as '<' and '>' inside the attribute values.
     */
    public static String getAttribute(Element elem, String attribute_name) {
    	// A missing attribute yields the empty string from DOM, which passes through the
    	// replacements unchanged, so the result is never null.
    	String ris = elem.getAttribute(attribute_name);
    		ris = ris.replaceAll("&lt;", "<");
    		ris = ris.replaceAll("&gt;", ">");
    		ris = ris.replaceAll("&amp;", "&");
    		ris = ris.replaceAll("&apos;", "'");
    		ris = ris.replaceAll("&quot;", "\"");
    	return ris;
    }
    
    /**
     * Given a XML node, this method permits to get one of its sons, specifying
     * the index of it inside a list of sons.
     * @param padre The father node
     * @param i The index of the son to get inside the list
     */
    public static Node getChild(Node padre, int i) {
        Vector lista_figli = getChildren(padre);
        // An index at or beyond the number of non-text children returns null. A negative index
        // throws from Vector.get.
        if (lista_figli.size()<=i) return null;
        return (Node) lista_figli.get(i);
    }
    
    /**
     * This method returns a Vector containing the list of all the node children 
     * of a specific parent node, text nodes excluded
     * @param nodo the parent node
     * @return the vector containing the list of sons
     */
    public static Vector getChildren(Node nodo) {
    	
        Vector lista_risultato = new Vector();
        NodeList lista_figli = nodo.getChildNodes();
        for (int i=0; i<lista_figli.getLength(); i++) {
            Node figlio = lista_figli.item(i);
            // Only TEXT_NODE is excluded. Comments, CDATA, doctype and processing instructions
            // stay in the list and count toward every index and size based on it.
            if (figlio.getNodeType()!=Node.TEXT_NODE) {
            	lista_risultato.add(figlio);
            }
        }
        return lista_risultato;
    }

    /**
     * This method returns the first child among the list of available child nodes for 
     * a specific node
     * @param padre the parent node
     * @return the first child node, else null  
     */
    public static Node getFirstChild(Node padre) {
        Vector lista_figli = getChildren(padre);
        // An element with only text content counts as childless here.
        if (lista_figli.size()==0) return null;
        return (Node) lista_figli.get(0);
    }
    
    /**
     * Retrieving the last son for a given node
     * @param padre The father node
     * @return The las son of the father node, else 
     * 		   null 
     */
    public static Node getLastChild(Node padre) {
        Vector lista_figli = getChildren(padre);
        if (lista_figli.size()==0) return null;
        return (Node) lista_figli.get(lista_figli.size()-1);
    }
    
    /**
     * This method returns the number of child nodes for a specific node.
     * @param padre the parent node
     * @return the number of sons
     */
    public static int getNumOfChildren(Node padre) {
        // This counts non-text children only. An element holding just "abc" returns 0.
        Vector lista_figli = getChildren(padre);
        return lista_figli.size();
    }

    /**
     * This method checks if a node has its own child nodes
     * @param padre the parent node
     * @return true if has one or more child nodes, false otherwise
     */
    public static boolean hasChildren(Node padre) {
        Vector lista_figli = getChildren(padre);
        if (lista_figli.size()==0) return false;
        else return true;
    }
    
    /**
     * This method permits to initialize a new DOM document using the name of its root document
     * @param root the name of the root document
     * @return the document handler
     */
     public static Document initializeDocument(String root) {
	
	DocumentBuilderFactory builderfactory = DocumentBuilderFactory.newInstance(); //create document builder
	
	DocumentBuilder factory = null; //try to create a new document builder
	DOMImplementation dom = null;
	
	// The static doc is replaced on every call, so nodes cloned into an earlier document are not
	// part of the new one.
	doc = null;
	
	try{
		factory = builderfactory.newDocumentBuilder(); //creare DocumentBuilder
	}catch (ParserConfigurationException e) {}
		
	dom = factory.getDOMImplementation();

	// The doctype has null public and system identifiers, so it names the root but points to no
	// DTD.
	DocumentType doctype = dom.createDocumentType(root, null, null);
	doc = dom.createDocument(null, root, doctype);

	return doc;	
    }
    
    /**
     * Configures a factory so that documents keep their DOCTYPE and DTD validation,
     * while external general and parameter entities are not resolved.
     */
    private static void disableExternalEntities(DocumentBuilderFactory builderfactory) throws ParserConfigurationException {
    	// Only entity expansion and XInclude are switched off. Whether the parser validates is
    	// left to the caller's setValidating.
    	builderfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	builderfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	builderfactory.setXIncludeAware(false);
    }
    
    /**
     * This method checks an XML document by parsing it.
     * @param args not used.
     */
    public static void main(String args[]) {
    	
    	String xml_doc = "C:/Documents and Settings/user/zenrimex/resources/dtd/zenrimex_algorithms.xml";
    	
    	try {
    		DTDResolver dtd_resolver = new DTDResolver( ZENRIMEXObjectType.KDD_QUERY );
    		Document doc = XMLUtility.parse( new File( xml_doc ) );
    	}catch( ZENRIMEXCoreException e ) {
    		System.out.println( e.getDetailErrorMessage() );
    	}
    }
    
    /**
     * This method performs the parsing of a generic string, returning the JavaXML 
     * Document corresponding to the string document
     * @param input the string.
     * @param parse_dtd True if it is enabled the strict DTD compliance control.
     * @return the identified document
     */
    public static Document parse(String input, boolean parse_dtd) throws ZENRIMEXCoreException{
	
	DocumentBuilderFactory builderfactory = DocumentBuilderFactory.newInstance(); 
	DocumentBuilder factory = null;
	InputSource source = new InputSource( new StringReader(input) ); 
	// Validation is always on. Errors go to the handler instead of aborting, and parse_dtd only
	// decides whether a recorded error fails the call.
	builderfactory.setValidating(true);
	
	// Features must be set before newDocumentBuilder, because the builder takes the factory
	// configuration when it is created.
	try{ disableExternalEntities(builderfactory); factory = builderfactory.newDocumentBuilder();}
	catch (ParserConfigurationException e) { throw new DOMParserException(e.toString()); }
	
	ParserErrorListener handler = new ParserErrorListener();
	Document xmlDoc = null;
	
	try {
	    factory.setErrorHandler(handler); 
	    xmlDoc = factory.parse(source);
	    // With parse_dtd false, a document with validation errors is still returned. Malformed
	    // input still throws and reaches the catches below.
	    if (handler.error&&parse_dtd==true){ throw new DOMParserException(handler.messaggio); }
	    else return xmlDoc;
	}
	catch (java.io.IOException e) { 	System.out.println("IOException!!!: "+e);
	// Every IOException is reported as a missing input, whatever its cause.
	throw new DOMParserException("Input file not found: "+e.getMessage());
	}
	catch (SAXParseException e) { throw new DOMParserException(handler.messaggio); }
	catch (Exception e) { throw new DOMParserException(handler.messaggio); }
    }
    
    /**
     * This method performs the parsing of a generic file, returning the JavaXML 
     * Document corresponding to the file document
     * @param input The xml document file to be parsed
     * @return the identified document
     */
    public static Document parse(File input) throws ZENRIMEXCoreException{
	
	DocumentBuilderFactory builderfactory = DocumentBuilderFactory.newInstance(); 
	
	DocumentBuilder factory = null;
	 
	builderfactory.setValidating(true);
	
	try{ disableExternalEntities(builderfactory); factory = builderfactory.newDocumentBuilder();}
	catch (ParserConfigurationException e) { throw new DOMParserException(e.toString()); }
	
	ParserErrorListener handler = new ParserErrorListener();
	Document xmlDoc = null;
	
	try {
	    factory.setErrorHandler(handler); 
	    xmlDoc = factory.parse(input); 
	    // Unlike the String overload, any recorded validation error always rejects the file.
	    if (handler.error){ throw new DOMParserException(handler.messaggio); }
	    else return xmlDoc;
	}
	catch (java.io.IOException e) { 	System.out.println("IOException!!!: "+e);
	throw new DOMParserException("Input file not found: "+e.getMessage());
	}
	catch (SAXParseException e) { throw new DOMParserException(handler.messaggio); }
	catch (Exception e) { throw new DOMParserException(handler.messaggio); }
    }
    
    /**
     * This method performs the parsing of a generic stream, returning the JavaXML 
     * Document corresponding to the stream document. The document is rewritten into a
     * temporary file next to the DTD, with the doctype supplied by the resolver.
     * @param input The xml document stream
     * @param dtd_resolver the associated resolver
     * @return the identified document
     */
    public static Document parse(InputStream input, DTDResolver dtd_resolver) throws ZENRIMEXCoreException, DOMParserException{
    	
    	// The temp file is written in the DTD's directory, so a relative system identifier in the
    	// supplied doctype resolves against that folder.
    	File f = dtd_resolver != null ? new File( dtd_resolver.getDTDPath() ) : null;
    	String st = f != null ? f.getParent() : null;
    	
    	File file_tmp = null;
    
    	int tmp_counter = (int)(Math.random())*1000;
    	
    	String TMP_DOCUMENT = "_tmp_"+tmp_counter+".xml";
    	
    	file_tmp = new File( st+File.separator+TMP_DOCUMENT );
    	
    	boolean exit = false;
    	while( !exit ) {
    		if( file_tmp.exists() ) {
    	    	// Math.random() is below 1, so this gives a counter from 0 to 999. The loop keeps
    	    	// drawing until a free name turns up.
    	    	tmp_counter = (int)(((Math.random()))*1000);
    	    	TMP_DOCUMENT = "_tmp_"+tmp_counter+".xml";
    	    	file_tmp = new File( st+File.separator+TMP_DOCUMENT );
    		}else exit = true;
    	}

    	if( dtd_resolver != null ) {
    		
    		BufferedReader reader = null;
    		Writer fw = null;
    		try {
    			StringBuffer newXML = new StringBuffer();
    			// The stream is decoded as UTF-8 line by line, so every line ending in the copy
    			// becomes "\n".
    			reader = new BufferedReader( new InputStreamReader( input, "UTF-8" ) );
    			for( String line = reader.readLine(); line != null; line = reader.readLine()) {
    				newXML.append(line+"\n");
    			}
    			// Only the first XML declaration and the first DOCTYPE are removed, each up to the
    			// first '>' after its start, so the resolver's doctype replaces the document's
    			// own.
    			int s = newXML.indexOf( "<?xml " );
    			if( s != -1 ) newXML.replace( s, newXML.indexOf(">", s)+1, "" );
    		    s = newXML.indexOf( "<!DOCTYPE " );
    			if( s != -1 ) newXML.replace( s, newXML.indexOf(">", s)+1, "" );
    			
    			StringBuffer newXML2 = new StringBuffer();
    			// The XML declaration must come first in the file, so it is written before the
    			// doctype and the body.
    			newXML2.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" );
    			newXML2.append( dtd_resolver.getDoctype() );
    			newXML2.append( newXML.toString() );
    			
    			reader.close();
    			
    			fw = new OutputStreamWriter( new FileOutputStream( file_tmp, false ), "UTF-8" );
    			fw.write( newXML2.toString() );
    			fw.close();
    		}catch( IOException e) {
    			try { if( reader != null ) reader.close(); } catch( IOException e2 ) {}
    			try { if( fw != null ) fw.close(); } catch( IOException e2 ) {}
    			// Every failure path deletes the temp file before throwing, and success deletes it
    			// at the end, so it never outlives the call.
    			file_tmp.delete();
    			throw new DOMParserException( "I/O Error: "+e.toString() );
    		}
    	}
    	
    	DocumentBuilderFactory builderfactory = DocumentBuilderFactory.newInstance(); 
    	
    	DocumentBuilder factory = null;
    	 
    	builderfactory.setValidating(true);
    	
    	try{ disableExternalEntities(builderfactory); factory = builderfactory.newDocumentBuilder();}
    	catch (ParserConfigurationException e) { file_tmp.delete(); 
    		throw new DOMParserException(e.toString()); 
    	}
    	
    	ParserErrorListener handler = new ParserErrorListener();
    	Document xmlDoc = null;
    	
    	try {
    		factory.setErrorHandler(handler);
    		if( dtd_resolver != null ) {
    			xmlDoc = factory.parse(file_tmp);
    		}else{
    			xmlDoc = factory.parse(input);
    		}
    		// Any validation error recorded by the handler rejects the document.
    		if (handler.error){
    			file_tmp.delete();
    			throw new DOMParserException(handler.messaggio); 
    			}
    		
    	}catch (java.io.IOException e) { 	
    		System.out.println("IOException!!!: "+e);
    		file_tmp.delete();
    		throw new DOMParserException("Input file not found: "+e.getMessage());
    	}
    	catch (SAXParseException e) { file_tmp.delete(); 
    		throw new DOMParserException(handler.messaggio); }
    	catch (Exception e) { file_tmp.delete();
    		throw new DOMParserException(handler.messaggio); }
    	
    	file_tmp.delete();
    	return xmlDoc;
	}
    
    /**
     * This method substitutes the setAttribute method
     * provided by the Element class [org.w3c.dom.Element].
     * This solution has been provided in order to use the
     * special character as '<' and '>' inside the attribute values.
     */
    public static void setAttribute(Element elem, String attribute_name, String attribute_value) {
    	// A null value throws here, because replaceAll is called on it before DOM sees the value.
    	attribute_value = attribute_value.replaceAll("&", "&amp;");
    	attribute_value = attribute_value.replaceAll("<", "&lt;");
    	attribute_value = attribute_value.replaceAll(">", "&gt;");
    	attribute_value = attribute_value.replaceAll("'", "&apos;");
    	attribute_value = attribute_value.replaceAll("\"", "&quot;");
    	elem.setAttribute(attribute_name, attribute_value);
    }
    
    /**
     * This method permits to write a Document object into a file
     * @param path the file path
     * @return true if the operation was executed, false otherwise
     */
    public static boolean toFile(String path, Document doc) {
	try {
		// An existing file at path is overwritten. Errors are printed and reported as false
		// instead of being thrown.
		PrintWriter pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8")));
		pw.print(toString(doc));
		pw.flush();
		pw.close();
	return true;
	}
	catch (Exception e) { System.out.println("Error found during the document saving: "+e); return false;}
    }
    
    /**
     * This function converts a Node into a formatted String object
     * @param node
     * @return the String of the node formatted in XML
     */
    public static String toString(Node node){
	// A null node yields the literal text "null", not an exception.
	if (node == null) return "null";
	
	String s = "";
	String tab = "   ";
	
	String indent = "";
	// The indent is three spaces per level of the static depth_level, so two enclosing elements
	// give six spaces.
	for (short i=0; i<depth_level; i++) indent+=tab;
	
        int type = node.getNodeType();
        switch (type) {
        case Node.ELEMENT_NODE: {
	    // The counter is raised before the children are printed so they indent one level deeper,
	    // and it is lowered again after them.
	    depth_level++;
            s = s+(indent + "<" + node.getNodeName());
            NamedNodeMap nnm = node.getAttributes();
            if (nnm != null) {
            int len = nnm.getLength ();
            Attr attr;
            for (int i = 0; i < len; i++) {
                attr = (Attr)nnm.item(i);
                s = s+(" "+attr.getNodeName()+ "=\"" +attr.getNodeValue()+'"');
            }       
            }
            // how to handle text node???
            Node n = node.getFirstChild();
            if (n!=null) {
            s = s+(">"+"\n");
            // Only a non-blank first text child is written inline. Later text children are
            // skipped, because getChildren excludes text.
            if (!(n.getNodeValue() == null || n.getNodeValue().trim().equals(""))) s = s+(n.getNodeValue().replace("&", "&amp;").replace("<", "&lt;"));
            }
            break;
        }
        // A text node reaches this case only when passed in directly, since child recursion never
        // yields text.
        case Node.TEXT_NODE: {s = s+(node.getNodeValue()); break;}
        case Node.CDATA_SECTION_NODE: {
	    s = s+("<![CDATA[" + node.getNodeValue() + "]]>"); break;
        }
        case Node.ENTITY_REFERENCE_NODE: {
	    s = s+('&' + node.getNodeName() + ';'); break;
        }
        case Node.PROCESSING_INSTRUCTION_NODE: {
	        s = s+("<?" + node.getNodeName());
	        String data = node.getNodeValue();
	        if (data !=  null && data.length() > 0) {
				s = s+(' ' + data);
	        }
            s = s+("?>"+"\n");
	        break;
        }
        // The declaration always states UTF-8, whatever encoding the document was read with. A
        // doctype child has no case and prints nothing.
        case Node.DOCUMENT_NODE: {
            String encoding = "UTF-8";
            s = s+("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
            break;
        }
	    }
	    Vector v = XMLUtility.getChildren(node);
	    	for (int i=0; i<v.size(); i++) {
	    		s = s+( toString( (Node) v.get(i) ) );
	    	}
	    if (type == Node.ELEMENT_NODE){
		depth_level--;
		indent = "";
		for (short i=0; i<depth_level; i++) indent+=tab;
		// This is the raw DOM first child, so an element holding only whitespace still gets a
		// separate closing tag.
		if (node.getFirstChild()!=null){
			// An Array closing tag is written without indentation. All other elements are indented
			// to their own depth.
			if (node.getNodeName().equals("Array")){
				s = s+("</" + node.getNodeName() + ">"+"\n");
				return s;
			}else{
				s = s+(indent+"</" + node.getNodeName() + ">"+"\n");
				return s;
			}
		}
		// An element without children ends as a self-closing tag, as in <a x="1"/>.
		s = s+("/>"+"\n");
		return s;
	    }
	    return s;
    }
    
    /**
     * This instance method prints the static document shared by all callers.
     */
    public String toString(){
    	if( doc == null ) return "No Document Created...";
    	else return toString(doc);
    }
}
