/*
 * Stand-in for com.ibm.xml.parser.Stderr of IBM XML4J, written from its callers in
 * zenrimex.ZENRIMEXGui: only the file name to URL conversion.
 */
package com.ibm.xml.parser;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class Stderr {

    /** The URL of a local file, given by its name. */
    public static URL file2URL(String file) throws MalformedURLException {
        return new File(file).toURI().toURL();
    }
}
