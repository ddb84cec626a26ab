package zenrimex.Core.DataMining.ClassificationTrees;

import java.io.File;

import zenrimex.Core.DataMining.ModelExternalFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

/**This is the base class for all modules which build a Classification model from an external file.
 * 
 * <p>Here the <i>template method</i> pattern is used: the <i>newInstance</i> method 
 * builds the basic object and completes it through the abstract <i>build</i> methods.
 * 
 * */
public abstract class ClassificationExternalFactory extends ModelExternalFactory{

	public ClassificationExternalFactory(File f) throws ZENRIMEXCoreException {
		super(f);
		// The model is created here, so newInstance completes this same object.
		object = new TreeModel(f);
	}
	
	protected abstract ConfusionMatrix buildTestConfusionMatrix() throws TreeModelException;
	protected abstract ConfusionMatrix buildTrainingConfusionMatrix() throws TreeModelException;
	protected abstract Node buildTree() throws TreeModelException;
	protected abstract boolean isBinarySplitting();
	
	public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException{
		//build basic object
		super.newInstance();

		//add classification-specific elements
		((TreeModel)object).binary_split = isBinarySplitting();
		((TreeModel)object).root = buildTree();
		((TreeModel)object).training_matrix = buildTrainingConfusionMatrix();
		((TreeModel)object).test_matrix = buildTestConfusionMatrix();
			
		return object;
	}
}
