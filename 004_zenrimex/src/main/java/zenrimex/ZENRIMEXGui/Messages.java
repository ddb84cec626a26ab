/*
 * Shared text constants for GUI output.
 */
package zenrimex.ZENRIMEXGui;

class Messages {
    protected static final String line = "--------------------------------------------------------------------------\n";
}
