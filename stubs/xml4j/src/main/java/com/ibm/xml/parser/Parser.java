/*
 * Stand-in for com.ibm.xml.parser.Parser of IBM XML4J, written from its callers in
 * zenrimex.ZENRIMEXGui: reads a DTD with the JDK's validating parser and tells the
 * ErrorListener of each error and warning found in it.
 */
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class Parser {

    private String name;
    private ErrorListener listener;
    private String system_id;
    private int errors;
    private int warnings;

    /**
     * @param name the name given to the listener with each error
     * @param listener told of each error and warning
     * @param unused the callers pass null
     */
    public Parser(String name, ErrorListener listener, Object unused) {
        this.name = name;
        this.listener = listener;
    }

    /** Opens the file at systemId, which is also the base of the references made inside it. */
    public InputStream getInputStream(String name, String publicId, String systemId) throws IOException {
        this.system_id = systemId;
        return new URL(systemId).openStream();
    }

    /**
     * Reads the DTD from in as the external subset of a one-element document that declares its
     * own element, so that only the DTD's errors are reported. Reading stops at the first error
     * of syntax; errors of validity (an element declared twice) do not stop it.
     * @return the DTD, or null when an error of syntax stopped the reading
     */
    public DTD readDTDStream(InputStream in) throws IOException {
        final InputSource dtd = new InputSource(in);
        dtd.setSystemId(system_id);
        String document = "<!DOCTYPE dtd-check SYSTEM \"" + system_id + "\" [<!ELEMENT dtd-check EMPTY>]><dtd-check/>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setValidating(true);
        try {
            factory.newSAXParser().parse(new InputSource(new StringReader(document)), new DefaultHandler() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    return dtd;
                }
                public void warning(SAXParseException e) {
                    warnings++;
                    report(e);
                }
                public void error(SAXParseException e) {
                    errors++;
                    report(e);
                }
                public void fatalError(SAXParseException e) {
                    errors++;
                    report(e);
                }
            });
        } catch (SAXParseException e) {
            return null;
        } catch (SAXException e) {
            throw new IOException(e.getMessage());
        } catch (ParserConfigurationException e) {
            throw new IOException(e.getMessage());
        }
        return new DTD();
    }

    private void report(SAXParseException e) {
        listener.error(name, e.getLineNumber(), e.getColumnNumber(), e.getSystemId(), e.getMessage());
    }

    public int getNumberOfErrors() {
        return errors;
    }

    public int getNumberOfWarnings() {
        return warnings;
    }
}
