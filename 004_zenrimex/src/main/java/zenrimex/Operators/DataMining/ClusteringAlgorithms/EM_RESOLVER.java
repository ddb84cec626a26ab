package zenrimex.Operators.DataMining.ClusteringAlgorithms;

import java.io.File;
import java.util.Enumeration;

import zenrimex.Core.DataMining.Clustering.ClusterDescription;
import zenrimex.Core.DataMining.Clustering.ClusterStatistic;
import zenrimex.Core.DataMining.Clustering.ClusteringModel;
import zenrimex.Core.DataMining.Clustering.ContinuousStatisticField;
import zenrimex.Core.DataMining.Clustering.DiscreteStatisticField;
import zenrimex.Core.DataMining.Clustering.DistributionBasedCluster;
import zenrimex.Core.DataMining.Clustering.EM_DISTANCE;
import zenrimex.Core.DataMining.Clustering.EmptyClusteringFactory;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningField;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatistics;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.DataSources.NominalStatistic;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.clusterers.EM;
import weka.core.Instances;

/**
 * Runs Weka EM and turns the result into a distribution-based clustering model: one Gaussian per
 * numeric attribute and one value distribution per nominal attribute in each cluster, compared
 * with EM_DISTANCE and the cluster priors. Call readSettings, then inputFormatting, then execute,
 * then outputFormatting, because each step reads fields set by the earlier ones.
 */
public class EM_RESOLVER implements ClusteringAlgorithmResolverTask
{
 private Integer k;
 private Integer max_iterations;
 private String xml_dest;
 private DataStatistics statistic;
 private Instances data;
 private String model_name;
 private MiningSchema mining_schema;
 private DataDictionary data_dictionary;

 public EM_RESOLVER()
 {
 }

 /**
  * Builds one statistic per cluster, named "Cluster_i". Numeric fields take EM's mean and standard
  * deviation; nominal fields take the counts of each value weighted by the membership of every
  * instance in the cluster. Attribute j in the statistics is assumed to sit at position j in the
  * Weka instances.
  */
 private ClusterStatistic[] buildStatistics(EM em) throws Exception
 {
    int num_clusters = em.numberOfClusters();
    double[][][] numeric = em.getClusterModelsNumericAtts();
    double[] priors = em.getClusterPriors();

    double[][] membership = new double[data.numInstances()][];
    for (int n = 0; n < data.numInstances(); n++)
        membership[n] = em.distributionForInstance(data.instance(n));

    ClusterStatistic[] a_stat = new ClusterStatistic[num_clusters];
    for (int i = 0; i < num_clusters; i++)
    {
        ClusterStatistic stat = new ClusterStatistic("Cluster_"+i);
        stat.setClusterPriors(priors[i]);
        for (int j = 0; j < statistic.getNumAttributes(); j++)
        {
            AttributeStatisticManager attr = statistic.getStatistics()[j];
            if (attr.getType().equals(AttributeType.NUMERIC))
                stat.addStatisticField(new ContinuousStatisticField(attr.getName(),numeric[i][j][0],numeric[i][j][1]));
            if (attr.getType().equals(AttributeType.NOMINAL))
            {
                DiscreteStatisticField field = new DiscreteStatisticField(attr.getName());
                Enumeration values = ((NominalStatistic)attr).getValues();
                while (values.hasMoreElements())
                {
                    String value = (String)values.nextElement();
                    double count = 0;
                    for (int n = 0; n < data.numInstances(); n++)
                        if (!data.instance(n).isMissing(j) && data.instance(n).stringValue(j).equals(value))
                            count += membership[n][i];
                    field.addValue(value,count);
                }
                stat.addStatisticField(field);
            }
        }
        a_stat[i] = stat;
    }

	return a_stat;
 }

 public Object execute(Object instances) throws ZENRIMEXOperatorException,ZENRIMEXCoreException
 {
    EM em = null;

    try
    {
        em = new EM();
        // Without a number of clusters Weka's default (-1) lets EM choose it by cross-validation.
        if (k != null)
            em.setNumClusters(k.intValue());
        if (max_iterations != null)
            em.setMaxIterations(max_iterations.intValue());

        try
        {
            em.buildClusterer((Instances)instances);
        }
        catch (OutOfMemoryError err)
        {
            throw new ZENRIMEXOperatorException("Out of Memory Error!!!",null,ZENRIMEXOperatorException.OUT_OF_MEMORY);
        }
    }
    catch(ZENRIMEXOperatorException ex)
    {
        throw ex;
    }
    catch(Exception ex)
    {
        String msg = "Error in EM: can't build clusters";
        String msg2 = ex.toString();
        
        throw new ZENRIMEXOperatorException(msg,msg2,ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
    }

    return em;
 }

 /**
  * EM writes no temporary files, so this returns an empty array rather than null.
  */
 public String[] getTmpFiles()
 {
 	String[] ris = new String[0];

 	return ris;
 }

 /**
  * Caches the statistics, data dictionary and mining schema that outputFormatting needs later, and
  * fails on any string attribute.
  */
 public Object inputFormatting(InternalTableManager instances) throws ZENRIMEXOperatorException,ZENRIMEXCoreException
 {
 	statistic = (DataStatistics)instances.getStatistic();
 	model_name = statistic.getRelationName()+"_clusters";
 	int s = statistic.getNumberOfStringAttributes();
	if (s != 0)
		throw new ZENRIMEXOperatorException("Error in EM: no string attributes are allowed!",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
 	data_dictionary = new DataDictionary(statistic);
	mining_schema = new MiningSchema();
	for (int j = 0; j < statistic.getNumAttributes(); j++)
	{
		AttributeStatisticManager attr = statistic.getStatistics()[j];
		mining_schema.addField(new MiningField(attr.getName(), MiningField.ACTIVE));
	}

	data = (Instances)instances.load(-1);
 	return data;
 }

 /**
  * Writes the model to xml_dest and overwrites an existing file. The model is created before its
  * clusters, so cluster i gets identifier i and EM_DISTANCE finds its prior at position i.
  */
 public ClusteringModel outputFormatting(Object clusters) throws ZENRIMEXOperatorException,ZENRIMEXCoreException
 {
	EM em = (EM)clusters;
	ClusterStatistic[] stat;
	double[] priors;
	try
	{
		stat = buildStatistics(em);
		priors = em.getClusterPriors();
	}
	catch(Exception ex)
	{
		throw new ZENRIMEXOperatorException("Error in EM: can't read the clusters",ex.toString(),ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
	}

 	File f = new File(xml_dest);
 	ClusterDescription descr = new ClusterDescription(statistic,null,false);
	EmptyClusteringFactory fact = new EmptyClusteringFactory(f,data_dictionary,mining_schema,new EM_DISTANCE(priors),descr);
	fact.setOverwrite(true);
	fact.setAlgorithmName("EM (Weka implementation)");
	fact.setModelName(model_name);
	ClusteringModel output = (ClusteringModel)fact.newInstance();

	for (int i = 0; i < stat.length; i++)
		output.addCluster(new DistributionBasedCluster("Cluster_"+i,stat[i]));

	return output;
 }

 /**
  * xml_dest is the configured name appended to the clustering-model repository path.
  */
 public void readSettings(ZENRIMEXOperatorSettings settings) throws ZENRIMEXCoreException, ZENRIMEXOperatorException
 {
    this.xml_dest = ZENRIMEXObjectType.PMML_CLUSTERING_MODEL.getRepositoryPath()+
				((EM_SETTINGS)settings).getXMLDestination();
	this.k = ((EM_SETTINGS)settings).getNumberOfClusters();
	this.max_iterations = ((EM_SETTINGS)settings).getMaxNumberOfIterations();

    System.out.println("------------------------------------------");
    System.out.println("EM PARAMETERS: ");
    System.out.println("XML Destination - "+this.xml_dest);
    System.out.println("k - "+this.k);
    System.out.println("Max number of iterations - "+this.max_iterations);
    System.out.println("------------------------------------------");
 }
}
