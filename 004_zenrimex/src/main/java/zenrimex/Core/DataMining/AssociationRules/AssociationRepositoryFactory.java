package zenrimex.Core.DataMining.AssociationRules;

import java.io.File;

import zenrimex.Core.DataMining.ModelRepositoryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**
 * Loads an association model from a repository file rather than building one from parameters.
 */
public class AssociationRepositoryFactory extends ModelRepositoryFactory{
	
	/**
	 * This constructor intializes a ModelRepositoryFactory for the creation of the PMML object.
	 *
	 * 
	 * @param f the file descriptor of the local repository file containing the model to be loaded.
	 */
	public AssociationRepositoryFactory(File f) throws zenrimex.Core.ZENRIMEXCoreException{
		super(f);
	}
	
	public static void main(String[] args){
		try{
			String s = "C:/Documents and Settings/user/zenrimex/Repository/Models/RdA/mine_rule.xml";
			AssociationRepositoryFactory f = new AssociationRepositoryFactory(new File(s));
			AssociationModel m = (AssociationModel)f.newInstance();
			System.out.println(m.toString());
		}catch(ZENRIMEXCoreException e){
			System.out.println(e.getDetailErrorMessage());
		}
	}
	
	
	/**
	 * This method creates a new instance. The instance is initialized according to the content of
	 * the input data. 
	 * 
	 * @exception ZENRIMEXCoreException if the input file cannot be loaded.
	 */
	public ZENRIMEXObject newInstance() throws zenrimex.Core.ZENRIMEXCoreException{
		// Parsing is delegated to PMMLAssociationFactory, which receives the file and its path
		// string. Any ZENRIMEXCoreException it throws is passed on unchanged.
		PMMLAssociationFactory p = new PMMLAssociationFactory(physical_file, physical_file.toString());
		return p.newInstance();
	}
}
