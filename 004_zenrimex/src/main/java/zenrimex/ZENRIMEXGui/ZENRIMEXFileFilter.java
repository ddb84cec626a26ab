/*
 * File chooser filter that always shows directories, so the user can still browse, and shows files
 * whose names end with a registered extension.
 */
package zenrimex.ZENRIMEXGui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ZENRIMEXFileFilter extends FileFilter {
    
    private java.util.Vector extensions;
    protected ZENRIMEXFileFilter () {
        this.extensions=new java.util.Vector ();
    }
    
    public boolean accept(File name) {    
        if (name.isDirectory()) {
            return true;
        }
        for (int i=0;i<this.extensions.size();i++)
            if (name.getName().toLowerCase().endsWith((String)this.extensions.get(i)))
                return true;
        
        return false;
    }
    
    protected void addExtension (String extension) {
        this.extensions.add(extension);
    }
    
    /**
     * The description is fixed and does not reflect the extensions actually added.
     */
    public String getDescription() {
        return "xml files";
    }
}
