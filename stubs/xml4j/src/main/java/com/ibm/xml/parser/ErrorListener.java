/*
 * Stand-in for com.ibm.xml.parser.ErrorListener of IBM XML4J, written from its callers in
 * zenrimex.ZENRIMEXGui: the listener a Parser tells of each error it finds.
 */
package com.ibm.xml.parser;

public interface ErrorListener {

    /**
     * Called once for each error or warning.
     * @param fileName the name given to the Parser
     * @param lineNo line of the error in the file read
     * @param charOffset column of the error on that line
     * @param key system id of the file read
     * @param msg the parser's message
     */
    int error(String fileName, int lineNo, int charOffset, Object key, String msg);
}
