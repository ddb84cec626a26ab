/*
 * Parses a PMML classification document once in the constructor and caches its main sections as
 * DOM elements: header, data dictionary, optional transformation dictionary, the first TreeModel,
 * its mining schema, root node and confusion matrices. The build methods read only these cached
 * fields, so they return meaningful results only after a successful construction. A missing
 * optional section yields null, or an empty DataDictionary or MiningSchema, instead of an
 * exception. buildTree chooses the node class from the Extension content under the root node.
 */
package zenrimex.Core.DataMining.ClassificationTrees;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import zenrimex.Core.DTDResolver;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataMining.PMMLUtility;
import zenrimex.Core.IOUtil;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weka.core.Instance;
import weka.core.Instances;

/**
* Builds a DM Tree Model, in accordance with PMML.
*/

public final class PMMLClassificationFactory extends ClassificationExternalFactory {

  /**
   * True only when splitCharacteristic is exactly "binarySplit"; any other value, or a missing
   * attribute, gives false.
   */
  private boolean binary_split;
  private Element data_dictionary;
  private Element header;
  private Element mining_schema;

  private String algorithm_name;
  private String model_name;
  private String pmml_version;

  /**
   * Each matrix element stays null when the TreeModel has no such element, and the matching
   * builder then returns null.
   */
  private Element training_matrix;
  private Element test_matrix;
  private Element transformation_dictionary;
  private Element tree_model;
  /**
   * Found by position through XMLUtility.getChild, not by tag name.
   */
  private Element tree_root;

  /**
  * Creates a new instance of the PMMLFactory. Note that the factory do not
  * create yet a new object. You need to use <b>newInstance</b> method.
  @param annotation_file A reference to a file, in which the annotation
      fields (i.e. <b>AnnotationTree</b>) of DM Tree Model will be stored.
      If this param is <b>null</b>, then an annotation file will not be created.
  @param pmml_file The path of the input PMML file.
  @exception ZENRIMEXCoreException If the pmml_file is not present or is invalid.
  */
  public PMMLClassificationFactory(File annotation_file, String pmml_file) throws ZENRIMEXCoreException {
    super(annotation_file);

    Document my_pmml;
    try {
      // Only an IOException is translated here, into a TreeModelException with IO_ERROR carrying
      // the offending reference.
      my_pmml = XMLUtility.parse(IOUtil.getInputStream(pmml_file), new DTDResolver(ZENRIMEXObjectType.PMML_CLASSIFICATION_MODEL));
    }
    catch (IOException e) {
      String msg = "Invalid PMML reference: " + pmml_file;
      throw new TreeModelException(msg, e.toString(), TreeModelException.IO_ERROR);
    }

    Element root = my_pmml.getDocumentElement();

    // The tag check ignores case, so "PMML" and "pmml" are both accepted.
    if (!root.getTagName().equalsIgnoreCase("pmml"))
      throw new TreeModelException(pmml_file + " no contains a PMML document.", null, TreeModelException.INVALID_PMML_DOCUMENT);

    pmml_version = root.getAttribute("version");

    // gets the header element
    header = (Element)root.getElementsByTagName("Header").item(0);

    // gets the DataDictionary element
    data_dictionary = (Element)root.getElementsByTagName("DataDictionary").item(0);

    // gets the TransformationDictionary element, if present.
    NodeList l = root.getElementsByTagName("TransformationDictionary");
    if (l.getLength()!=0)
      transformation_dictionary = (Element)l.item(0);
    else
      transformation_dictionary = null;

    // gets the TreeModel element
    tree_model = (Element)my_pmml.getElementsByTagName("TreeModel").item(0);


    // This check must come before the MiningSchema lookup below, which dereferences tree_model.
    if (tree_model == null)
      throw new TreeModelException(pmml_file + " no contains a PMML tree model document.", null, TreeModelException.INVALID_PMML_DOCUMENT);

    mining_schema = (Element)tree_model.getElementsByTagName("MiningSchema").item(0);

    model_name = XMLUtility.getAttribute(tree_model, "modelName");
    algorithm_name = XMLUtility.getAttribute(tree_model, "algorithmName");

    String split = tree_model.getAttribute("splitCharacteristic");
    if (split.equals("binarySplit"))
      binary_split = true;
    else
      binary_split = false;

    tree_root = (Element)XMLUtility.getChild(tree_model, 1);

    // getElementsByTagName searches all descendants, so a matrix nested at any depth under the
    // TreeModel is found; only the first of each kind is kept.
    training_matrix = (Element)tree_model.getElementsByTagName("X-ConfusionMatrixTraining").item(0);
    test_matrix = (Element)tree_model.getElementsByTagName("X-ConfusionMatrixTest").item(0);
  }

  protected String buildAlgorithmName() throws MiningModelException {
    return algorithm_name;
  }

  protected String buildApplicationName() throws MiningModelException {
    // Returns null both when the document has no Header and when the Header has no Application
    // element.
    if (header != null) {
      Element el = (Element)header.getElementsByTagName("Application").item(0);
      if (el != null) {
        return XMLUtility.getAttribute(el, "name");
      }
      else
        return null;
    }
    else
      return null;
  }

  protected String buildApplicationVersion() throws MiningModelException {
    if (header != null) {
      Element el = (Element)header.getElementsByTagName("Application").item(0);
      if (el != null) {
        return el.getAttribute("version");
      }
      else
        return null;
    }
    else
      return null;
  }

  protected String buildCopyright() throws MiningModelException {
    if (header != null) {
      return header.getAttribute("copyright");
    }
    else
      return null;
  }

  protected DataDictionary buildDataDictionary() throws MiningModelException {
    // An empty DataDictionary is returned instead of null, so the caller always receives an
    // object.
    if( data_dictionary == null ) {
      return new DataDictionary();

    }
    return PMMLUtility.buildDataDictionary(data_dictionary);
  }

  protected MiningSchema buildMiningSchema() throws MiningModelException {
    if( mining_schema == null ) {
      return new MiningSchema();
    }
    return PMMLUtility.buildMiningSchema(mining_schema);
  }

  protected String buildModelName() throws MiningModelException {
    return model_name;
  }

  protected String buildPMMLVersion() throws MiningModelException {
    return pmml_version;
  }

  protected ConfusionMatrix buildTestConfusionMatrix() throws TreeModelException {
    if (test_matrix != null)
      return new ConfusionMatrix(test_matrix);
    else
      return null;
  }

  protected ConfusionMatrix buildTrainingConfusionMatrix() throws TreeModelException {
    if (training_matrix != null)
      return new ConfusionMatrix(training_matrix);
    else
      return null;
  }

  protected Node buildTree() throws TreeModelException {
    // Dispatch example: if the root's first child is a Predicate, a SimpleNode is built; if it is
    // an Extension whose first child is X-VotingTree with combination_type "Committee", the
    // case-insensitive match gives a CompoundBaggingsTree; any other combination gives a
    // CompoundBooleanTree.
    Element f = (Element)XMLUtility.getFirstChild(tree_root);
    if (!f.getTagName().equals("Extension")) {
      return new SimpleNode(tree_root);
    }
    else {
      // tmp is the same Extension element already held in f.
      Element tmp =  (Element)XMLUtility.getFirstChild(tree_root);
      Element el = (Element)XMLUtility.getFirstChild(tmp);
      if (el.getTagName().equals("X-VotingTree")) {
        String combination = el.getAttribute("combination_type");
        if (combination.equalsIgnoreCase("committee"))
          return new CompoundBaggingsTree(tree_root);
        else
          return new CompoundBooleanTree(tree_root);
      }
      else
	  throw new TreeModelException("Input model don't contains a valid PMML tree model document.", null, TreeModelException.INVALID_PMML_DOCUMENT);
    }
  }

  protected boolean isBinarySplitting() {
    return binary_split;
  }

  /**
   * Demonstration driver: builds the factory with overwrite enabled, loads an ARFF dataset through
   * Weka's Instances, and prints the classification of each instance.
   */
  public static void main(String[] args) {
    File dest = new File("D:/my_tree.xml");
    String model = "http://www.dmg.org/pmml_examples/weather.xml";

    try {
      FileReader instances = new FileReader("D:/DataSet/weather.arff");
      PMMLClassificationFactory factory = new PMMLClassificationFactory(dest, model);
      factory.setOverwrite(true);
      TreeModel my_tree = (TreeModel)factory.newInstance();

      Instances dataset = new Instances(instances);
      for(int i=0; i<dataset.numInstances(); i++) {
        Instance inst = dataset.instance(i);
        System.out.println(my_tree.classify(inst));
      }
    }
    catch (ZENRIMEXCoreException ex) {
      // Factory errors print their detailed message; any other exception, such as a dataset read
      // failure, is printed with toString, and main never rethrows.
      System.out.println(ex.getDetailErrorMessage());
    }
    catch (Exception ex) {
      System.out.println(ex.toString());
    }
  }

}
