/*
 * Checked exception for operator failures. It holds a short message, a combined detail message and
 * a code from ZENRIMEXOperatorErrorCodes.
 */
package zenrimex.Operators;

public class ZENRIMEXOperatorException extends Exception implements ZENRIMEXOperatorErrorCodes {
    
    protected String detail_msg;
    protected String simple_msg;
    protected int error_code;
    
    public ZENRIMEXOperatorException (String error_msg, String detail_msg, int error_code) {
        this.simple_msg=error_msg;
        // The detail message puts the short message on its own first line; e.g. ("Bad settings",
        // "x missing", 0) gives "Bad settings\nx missing".
        if (detail_msg!=null)
            this.detail_msg=new StringBuffer (this.simple_msg).append("\n").append(detail_msg).toString();
        else
            this.detail_msg=this.simple_msg;
        this.error_code=error_code;
    }
    
    public String getDetailErrorMessage () { return this.detail_msg; }

    public int getErrorCode () { return this.error_code; }

    public String getErrorMessage () { return this.simple_msg; }

}
