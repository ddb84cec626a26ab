/*
 * Parser error listener that writes each reported error, with its line number, into a Swing text
 * area.
 */
package zenrimex.ZENRIMEXGui;

import com.ibm.xml.parser.ErrorListener;

import javax.swing.JTextArea;

public class GUIErrorListenerDTD implements ErrorListener {
    
    JTextArea jTextArea;  
    String messaggio;
    int num;
    
    public GUIErrorListenerDTD(JTextArea j) {
        this.jTextArea=j;
        this.messaggio = new String ();
        this.num=0;
    }
    
    public int error(String fName,int lineNo,int charNo,Object sysId,String msg) {
        messaggio=new String();
        // num counts errors already shown, so the file header is written only before the first
        // one.
        if (num==0)
            messaggio=messaggio+"The file < "+fName + " > contains this error(s):\n";        
        messaggio=messaggio+lineNo + ": " + msg +"\n";
        jTextArea.append(messaggio);
        num++;
        return 1;
    }
}
