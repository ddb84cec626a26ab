package zenrimex.Core.DataMining.ClassificationTrees;

import java.io.File;
import java.util.Iterator;

import zenrimex.Core.DataMining.DataField;
import zenrimex.Core.DataMining.MiningField;
import zenrimex.Core.DataMining.MiningModel;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;
import zenrimex.Core.XSLResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weka.core.Instance;

/**
 * Classification tree model. The root is either a SimpleNode tree or a CompoundTree whose sub-tree
 * answers are combined. Optional training and test confusion matrices are saved in a PMML
 * Extension.
 */
public class TreeModel
extends MiningModel
implements TreeModelManager
{
	/**
	* flag indicating the split characteristic of decision nodes:
	* <UL>
	* <LI> <code>true</code> if binary 
	* <LI> <code>false</code> if multi
	* </UL> 
	*/
	protected boolean binary_split;
	/** represents the root of the tree */
	protected Node root = null;
	/** 
	* Confusion Matrix associated to the 
	* test set used to validate the model
	*/
	protected ConfusionMatrix test_matrix;
	/**  
	* Confusion Matrix associated to the 
	* training set used to train the model
	*/ 
	protected ConfusionMatrix training_matrix = null;

	/**
	 * Starts as multi-split with no test matrix. The root stays null until assigned, and classify,
	 * saveToRepository and toString all need it.
	 */
	protected TreeModel(File physical_path)
	{
		super(physical_path);
		test_matrix = null;
		binary_split = false;
	}

	/** internal implementation of the classify method involging recursive calls*/
	protected String classify(NodeManager node, Instance instance)
	throws ZENRIMEXCoreException
	{
		// A simple node answers with the highest category of the distribution reached by
		// descending. A compound tree classifies with each sub-tree in order and lets the compound
		// combine the answers.
		if (! node.isCompoundTree())
		{
			ScoreDistribution distr = getDistribution((SimpleNode)node, instance);
			return distr.getHighestCategory();
		}
		else
		{
			NodeManager[] compounds = ((CompoundTree)node).getTrees();
			String[] values = new String [compounds.length];
			for (int i=0; i < compounds.length; i++)
				values[i] = classify(compounds[i], instance);
			return ((CompoundTree) node).classify(values);
		}
	}

	/**
	* Classifies the <code>Instance</code> in input using the model of tree 
	* stored in the <code>TreeModel</code> object.
	* Thus, the <code>classify()</code> method of this class returns the answer
	* of the the root node of the tree which is responsible of analyzing the tree in 
	* its totality.
	* @throws ZENRIMEXCoreException, if the input cannot be managed, according to 
	* the constraints above
	*/
	public String classify(Object instance)
	throws ZENRIMEXCoreException
	{
		// The argument must be a weka Instance; anything else fails the cast.
		return classify(root, (Instance)instance);
	}

	/** 
	* Returns the score distribution associated to the prediction performed on the 
	* input instance by the input node.
	* If no child predicate is true, the distributions of the children whose
	* predicate is unknown (or of all children, if every predicate is false)
	* are merged.
	* @param node - is the node which has to apply the prediction
	* @param instance - the data in input
	*/
	protected ScoreDistribution getDistribution(SimpleNode node, Instance instance)
	throws ZENRIMEXCoreException
	{
		// a node without children is a leaf, you don't need to check predicates 
		// of children to go down in the tree: your class is the class you have!
		if (node.isLeaf())
			return node.distribution;
		else  // I'm not a leaf, I have some children
		{
			// Children are tried in list order and the first TRUE predicate wins, so later
			// children are not evaluated. When several predicates hold, child order decides the
			// branch.
			PredicateEvaluation[] evaluation = new PredicateEvaluation [ node.children.size() ];
			SimpleNode tn = null;
			int num_false = 0; // number of children predicate whose evaluation is false
			for (int i=0; i < ( node.children.size() ); i++)
			{
				tn = (SimpleNode)(node.children.get(i));
				Predicate p = tn.getPredicate();
				evaluation[i] = p.evaluate(instance);
					
				// first predicate evaluated as true forces the algorithm 
				// to follow the descend to corresponding node	
				if( evaluation[i].equals( PredicateEvaluation.TRUE ) )
					return getDistribution(tn,instance);
				else if ( evaluation[i].equals( PredicateEvaluation.FALSE) )
					num_false++;					
			}
				// No branch is TRUE here. The merged result starts from the target values and
				// takes each chosen child's count for every category.
				String[] categories = getTargetAttributeValues();
				ScoreDistribution cloned = new ScoreDistribution(categories);
				ScoreDistribution distr; // the distribution returned by a children node

				// Every predicate is FALSE, so no child is preferred and all of them are merged.
				// Otherwise at least one is UNKNOWN, and only those are merged.
				if (num_false == evaluation.length)
				{
					for(int j=0; j < evaluation.length; j++)
					{
						// missing prediction for all children: I merge the distributions
						// of all of children
						distr = getDistribution( (SimpleNode)(node.children.get(j)), instance);
						for (int k=0; k < categories.length; k++)
							cloned.updateDistribution(categories[k],distr.getCount(categories[k]));
					}
					return cloned;
				}
				// evaluation[] contains at least one unknown value
				else 
				{
					for(int j=0; j < evaluation.length; j++)
					{
						// merge the distributions of all the children whose evaluation is UNKNOWN				
						if (evaluation[j].equals(PredicateEvaluation.UNKNOWN))
						{
							distr = getDistribution((SimpleNode)node.children.get(j), instance);
							for (int k=0; k < categories.length; k++)
								cloned.updateDistribution(categories[k],distr.getCount(categories[k]));
						}
					}
					return cloned;
				}
		}
	}

	/** returns the root node of the tree */
	public NodeManager getRoot()
	{
		return root;
	}

	/** returns the target class attribute name*/
	public String getTargetAttributeName()
	throws ZENRIMEXCoreException
	{
		// The target is the first mining field whose type is PREDICTED. If there is none, exception code
		// 18 is raised.
		Iterator iter = mining_schema.getFields();
		MiningField f;
		while (iter.hasNext())
		{
			f = (MiningField)iter.next();
			if (f.getType() == MiningField.PREDICTED)
				return f.getName();
		}	
		throw new ZENRIMEXCoreException("Target attribute cannot be found in mining schema!", 
																 null, ZENRIMEXCoreException.INVALID_MODEL);
	}

	/** returns a vector of the possible values of the target class attribute */
	public String[] getTargetAttributeValues()
	throws ZENRIMEXCoreException
	{
		// The target name is matched against the data dictionary ignoring case.
		String name = getTargetAttributeName();
		Iterator iter = data_dictionary.getFields();
		DataField d;
		while (iter.hasNext())
		{
			d = (DataField)iter.next();
			if (d.getName().equalsIgnoreCase(name))
				return d.getEnumeratedValues();
		}
		throw new ZENRIMEXCoreException("Target attribute cannot be found in data dictionary!", 
																 null, ZENRIMEXCoreException.INVALID_MODEL);
	}

	/** returns the object representing the test confusion matrix*/
	public ConfusionMatrixManager getTestConfusionMatrix()
	{
		return test_matrix;
	}

	/** returns the object representing the training confusion matrix*/
	public ConfusionMatrixManager getTrainingConfusionMatrix()
	{
		return training_matrix;
	}

	/** Returns the type of object which this PMMLManager refers to.*/
	public ZENRIMEXObjectType getType()
	{
		return ZENRIMEXObjectType.PMML_CLASSIFICATION_MODEL;
	}

	/** returns <code>true</code> if all the trees n the model 
	* makes binary partition */
	public boolean isBinarySplitting()
	{
		return binary_split;
	}

	/** returns <code>true</code> if the object implements a model of decision tree */
	public boolean isDecisionTree()
	throws ZENRIMEXCoreException
	{
		// True only when the target has exactly two values.
		String[] s = getTargetAttributeValues();
		return (s.length == 2);
	}

	public boolean isEmpty()
	{
		// A tree model never reports itself as empty.
		return false;
	}

	public void saveHTML()
	throws ZENRIMEXCoreException
	{
		XSLResolver resolver = new XSLResolver(ZENRIMEXObjectType.PMML_CLASSIFICATION_MODEL);
		String s1 = getPhysicalObject().getAbsolutePath();
		String s2 = resolver.getXSLPath();
		// The HTML file sits beside the model file with ".html" appended, for example model.xml
		// gives model.xml.html.
		String s3 = s1 + ".html";
		try
		{
			XMLUtility.formatting(s1,s2,s3, null, null);
		}
		catch (Exception e)
		{
			String msg = "Exception found during the HTML code generation.";
			msg = e.toString();
			throw new ZENRIMEXCoreException(msg, msg, ZENRIMEXCoreException.XSL_ERROR);
		}
	}

	/**
	* Saves the model as a PMML xml document.
	* The document is stored in a file whose path is stored in the field  
	* <code>object_path</code>
	* @throws ZENRIMEXCoreException if it is not possible to create the model file
	*/
	public void saveToRepository()
	throws ZENRIMEXCoreException
	{
		// create the PMMLManager document which will contain the model
		Document root = initializeDocument();

		// functionName is always "classification". algorithmName and modelName are written only
		// when set.
		Element tree_model = XMLUtility.doc.createElement("TreeModel");

		// save the MiningSchema of the Classification Tree Model 
		if (mining_schema != null)
			tree_model = MiningModel.appendMiningSchema(mining_schema, tree_model);
		tree_model.setAttribute("functionName", "classification");
		if (algorithm_name != null)
			XMLUtility.setAttribute(tree_model, "algorithmName", algorithm_name);
		if (model_name != null)
			XMLUtility.setAttribute(tree_model, "modelName", model_name);
		// save the split characteristic of the TreeModel
		if (binary_split)
			tree_model.setAttribute("splitCharacteristic", "binarySplit");
		else
			tree_model.setAttribute("splitCharacteristic", "multiSplit");
		// The local root is the Document; the tree node written next is this.root.
		root.getDocumentElement().appendChild(tree_model);

		// save the "physical" model of the tree --> obtain its XML format as fragment 
		tree_model.appendChild(this.root.toXML());
		// Both matrices share one Extension element, training before test. Re-appending an
		// attached DOM node moves it, so the Extension ends up once, as the last child.
		Element extension = null;
		if (training_matrix != null)
		{
			extension = XMLUtility.doc.createElement("Extension");
			tree_model.appendChild(extension);
			extension.appendChild(training_matrix.toXML());
		}
		if (test_matrix != null)
		{
			if (extension == null)
				extension = XMLUtility.doc.createElement("Extension");
			tree_model.appendChild(extension);
			extension.appendChild(test_matrix.toXML());
		}
		if (extension != null)
			tree_model.appendChild(extension);

		// send the grow document to the specified file
		XMLUtility.toFile(object_path.getAbsolutePath(), root);
	}

	/** sets the test confusion matrix */
	public void setTestConfusionMatrix(ConfusionMatrixManager cm)
	{
		// The argument must be a ConfusionMatrix; other implementations fail the cast.
		test_matrix = (ConfusionMatrix)cm;
	}

	/** sets the training confusion matrix */
	public void setTrainingConfusionMatrix(ConfusionMatrixManager cm)
	{
		training_matrix = (ConfusionMatrix)cm;
	}

	public String toString()
	{
		String s = super.toString();
		s += "---------------------------------\n";
		s += "Tree Model:\n";
		s += "---------------------------------\n";
		// Requires a root to be set.
		s += root.toString()+"\n";
		s += "---------------------------------\n";
		if (training_matrix != null)
			s+= training_matrix.toString();
		if (test_matrix != null)
			s+= test_matrix.toString();
		return s;
	}

}
