/*
 * Interpreter exception with a short message and optional detail passed to its base.
 */
package zenrimex.Interpreter;

public class UnsupportedAlgorithmException extends ZENRIMEXInterpreterException {

    public UnsupportedAlgorithmException ( String msg1, String msg2 ) {

        super( msg1, msg2 );
    }
}
