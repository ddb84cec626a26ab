package zenrimex.ZENRIMEXGui;

import java.io.File;

public final class BrowserManager {
    
    /** Open a Web browser (explorer, then netscape, then mozilla) for the viewing of the HTML file 
    @param html_file the HTML file to visualize
    */
    
    public static final void openBrowser (File html_file) throws BrowserException {
        // Only the first command uses the file as given; the fallbacks pass its absolute path.
        String cmd = new StringBuffer ("explorer ").append(html_file).toString();
        System.out.println (new StringBuffer ("Apertura del browser > ").append(cmd).toString());
        
        // The next browser is tried only when exec itself throws, so a browser that starts and
        // then fails does not trigger the fallback.
        try {
            Runtime.getRuntime().exec(new String[] {"explorer", html_file.toString()});
        } catch (Exception ex) {
            try {
                Runtime.getRuntime().exec(new String[] {"netscape", html_file.getAbsolutePath()});
            } catch (Exception ex2) {
                try {
                    Runtime.getRuntime().exec(new String[] {"mozilla", html_file.getAbsolutePath()});
                } catch (Exception ex3) {
                    throw new BrowserException(html_file.getAbsolutePath());
                }
            }
        }                  
    }
}
