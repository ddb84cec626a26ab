/*
 * Maps a loader tag name to a kind of stored object and lists that kind's repository files for a
 * Swing combo box. The constructor fixes the kind once. getComboBox then uses it to pick the
 * RepositoryResolver and collect .xml file names. An unknown tag leaves the NO_REPOSITORY code,
 * which isAccessed reports and for which getComboBox returns null.
 */
package zenrimex.ZENRIMEXGui;

import java.io.File;

import javax.swing.JComboBox;

import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.RepositoryResolver;

final class RepositoryManager {
    
    /**
     * Codes for the loader tags; getComboBox maps each to one ZENRIMEXObjectType.
     */
    private final static byte TABLE=0;
    private final static byte PPTABLE=1;
    private final static byte RDA=2;
    private final static byte CLUSTER=3;
    private final static byte TREE=4;
    private final static byte SEQUENCE=5;
    private final static byte HIERARCHY=6;
    private final static byte NO_REPOSITORY=-1;
    
    private byte object_type;
    
    /**
     * Tags are matched exactly and with case, e.g. "TREE_LOADER" selects TREE while "tree_loader"
     * leaves -1, the NO_REPOSITORY value.
     */
    protected RepositoryManager(String tag_name) {
        this.object_type=-1;
        if (tag_name.equals("TABLE_LOADER")) 
            this.object_type=this.TABLE;
        if (tag_name.equals("PP_TABLE_LOADER"))
            this.object_type=this.PPTABLE;
        if (tag_name.equals("RDA_LOADER"))
            this.object_type=this.RDA;
        if (tag_name.equals("CLUSTER_LOADER"))
            this.object_type=this.CLUSTER;
        if (tag_name.equals("TREE_LOADER"))
            this.object_type=this.TREE;
        if (tag_name.equals("SEQUENCE_LOADER"))
            this.object_type=this.SEQUENCE;
        if (tag_name.equals("HIERARCHY_LOADER"))
            this.object_type=this.HIERARCHY;
    }
    
    /**
     * Example: a TREE manager resolves PMML_CLASSIFICATION_MODEL and offers only names ending in
     * ".xml" in any letter case, in the order File.list returns them.
     */
    protected JComboBox getComboBox () {
        
        RepositoryResolver repository;
        
        switch (this.object_type) {
            
            case TABLE: repository=new RepositoryResolver (ZENRIMEXObjectType.INTERNAL_TABLE); break;
            case PPTABLE: repository=new RepositoryResolver (ZENRIMEXObjectType.INTERNAL_PPTABLE); break;
            case RDA: repository=new RepositoryResolver (ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL); break;
            case CLUSTER: repository=new RepositoryResolver (ZENRIMEXObjectType.PMML_CLUSTERING_MODEL); break;
            case TREE: repository=new RepositoryResolver (ZENRIMEXObjectType.PMML_CLASSIFICATION_MODEL); break;
            case SEQUENCE: repository=new RepositoryResolver (ZENRIMEXObjectType.PMML_SEQUENCE_MODEL); break;
            case HIERARCHY: repository=new RepositoryResolver (ZENRIMEXObjectType.PMML_HIERARCHY); break;
            
            default: return null;     
        }
        
        File repository_dir=new File (repository.getRepositoryPath());
        java.util.Vector v=new java.util.Vector ();
        // list returns null when the repository directory is missing or unreadable; that gives no choices.
        String[] rep_list=repository_dir.list();
        for (int i=0;rep_list!=null && i<rep_list.length;i++) {
            if (rep_list[i].toLowerCase().endsWith(".xml"))
                v.add(rep_list[i]);
        }
        return new JComboBox (v);
    }
    
    /**
     * False only for tags that matched none of the known loader names.
     */
    protected boolean isAccessed () {
        return !(this.object_type==this.NO_REPOSITORY);
    }
}
