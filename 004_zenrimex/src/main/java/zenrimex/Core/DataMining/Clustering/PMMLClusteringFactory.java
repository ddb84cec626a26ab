/*
 * Parses a PMML clustering document into a DOM once, in the constructor, and keeps the header,
 * data dictionary, transformation dictionary, clustering model and mining schema elements in
 * fields. Each build method then reads those elements and turns one part of the document into a
 * model object. buildClusterDescription pairs each ClusteringField with its CenterFields entries
 * and hands them to the discrete or continuous field builders. Those builders resolve names
 * through matchFieldName and comparison functions through getComparisonFunction, which may read a
 * similarity matrix. buildClusters picks centroid or distribution parsing from the modelClass
 * flag, and buildComparisonMeasure needs an already built ClusterDescription.
 */
package zenrimex.Core.DataMining.Clustering;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import zenrimex.Core.DTDResolver;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataMining.PMMLUtility;
import zenrimex.Core.DataMining.SymmetricMatrix;
import zenrimex.Core.IOUtil;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * PMMLClusteringFactory builds a PMML Clustering Model Object of the ZENRIMEX-MDL Model.
 *
 */

final public class PMMLClusteringFactory extends ClusteringExternalFactory {
  
  /** The clustering algorithm name **/
  private String algorithm_name;
  
  /** The PMML version **/
  private String pmml_version;
  
  /** The PMML header **/
  private Element header;
  
  /** The PMML model name **/
  private String model_name;
  
  /** The Data Dictionary **/
  private Element data_dictionary;
  
  /** The Transformation Dictionary **/
  private Element transformation_dictionary; 
  
  /** Cluster based model **/
  private boolean is_center_based;
  
  /** PMML Clustering Model Element **/
  private Element clustering_model;
  
  /**
   * First MiningSchema element under the clustering model, or null when there is none;
   * buildMiningSchema converts it and matchFieldName searches its MiningField names.
   */
  private Element mining_schema;
  
  
  
  /**
   * The Constructor.
   * @exception ZENRIMEXCoreException
   */
  public PMMLClusteringFactory(File f,  String pmml_path) throws ZENRIMEXCoreException{
    // The superclass receives the file; everything after this reads only the PMML document named
    // by pmml_path.
    super(f);
    Document doc;
    try {
      // The resolver is bound to the PMML clustering model object type. An IOException while
      // opening or parsing is rethrown as a ClusteringModelException with the IO_ERROR code.
      doc = XMLUtility.parse(IOUtil.getInputStream(pmml_path), 
                             new DTDResolver(ZENRIMEXObjectType.PMML_CLUSTERING_MODEL));
    } catch (IOException e) {
      String msg = "Invalid PMML reference: "+pmml_path;
      throw new ClusteringModelException(msg, e.toString(), ClusteringModelException.IO_ERROR);  
    }
    
    Element root = doc.getDocumentElement();
    // The root tag is compared without regard to case, so "PMML" and "pmml" are both accepted; any
    // other root is rejected before any field is set.
    if (!root.getTagName().equalsIgnoreCase("pmml")) {
      throw new ClusteringModelException(pmml_path+" no contains a PMML document.",
                                                  null, ClusteringModelException.INVALID_PMML_DOCUMENT);
    }
    
    // The DOM returns an empty string when the version attribute is absent, so buildPMMLVersion
    // can return "" but never null.
    pmml_version = root.getAttribute("version");
    
    // item(0) on an empty node list gives null, so a document without Header leaves header null;
    // the three header-based build methods check for this.
    header = (Element)root.getElementsByTagName("Header").item(0);
    
    data_dictionary = (Element)root.getElementsByTagName("DataDictionary").item(0);
    
    // The transformation dictionary is optional; matchFieldName only consults it when a name is
    // missing from the mining schema.
    NodeList l = root.getElementsByTagName("TransformationDictionary");
    if (l.getLength() != 0)
      transformation_dictionary = (Element)l.item(0);
    else
      transformation_dictionary = null;
    
    // Searched from the document rather than the root, so the first ClusteringModel anywhere in
    // document order is used, and its absence is an error.
    clustering_model = (Element)doc.getElementsByTagName("ClusteringModel").item(0);
    if (clustering_model == null) {
      throw new ClusteringModelException(pmml_path+" no contains a PMML clustering model document.",
                                         null, ClusteringModelException.INVALID_PMML_DOCUMENT);
    }
      
    mining_schema = (Element)clustering_model.getElementsByTagName("MiningSchema").item(0);
   
    // Only modelClass "centerBased", ignoring case, selects centroid clusters; any other value, or
    // a missing attribute, makes the model distribution-based.
    if (clustering_model.getAttribute("modelClass").equalsIgnoreCase("centerBased"))
      is_center_based = true;
    else is_center_based = false;
      
    // Both names come through XMLUtility.getAttribute, and the stored values are returned
    // unchanged by buildModelName and buildAlgorithmName.
    model_name = XMLUtility.getAttribute(clustering_model, "modelName");  
    algorithm_name = XMLUtility.getAttribute(clustering_model, "algorithmName"); 
   
  }
  
  
  /**
   * It builds the Algorithm Name in the model.
   * @exception MiningModelException
   */
  protected String buildAlgorithmName() throws MiningModelException {
    return algorithm_name;  
  } 
  
  
  /**
   * It builds the Application Name in the model.
   * @exception MiningModelException
   */
  protected String buildApplicationName() throws MiningModelException {
    if (header != null){
      // Only the first Application element under the header is read; without one, null is
      // returned.
      Element el = (Element)header.getElementsByTagName("Application").item(0);
      if (el != null){
        return XMLUtility.getAttribute(el, "name");
      }
    }
    return null;  
  }
  
  
   /**
   * It builds the Application Version in the model.
   * @exception MiningModelException
   */
  protected String buildApplicationVersion() throws MiningModelException {
    if (header != null){
      Element el = (Element)header.getElementsByTagName("Application").item(0);
      if (el != null){
        // The version is read with plain DOM getAttribute, so a present Application without a
        // version yields "" rather than null.
        return el.getAttribute("version");
      }
    }
    return null; 
  }
  
  /**
   * It builds a centroid-based cluster.
   * @exception ClusteringModelException
   */
  private CentroidBasedCluster buildCentroidCluster(Element cluster) throws ClusteringModelException{
    
    // A centroid cluster is a name plus the numeric coordinates found in its first Array
    // descendant.
    String name = XMLUtility.getAttribute(cluster, "name");
    
    Element array = (Element)cluster.getElementsByTagName("Array").item(0);
    String n = array.getAttribute("n"); //it can verify the size
    // The values are taken from the Array's first child node, which is expected to be the text
    // holding whitespace-separated numbers.
    String arrayValues = array.getChildNodes().item(0).getNodeValue();
    //Tokenize the value
    StringTokenizer tokenizer = new StringTokenizer(arrayValues.trim());
    String itemStr="";
    
    // The declared length is checked only when n is present. It is parsed as a double, so n="3"
    // and n="3.0" both match "1.0 2.5 4", while n="2" throws.
    if (!n.equals("") && Double.parseDouble(n) != tokenizer.countTokens()){
        throw new ClusteringModelException("Illegal PMML Clustering Model: array length mismatch <"+n+"> for cluster.",
                                        null, ClusteringModelException.INVALID_PMML_DOCUMENT);    
    }
    
    // The array is sized from the token count, which the check above has tied to n when n was
    // given.
    double[] values = new double[tokenizer.countTokens()];
    int i = 0;
    // parse tokens into doubles
    while (tokenizer.hasMoreTokens()) {
        itemStr = tokenizer.nextToken();
        // A token that is not a number makes the Double constructor throw NumberFormatException,
        // which is not wrapped in a ClusteringModelException.
        values[i] = (new Double(itemStr)).doubleValue();
        i++;
    }
    
    return new CentroidBasedCluster(name, values);
  }
  
  /**
   * It builds the clustering description in the model.
   * @exception MiningModelException
   */
  protected ClusterDescription buildClusterDescription() throws ClusteringModelException {
    // ClusteringField elements are searched among all descendants of the clustering model; at
    // least one is required.
    NodeList clustering_fields = clustering_model.getElementsByTagName("ClusteringField");
    if (clustering_fields.getLength() == 0){
        String msg = "Incompatible PMML document: no ClusteringFields found!";
        throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_PMML_DOCUMENT);    
    }
    ClusterDescription ris = new ClusterDescription(is_center_based);
    
    // A CenterFields element is required whatever the model class, and only the first one is used.
    NodeList n = clustering_model.getElementsByTagName("CenterFields");
    if (n.getLength() == 0) {
      String msg = "Incompatible PMML document: no CenterField found for centroid-based clustering!";
      throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_PMML_DOCUMENT);    
    }
    
    int i;
    Element center_fields = (Element)n.item(0);
    
    NodeList derived_fields = center_fields.getElementsByTagName("DerivedField");  
    // Fields are added to the description in the document order of the ClusteringField elements.
    for (i = 0; i < clustering_fields.getLength(); i++){
      
      Element clustering_field = (Element)clustering_fields.item(i);
      String str;
      Vector index = new Vector();
      int j, k;
      Element derived_field = null;
      // Every DerivedField under CenterFields whose first child names the same field, ignoring
      // case, is collected. For field="color" with three NormDiscrete entries for red, green and
      // blue, index ends up holding 0, 1 and 2.
      for (j = 0 ; j < derived_fields.getLength(); j++){
       
        derived_field = (Element)derived_fields.item(j);
        str = XMLUtility.getAttribute((Element)XMLUtility.getFirstChild(derived_field), "field");
        
        if (XMLUtility.getAttribute(clustering_field, "field").equalsIgnoreCase(str)){
          index.add(new Integer(j));
        }
      }
      
      // Each ClusteringField must be matched by at least one center entry, otherwise the whole
      // description fails.
      if (index.size() == 0){
        String msg = "Incompatible PMML document: no CenterField match a ClusteringField!";
        throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_PMML_DOCUMENT);
      }
      
      // The collected indexes are turned back into elements in the order found, which later fixes
      // the order of discrete categories.
      Element[] d_f = new Element[index.size()];
      for (k = 0; k < index.size(); k++){
        d_f[k] = (Element)derived_fields.item(((Integer)index.get(k)).intValue());
      }
      
      ClusteringField field = buildClusteringField(clustering_field, d_f);
      ris.addField(field);
    }
    
    return ris;
  }
  
  /**
   * It builds a clustering field.
   * @exception MiningModelException
   */
  private ClusteringField buildClusteringField(Element clustering_field, Element[] derived_field) throws ClusteringModelException {
    //normDiscrete or normContinue
     Element el  = (Element)XMLUtility.getFirstChild(derived_field[0]);
     
     // The kind of field is decided by the first matched entry only: NormDiscrete passes every
     // matched entry, while NormContinuous passes just the first entry's normalization element.
     if (el.getTagName().equals("NormDiscrete")) {
        return buildDiscreteClusteringField(derived_field, clustering_field);
     }
     else if (el.getTagName().equals("NormContinuous")) {
        return buildContinuousClusteringField(el, clustering_field);    
     }
     else  {
        // Any other normalization tag is rejected with the same message used when no center entry
        // matches.
        String msg = "Incompatible PMML document: no CenterField match a ClusteringField!";
        throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_PMML_DOCUMENT);  
     }
    
  }
  
  /**
   * It builds all clusters.
   * @exception ClusteringModelException
   */
  protected Cluster[] buildClusters() throws ClusteringModelException {
    // The result array has one slot per Cluster element found anywhere under the clustering model,
    // filled in document order.
    NodeList clusters = clustering_model.getElementsByTagName("Cluster");
    Cluster[] ris = new Cluster[clusters.getLength()];
    for (int i = 0; i < clusters.getLength(); i++){
      // The single model-wide flag decides how every cluster is parsed, so a document cannot mix
      // centroid and distribution clusters.
      if (is_center_based)
        ris[i] = buildCentroidCluster((Element)clusters.item(i));
      else
        ris[i] = buildDistributionCluster ((Element)clusters.item(i));   
    }
    return ris;
  }

  
  /**
   * It builds a comparison measure.
   * @exception ClusteringModelException
   */
  protected ComparisonMeasure buildComparisonMeasure(ClusterDescription d) throws ClusteringModelException {
    // Only the first ComparisonMeasure is read, and the measure type comes from its first child
    // element.
    Element comparison_measure = (Element)clustering_model.getElementsByTagName("ComparisonMeasure").item(0);
    
    boolean is_distance = false;
    if (comparison_measure.getAttribute("kind").equals("distance"))
      is_distance = true; 
    
    Element function = (Element)XMLUtility.getFirstChild(comparison_measure);
    
    // An Extension is supported only when its first child is X-EMDistance; the numbers are then
    // read from the first Array inside the Extension.
    if (function.getTagName().equals("Extension")){
      
      Element function2 = (Element)XMLUtility.getFirstChild(function);
      if (function2.getTagName().equals("X-EMDistance")){
        
        Element array = (Element)function.getElementsByTagName("Array").item(0);
        String n = array.getAttribute("n"); //it can verify the size
        String arrayValues = array.getChildNodes().item(0).getNodeValue();
        //Tokenize the value
        StringTokenizer tokenizer = new StringTokenizer(arrayValues.trim());
        String itemStr="";
        
        // As with cluster centers, n is compared with the token count only when present, e.g.
        // n="4" with four numbers passes.
        if (!n.equals("") && Double.parseDouble(n) != tokenizer.countTokens()){
            throw new ClusteringModelException("Illegal PMML Clustering Model: predicate set length mismatch <"+n+"> for cluster.",
                                           null, ClusteringModelException.INVALID_PMML_DOCUMENT);    
        }
    
        double[] values = new double[tokenizer.countTokens()];
        int i = 0;
        // parse tokens into doubles
        while (tokenizer.hasMoreTokens()) {
        itemStr = tokenizer.nextToken();
        values[i] = (new Double(itemStr)).doubleValue();
          i++;
        }
        return new EM_DISTANCE(values);
      }
      else{
        String msg =  new StringBuffer("Incompatible PMML document: unsupported comparison measure ").append(function.getTagName()).toString();
        throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_PMML_DOCUMENT); 
      }
    }
    
    // The remaining measures are chosen by exact, case-sensitive tag name, and each receives the
    // cluster description it will work on.
    if (function.getTagName().equals("euclidean")){
      return new EUCLIDEAN(d);
    }
    else if (function.getTagName().equals("squaredEuclidean")){
      return new SQUARED_EUCLIDEAN(d);
    }
    else if (function.getTagName().equals("cityBlock")){
      return new CITY_BLOCK(d);
    }
    else if (function.getTagName().equals("chebychev")){
      return new CHEBYCHEV(d);
    } 
    else if (function.getTagName().equals("minkowski")){
      // The p-parameter must be an integer string: "2" gives p = 2, while "2.5" or a missing
      // attribute makes the Integer constructor throw NumberFormatException.
      int p_param = (new Integer(function.getAttribute("p-parameter"))).intValue();
      return new MINKOWSKI(d, p_param);
    } 
    else if (function.getTagName().equals("simpleMatching")){
      return new SIMPLE_MATCHING(d);
    }
    else if (function.getTagName().equals("jaccard")){
      return new JACCARD(d);
    } 
    else if (function.getTagName().equals("tanimoto")){
      return new TANIMOTO(d);
    }
    else if (function.getTagName().equals("binarySimilarity")){
      // All eight binarySimilarity parameters are parsed as doubles; a missing one reads as "",
      // which makes the Double constructor throw NumberFormatException.
      double c00 = (new Double(function.getAttribute("c00-parameter"))).doubleValue();
      double c01 = (new Double(function.getAttribute("c01-parameter"))).doubleValue();
      double c10 = (new Double(function.getAttribute("c10-parameter"))).doubleValue();
      double c11 = (new Double(function.getAttribute("c11-parameter"))).doubleValue();
      double d00 = (new Double(function.getAttribute("d00-parameter"))).doubleValue();
      double d01 = (new Double(function.getAttribute("d01-parameter"))).doubleValue();
      double d10 = (new Double(function.getAttribute("d10-parameter"))).doubleValue();
      double d11 = (new Double(function.getAttribute("d11-parameter"))).doubleValue();
    
      return new BINARY_SIMILARITY(d, c00, c01, c10, c11, d00, d01, d10, d11);
    }
    else {
        // Any other tag, including a misspelled or differently cased one, is reported as
        // unsupported.
        String msg = new StringBuffer("Incompatible PMML document: unsupported comparison measure ").append(function.getTagName()).toString();
        throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_PMML_DOCUMENT); 
    }
  }
  
  /**
   * It builds a continuous clustering field.
   * @exception MiningModelException
   */
  private ContinuousClusteringField buildContinuousClusteringField(Element norm_continue, Element cluster_field) throws ClusteringModelException{
    
    // The field name is resolved through the mining schema or the transformation dictionary, so a
    // derived center field is stored under its source field name.
    String name = matchFieldName(XMLUtility.getAttribute(cluster_field, "field"));
    
    String function_name = cluster_field.getAttribute("compareFunction");
    
    AttributeComparisonMeasure f = null;
    // The compare function is optional; with no attribute the field is built with a null function.
    if (!function_name.equalsIgnoreCase("")) 
        f = getComparisonFunction(function_name, cluster_field);
    
    String weight = cluster_field.getAttribute("fieldWeight");
    String similarity = cluster_field.getAttribute("similarityScale");
    
    ContinuousClusteringField ris = new ContinuousClusteringField(name, f);
    
    // Weight and similarity scale are applied only when present, otherwise the field keeps
    // whatever defaults its constructor sets.
    if (!weight.equals(""))
        ris.setFieldWeight((new Double(weight)).doubleValue());
       
    if (!similarity.equals(""))
        ris.setSimilarityScale((new Double(similarity)).doubleValue());
        
    NodeList list = norm_continue.getElementsByTagName("LinearNorm");
    
    // Each LinearNorm adds one (orig, norm) point in document order, e.g. orig=0/norm=0 and
    // orig=100/norm=1 describe a scaling of 0..100 onto 0..1.
    for (int i = 0; i < list.getLength(); i++){
        double d1 = (new Double(((Element)list.item(i)).getAttribute("orig"))).doubleValue();
        double d2 = (new Double(((Element)list.item(i)).getAttribute("norm"))).doubleValue();
        
        ris.addPoint(d1, d2);
    }
    
    return ris;
  }
  
  /**
   * It builds the Copyright Information in the model.
   * @exception MiningModelException
   */
  protected String buildCopyright() throws MiningModelException {
    if (header != null)
      return header.getAttribute("copyright");
    else return null;
  }
  
  
  
  /**
   * It builds a Data Dictionary of the ZENRIMEX-MDL Data Model.
   * @return the data dictionary
   * @exception MiningModelException
   */
  protected DataDictionary buildDataDictionary() throws MiningModelException {
    // A document without DataDictionary yields an empty dictionary instead of null.
    if (data_dictionary == null)
      return new DataDictionary();
    else return PMMLUtility.buildDataDictionary(data_dictionary);
  }
  
  
  
   
   /**
   * It builds a discrete clustering field.
   * @exception MiningModelException
   */
  private DiscreteClusteringField buildDiscreteClusteringField(Element[] norm_discrete, Element cluster_field) throws ClusteringModelException {
    // The name is resolved the same way as for continuous fields before the categories are read.
    String name = matchFieldName(XMLUtility.getAttribute(cluster_field, "field"));
    
    String[] categories = new String[norm_discrete.length];
    
    // One category per matched center entry, taken from the value of its first child, so entries
    // for red, green and blue give the categories [red, green, blue] in that order.
    for (int i = 0; i < norm_discrete.length; i++){
      String value = XMLUtility.getAttribute((Element)XMLUtility.getFirstChild(norm_discrete[i]), "value");
      categories[i] = value;
      // The empty check comes after the assignment, but the method throws before the array is ever
      // used.
      if (value.equals("")){
        String s = new StringBuffer("Invalid discrete field. No value specified for field ").append(name).toString();
        throw new ClusteringModelException(s, null, ClusteringModelException.INVALID_PMML_DOCUMENT);
      }
    }
    
    String function_name = cluster_field.getAttribute("compareFunction");
    
    AttributeComparisonMeasure f = null;
    if (!function_name.equalsIgnoreCase("")) 
        f = getComparisonFunction(function_name, cluster_field);
    
    String weight = cluster_field.getAttribute("fieldWeight");
    String similarity = cluster_field.getAttribute("similarityScale");
    
    DiscreteClusteringField ris = new DiscreteClusteringField(name, f, categories);
    
    if (!weight.equals(""))
        ris.setFieldWeight((new Double(weight)).doubleValue());
    
    if (!similarity.equals(""))
        ris.setSimilarityScale((new Double(similarity)).doubleValue());
    
    return ris;
  }
 
   /**
   * It builds a distribution-based cluster.
   * @exception ClusteringModelException
   */
  private DistributionBasedCluster buildDistributionCluster(Element cluster) throws ClusteringModelException{
    
    // A distribution cluster is built from statistics on the fields listed in its first Partition.
    String name = XMLUtility.getAttribute(cluster, "name");
    
    Element partition = (Element)cluster.getElementsByTagName("Partition").item(0);
    if (partition == null){
      String msg = "Incompatible PMML document: no Partition element found for Distribution-Based Clustering!";
      throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_PMML_DOCUMENT);
    }
    // Each PartitionFieldStats contributes one statistic, chosen by the tag of its first child
    // element; other tags are skipped without error.
    NodeList fields = partition.getElementsByTagName("PartitionFieldStats");
    
    ClusterStatistic stat = new ClusterStatistic(name);
    
    for (int i = 0; i < fields.getLength(); i++){
      
      String field_name = XMLUtility.getAttribute((Element)fields.item(i), "field");
      Element el = (Element)XMLUtility.getFirstChild((Element)fields.item(i)); //Array or NumericInfo
      
      if (el.getTagName().equals("Array")){
      
        String n = el.getAttribute("n"); //the size is not checked
        // The counts are the whitespace-separated numbers in the Array's first child text.
        String arrayValues = el.getFirstChild().getNodeValue();
        //Tokenize the value
        StringTokenizer tokenizer = new StringTokenizer(arrayValues.trim());
        String itemStr="";
        // parse tokens into doubles
        int k = 0;
        DiscreteStatisticField f  = new DiscreteStatisticField(field_name);
        // Discrete statistics need the DataField with the exact same name, because its Value
        // elements give the category labels.
        Element data_field = getFieldFromDataDictionary(field_name);
        if (data_field == null){
           String msg = new StringBuffer("Incompatible PMML document: no DataField match the ClusteringField ").append(name).toString();
           throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_PMML_DOCUMENT);
        }
        
        NodeList list = data_field.getElementsByTagName("Value");
        String[] categories = new String[list.getLength()];
        for (int m = 0; m < list.getLength(); m++)
          categories[m] = XMLUtility.getAttribute((Element)list.item(m), "value");
        // The k-th number is paired with the k-th Value of the DataField: Values a, b, c with "5 3
        // 2" give a→5, b→3, c→2.
        while (tokenizer.hasMoreTokens()) {
           itemStr = tokenizer.nextToken();
           double value = (new Double(itemStr)).doubleValue();
           f.addValue(categories[k], value);
           k++;
        }
        stat.addStatisticField(f);
      }
      
      if (el.getTagName().equals("NumericInfo")){
        // Continuous statistics need both mean and standardDeviation; a missing one reads as ""
        // and makes the Double constructor throw NumberFormatException.
        double m = (new Double(el.getAttribute("mean"))).doubleValue();
        double s = (new Double(el.getAttribute("standardDeviation"))).doubleValue();
        stat.addStatisticField(new ContinuousStatisticField(field_name, m, s));
      }
    }
    
    DistributionBasedCluster ris = new DistributionBasedCluster(name, stat);
    
    return ris;
  }
  
  
 
   /**
   * It builds the Mining Schema in the model.
   * @exception MiningModelException
   */
  protected MiningSchema buildMiningSchema() throws MiningModelException {
    // A clustering model without MiningSchema yields an empty schema instead of null.
    if (mining_schema == null)
      return new MiningSchema();
    else
      return PMMLUtility.buildMiningSchema(mining_schema);
  }
  
  
  /**
   * It builds the Model Name in the model.
   * @exception MiningModelException
   */
  protected String buildModelName() throws MiningModelException {
    return model_name;
  }
  
  /**
   * It builds the PMML Version in the model.
   * @exception MiningModelException
   */
  protected String buildPMMLVersion() throws MiningModelException {
    return pmml_version;
  }
  
  
   /**
   * It gets an attribute comparison measure function.
   * @exception ClusteringModelException
   */
   private AttributeComparisonMeasure getComparisonFunction(String function_name, Element cluster_field) throws ClusteringModelException{
    //check if it is a function for discrete field, or for continuous field, or symbolic (table case)
    if (function_name.equalsIgnoreCase("absDiff"))
        return new ABS_DIFF();
    else if (function_name.equalsIgnoreCase("gaussSim") || function_name.equalsIgnoreCase("gaussSimm")){
        // gaussSim and its spelling gaussSimm both need similarityScale, which becomes the
        // parameter of the Gaussian similarity.
        String sim = cluster_field.getAttribute("similarityScale");
        if (sim.equals("")){
            String s = "Attribute similarityScale is required for gaussSimm distance measure.";
            throw new ClusteringModelException(s, null, ClusteringModelException.INVALID_PMML_DOCUMENT);
        }
        // The similarity scale must parse as a number, e.g. "0.5"; a non-numeric value makes the
        // Double constructor throw NumberFormatException.
        return new GAUSS_SIM(new Double(sim));
    }
    else  if (function_name.equalsIgnoreCase("delta"))
        return new DELTA();
    else if  (function_name.equalsIgnoreCase("equal"))
        return new EQUAL();
    else if  (function_name.equalsIgnoreCase("table")){
        SymmetricMatrix matrix = null;
    	try{
       		matrix = getSimilarityMatrix(cluster_field);
	}
	catch (MiningModelException e){
        	// Errors from reading the matrix are rethrown as ClusteringModelException with the
        	// same message, detail and code, so callers see a single exception type.
        	throw new ClusteringModelException(e.getErrorMessage(), e.getDetailErrorMessage(), e.getErrorCode());  
        }
        return new SIMILARITY_MATRIX(matrix);
    }
    else{
    	// Names are compared ignoring case, so "ABSDIFF" and "absDiff" select the same function;
    	// anything unknown is rejected.
    	String s = new StringBuffer("Unsupported attribute comparison function: ").append(function_name).toString();
        throw new ClusteringModelException(s, null, ClusteringModelException.INVALID_PMML_DOCUMENT); 
    }
  }
  
  
  /**
   * It gets the PMML element DataField which corresponds to the PMML field.
   * It returns null if no correlation is found.
   */
  private Element getFieldFromDataDictionary(String name){
      String name2;
      NodeList list;
      //Get the field name corresponding to that one
      list = data_dictionary.getElementsByTagName("DataField");
      for (int j = 0; j < list.getLength(); j++){
        name2 = XMLUtility.getAttribute((Element)list.item(j), "name");
        if (name.equals(name2)){
          return (Element)list.item(j);
        }
      }
      return null;
  }
  
  /**
   * It gets a similarity matrix for a symbolic attribute.
   * @exception MiningModelException
   *
   */
  private SymmetricMatrix getSimilarityMatrix(Element cluster_field) throws MiningModelException{
    // Only the first Comparisons element of the clustering field and the first Matrix inside it
    // are read.
    NodeList l = cluster_field.getElementsByTagName("Comparisons");
    
    if (l.getLength() == 0 ){
      String s = "Similarity Matrix is required for table distance measure.";
      throw new ClusteringModelException(s, null, ClusteringModelException.INVALID_PMML_DOCUMENT); 
    }
    
    Element el = (Element)l.item(0);
    
    Element matrix = (Element)el.getElementsByTagName("Matrix").item(0);
    
    // Only matrices with kind "symmetric", in any case, are accepted, since values are stored in a
    // symmetric structure.
    if (!matrix.getAttribute("kind").equalsIgnoreCase("symmetric")){
      String s = "Similarity Matrix must be symmetric.";
      throw new ClusteringModelException(s, null, ClusteringModelException.INVALID_PMML_DOCUMENT); 
    }
    
    int l2 = (new Integer(matrix.getAttribute("numberOfRows"))).intValue();
    
    
    //Get the symbolic field
    int j, index = -1;
    // The raw field attribute is used here, not the name resolved by matchFieldName, so it must
    // name a DataField directly.
    String name = XMLUtility.getAttribute(cluster_field, "field");
    NodeList list, list2;
    String name2;
    
    list = data_dictionary.getElementsByTagName("DataField");
      for (j = 0; j < list.getLength(); j++){
        name2 = XMLUtility.getAttribute((Element)list.item(j), "name");
        if (name.equals(name2)){
          index = j;
          break;
        }
      }
      
      if (index == -1){
        String msg = new StringBuffer("Illegal PMML document: no mining field match the center field ").append(name).toString();
        throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_PMML_DOCUMENT);  
      }
    
    Element data_field = (Element)list.item(index); //Get the field element
    
    // The matrix is indexed by category labels, so the DataField must be categorical and its Value
    // elements define both the labels and their order.
    if (!data_field.getAttribute("optype").equalsIgnoreCase("categorical")){
      String s = "Similarity Matrix only for categorical attributes!";
      throw new ClusteringModelException(s, null, ClusteringModelException.INVALID_PMML_DOCUMENT);
    }
    
    list2 = data_field.getElementsByTagName("Value");
    
    String[] categories = new String[list2.getLength()] ;
    for (int i = 0; i < list2.getLength(); i++)
        categories[i] = XMLUtility.getAttribute((Element)list2.item(i), "value");
    
    //Construct the matrix
    SymmetricMatrix ris = new SymmetricMatrix(categories);
    
    //fill the lower triangle of the matrix
    for (j = 0; j < categories.length; j++){
        Element array = (Element)matrix.getElementsByTagName("Array").item(j);
        String matrix_values = array.getChildNodes().item(0).getNodeValue();
        StringTokenizer tokeniz = new StringTokenizer(matrix_values);
        for (int k = 0; k < j; k++){
          ris.setValue(categories[j], categories[k], (new Double(tokeniz.nextToken())).doubleValue());
        }
    }
    
    return ris;
  }
  
  
  
  /**
   * It returns the MiningField name for a center field.
   * @exception MiningModelException
   *
   */
  private String matchFieldName(String name) throws ClusteringModelException{
    int index = -1;
    int j;
    String name2;
    
    // A name found among the MiningField elements is returned unchanged.
    NodeList list = mining_schema.getElementsByTagName("MiningField");
    for (j = 0; j < list.getLength(); j++){
        name2 = XMLUtility.getAttribute((Element)list.item(j), "name");
        
        if (name.equals(name2)){
          index = j;
          break;
        }
    }
      
    if (index  == -1){
      if (transformation_dictionary != null){
        
        index = -1;
        // Otherwise the name must be a DerivedField in the transformation dictionary, and the
        // source field named by its first child is returned. For example, "age_norm" defined by
        // NormContinuous field="age" resolves to "age".
        list = transformation_dictionary.getElementsByTagName("DerivedField");
        
        for (j = 0; j < list.getLength(); j++){
            name2 = XMLUtility.getAttribute((Element)list.item(j), "name");
            
            if (name.equals(name2)){
               index = j;
               break;
            }
        }
        
        if (index  == -1){
          String msg = new StringBuffer("Illegal PMML document: no mining field match the center field ").append(name).toString();
          throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_PMML_DOCUMENT);  
        }
        
        Element el = (Element)XMLUtility.getFirstChild((Element)list.item(index));
        
        name = el.getAttribute("field");
        name = XMLUtility.getAttribute(el, "field");
        
        return name;
      }
      else{
        // Without a transformation dictionary, a name missing from the mining schema cannot be
        // resolved.
        String msg = new StringBuffer("Illegal PMML document: no mining field match the center field ").append(name).toString();
        throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_PMML_DOCUMENT);  
      }
    }
    else
      return name;
  }
 
}
