/*
 * Base interpreter exception holding a short message and a detailed message built from it.
 */
package zenrimex.Interpreter;

public class ZENRIMEXInterpreterException extends Exception {

    // Base exception for errors thrown by the interpreter.
    protected String detail_msg;
    protected String simple_msg;

    public ZENRIMEXInterpreterException( String error_msg, String detail_msg ) {
        simple_msg = error_msg;
        // A detail is appended after a newline: ("Bad op", "at x") gives "Bad op", a newline, then
        // "at x"; a null detail leaves just the short message.
        if ( detail_msg != null ) {
            this.detail_msg = simple_msg + "\n" + detail_msg;
        }
        else {
            this.detail_msg = simple_msg;
        }
    }

    public String getDetailErrorMessage() {
        return detail_msg;
    }

    public String getErrorMessage() {
        return simple_msg;
    }

}
