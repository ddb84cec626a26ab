package zenrimex.Core.DataMining.Taxonomy;

import java.io.File;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.ModelProprietaryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**
 * This abstract class defines the base operations that Hierarchy
 * Bean interfaces of proprietary modeling formats have
 * to provide.
 *
 * @see HierarchyModel
 * @see HierarchyNodeManager
 */

public abstract class HierarchyProprietaryFactory extends  ModelProprietaryFactory {
  
  /** The name of the associated hierarchy, i.e. the associated taxonomy */
  protected String hierarchy_name;
  
  /**
   * Creates a new <CODE>HierarchyProprietaryFactory</CODE> instance.
   *
   * @param f the physical file that will contain the entire instance when
   * passivated
   * @param hierarchy_name the name of the hierarchy
   * @param dd The {@link DataDictionary data dictionary}  for proprietary
   * hierarchy models.
   * @exception ZENRIMEXCoreException if the factory cannot be initialized
   */
  public HierarchyProprietaryFactory(File f, String hierarchy_name, 
				DataDictionary dd) throws ZENRIMEXCoreException {
    // The hierarchy name is kept here so that newInstance can set it on the model.
    super(f,dd,null);
    this.hierarchy_name=hierarchy_name;
  }
  
  /**
   * Create a new {@link ZENRIMEXObject zenrimex}  object holding the data
   * dictionary and the hierarchy name.
   *
   * @return The ZENRIMEX object object
   * @exception ZENRIMEXCoreException
   */
  public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException {
    
    // The model gets only the data dictionary and the name here. Its root stays null, so it is
    // empty until a subclass sets root.
    HierarchyModel model = new HierarchyModel(physical_file);
    model=(HierarchyModel)setDataDictionary(model);
    model.hierarchy_name=this.hierarchy_name;
    
    return model;
    
  }  
}
