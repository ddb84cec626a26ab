/*
 * Deletes the generated HTML files found directly inside each repository directory.
 */
package zenrimex.ZENRIMEXGui;

import java.io.File;

import zenrimex.Core.RepositoryResolver;

public class HTMLCleanerUtility {
    
    /** Remove all HTML results */
    public static void removeHTMLResults () {
        java.lang.Runtime.getRuntime().gc();
        System.out.println ("Remove all temporaly HTML results....");
        String[] elenco=RepositoryResolver.getRepositoryList();
        for (int i=0;i<elenco.length;i++) {
            File dir=new File (elenco[i]);
            // listFiles gives null for a missing or unreadable directory; such directories are
            // skipped, and subdirectories are not searched.
            File[] list=dir.listFiles();
            if (list!=null) {
                for (int j=0;j<list.length;j++) {
                    // The suffix test is case-sensitive, so a file named "x.HTML" is kept.
                    if ((list[j].getName().endsWith(".html"))) {
                        System.out.println ("Removing "+list[j]+": "+list[j].delete ());
                    }
                }
            }
        }
    }
}
