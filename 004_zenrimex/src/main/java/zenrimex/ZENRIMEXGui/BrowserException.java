/*
 * Exception reporting that a browser could not be opened for an HTML file.
 */
package zenrimex.ZENRIMEXGui;

public final class BrowserException extends Exception {
    
    private String msg;
        
    /**
     * The text is kept in its own field, so it is read through getErrorMessage.
     */
    public BrowserException(String html_file) {
        msg = new StringBuffer ("Error opening browser for file ").append(html_file).toString();   
    }
    
    public String getErrorMessage () {
        return msg;
    }
}
