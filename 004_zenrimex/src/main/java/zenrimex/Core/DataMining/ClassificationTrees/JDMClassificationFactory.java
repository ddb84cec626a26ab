package zenrimex.Core.DataMining.ClassificationTrees;

import java.io.File;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.JDMConnection;
import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.ZENRIMEXCoreException;

/**
* Builds a DM Tree Model, in accordance with JDM.
*/

public class JDMClassificationFactory extends ClassificationExternalFactory {

  /**
  * Creates a new instance of the JDMFactory. Note that the factory do not
  * create yet a new object. You need to use <b>newInstance</b> method.
  @param annotation_file A reference to a file, in which the annotation
      fields (i.e. <b>AnnotationTree</b>) of DM Tree Model will be stored.
      If this param is <b>null</b>, then an annotation file will not be created.
  @param jdm_connection Object representing a connection with a JDM server.
  @exception ZENRIMEXCoreException Always, since this factory is not yet supported.
  */
  public JDMClassificationFactory(File annotation_file, JDMConnection jdm_connection) throws ZENRIMEXCoreException {
    super(annotation_file);

    // Construction always fails once the superclass has been initialised. No instance can be
    // built, so the build methods below are never reached.
    throw new TreeModelException("Not yet supported!", null, TreeModelException.NOT_YET_IMPLEMENTED);
  }

  /**
   * Every build method returns null, or false for the split flag, and supplies no model data.
   */
  protected String buildAlgorithmName() throws MiningModelException {
    return null;
  }

  protected String buildApplicationName() throws MiningModelException {
    return null;
  }

  protected String buildApplicationVersion() throws MiningModelException {
    return null;
  }

  protected String buildCopyright() throws MiningModelException {
    return null;
  }

  protected DataDictionary buildDataDictionary() throws MiningModelException {
    return null;
  }


  protected MiningSchema buildMiningSchema() throws MiningModelException {
    return null;
  }

  protected String buildModelName() throws MiningModelException {
    return null;
  }

  protected String buildPMMLVersion() throws MiningModelException {
    return null;
  }

  protected ConfusionMatrix buildTestConfusionMatrix() throws TreeModelException {
    return null;
  }

  protected ConfusionMatrix buildTrainingConfusionMatrix() throws TreeModelException {
    return null;
  }

  protected Node buildTree() throws TreeModelException {
    return null;
  }

  protected boolean isBinarySplitting() {
    return false;
  }

}
