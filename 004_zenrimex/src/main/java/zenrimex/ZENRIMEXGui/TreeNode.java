/*
 * Pairs a display label with a DOM element; toString returns the label for Swing display.
 */
package zenrimex.ZENRIMEXGui;

import org.w3c.dom.Element;

class TreeNode {
    
    Element el;
    String etichetta;
    
    public TreeNode (String s, Element e) {
        this.etichetta = s;
        this.el = e;
    }
    
 public String toString () {
    return etichetta;
 }

}
