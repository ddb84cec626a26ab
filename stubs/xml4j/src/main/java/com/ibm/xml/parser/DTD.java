/*
 * Stand-in for com.ibm.xml.parser.DTD of IBM XML4J, written from its callers in
 * zenrimex.ZENRIMEXGui: a DTD that Parser.readDTDStream has read. The callers use it as a
 * result type only, so it has no members.
 */
package com.ibm.xml.parser;

public class DTD {
}
