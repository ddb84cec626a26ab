/*
 * Runs Weka's SimpleKMeans on a loaded table and turns the result into a clustering model.
 * readSettings sets k and the output path. inputFormatting rejects string attributes and records
 * the statistics, data dictionary and mining schema. execute builds the clusterer and records how
 * many clusters it has. outputFormatting reads all of these fields, so each must be set before it
 * runs. It builds one CentroidBasedCluster per centroid, with coordinates from
 * getClusterCoordinate and per-attribute statistics from buildStatistics, and adds them to a model
 * created by EmptyClusteringFactory at the destination file.
 */
package zenrimex.Operators.DataMining.ClusteringAlgorithms;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Core.DataMining.Clustering.ABS_DIFF;
import zenrimex.Core.DataMining.Clustering.AttributeComparisonMeasure;
import zenrimex.Core.DataMining.Clustering.CentroidBasedCluster;
import zenrimex.Core.DataMining.Clustering.ClusterDescription;
import zenrimex.Core.DataMining.Clustering.ClusterStatistic;
import zenrimex.Core.DataMining.Clustering.ClusteringModel;
import zenrimex.Core.DataMining.Clustering.ClusteringModelException;
import zenrimex.Core.DataMining.Clustering.ContinuousClusteringField;
import zenrimex.Core.DataMining.Clustering.ContinuousStatisticField;
import zenrimex.Core.DataMining.Clustering.DELTA;
import zenrimex.Core.DataMining.Clustering.DiscreteClusteringField;
import zenrimex.Core.DataMining.Clustering.DiscreteStatisticField;
import zenrimex.Core.DataMining.Clustering.EUCLIDEAN;
import zenrimex.Core.DataMining.Clustering.EmptyClusteringFactory;
import zenrimex.Core.DataMining.Clustering.StatisticField;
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

import weka.clusterers.SimpleKMeans;
import weka.core.Attribute;
import weka.core.Instance;
import weka.core.Instances;

public class KMEANS_RESOLVER implements ClusteringAlgorithmResolverTask
{
 private int k;
 private String xml_dest;
 /**
  * Table statistics captured by inputFormatting; buildStatistics takes attribute j here to be
  * attribute j of the clusterer's centroids.
  */
 private DataStatistics statistic;
 /**
  * Cluster count reported by the built clusterer, set in execute; it sizes the array
  * buildStatistics returns.
  */
 private int num_clusters;
 private int num_attributes;
 private String model_name;
 /**
  * Lists every table attribute as ACTIVE; built by inputFormatting.
  */
 private MiningSchema mining_schema;
 private DataDictionary data_dictionary;

 public KMEANS_RESOLVER()
 {
 }

 /**
  * Builds one ClusterStatistic per cluster, named Cluster_i to match the names outputFormatting
  * gives. A numeric attribute gets the centroid mean and standard deviation from
  * getNumericEstimator. A nominal attribute gets, for each value in the table statistic, the count
  * Weka recorded for that value in the cluster.
  */
 private ClusterStatistic[] buildStatistics(SimpleKMeans clusters) throws ZENRIMEXOperatorException
 {
    ClusterStatistic[] a_stat = new ClusterStatistic[num_clusters];
    // Indexed as [cluster][attribute][value position in the Weka attribute].
    int[][][] discrete_dis = clusters.getClusterNominalCounts();
    double [][][] numeric_dis = this.getNumericEstimator(clusters.getClusterCentroids(),clusters.getClusterStandardDevs());
    for (int i = 0; i < a_stat.length; i++)
    {
        ClusterStatistic stat = new ClusterStatistic("Cluster_"+i);
        StatisticField field = null;
        for (int j = 0; j < statistic.getNumAttributes(); j++)
        {
            AttributeStatisticManager attr = statistic.getStatistics()[j];
            // The two checks are independent, so an attribute that is neither numeric nor nominal
            // adds no field.
            if (attr.getType().equals(AttributeType.NUMERIC))
            {
                double mean = numeric_dis[i][j][0];
                double std_dev = numeric_dis[i][j][1];
                field = new ContinuousStatisticField(attr.getName(),mean,std_dev);
                stat.addStatisticField((ContinuousStatisticField)field);
            }
            if (attr.getType().equals(AttributeType.NOMINAL))
            {
                field = new DiscreteStatisticField(attr.getName());
                Enumeration values = ((NominalStatistic)attr).getValues();
                int k = 0;
                while (values.hasMoreElements())
                {
                    String value = (String)values.nextElement();
                    // The table statistic and the Weka attribute may list values in different
                    // orders, so the count index is found by name, ignoring case, rather than by
                    // enumeration position.
                    int new_index = getCategoryPosition(clusters.getClusterCentroids(),j,value);
                    double count = discrete_dis[i][j][new_index];
                    ((DiscreteStatisticField)field).addValue(value,count);
                    k++;
                }

                stat.addStatisticField((DiscreteStatisticField)field);
            }
        }
        a_stat[i] = stat;
    }
    
	return a_stat;
 }


 /**
  * Builds a SimpleKMeans with k clusters on the Instances from inputFormatting and returns the
  * clusterer itself, which outputFormatting then reads.
  */
 public Object execute(Object instances) throws ZENRIMEXOperatorException,ZENRIMEXCoreException
 {
    SimpleKMeans kmeans = null;

    try
    {
        kmeans = new SimpleKMeans(); 
        kmeans.setNumClusters(k);
        // Keeps per-cluster standard deviations, which buildStatistics reads through
        // getClusterStandardDevs.
        kmeans.setDisplayStdDevs(true);
        
        try
        {
            kmeans.buildClusterer((Instances)instances);
        }
        catch (OutOfMemoryError err)
        {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; it
            // becomes an operator exception with the OUT_OF_MEMORY code.
            throw new ZENRIMEXOperatorException("Out of Memory Error!!!",null,ZENRIMEXOperatorException.OUT_OF_MEMORY);
        }
        
        num_clusters = kmeans.numberOfClusters();
    }
    catch(ZENRIMEXOperatorException ex)
    {
        // Rethrown unchanged so the out-of-memory code is not rewrapped by the generic handler
        // below.
        throw ex;
    }
    catch(Exception ex)
    {
        // Any other library failure becomes an external-library error carrying the cause's text as
        // detail.
        String msg = "Error in KMeans: can't build clusters";
        String msg2 = ex.toString();
        
        throw new ZENRIMEXOperatorException(msg,msg2,ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
    }

    return kmeans;
 }

 /**
  * Returns an empty array: this resolver writes no temporary files.
  */
 public String[] getTmpFiles()
 {
 	String[] ris = new String[0];

 	return ris;
 }

 /**
  * Returns the zero-based position of category among the attribute's declared values, compared
  * ignoring case, or -1 when none matches; for values {low, mid, high}, "MID" gives 1.
  */
 private static int getCategoryPosition(Instances centroid,int attribute_index,String category)
    {
        Attribute attr = centroid.attribute(attribute_index);
        Enumeration values = attr.enumerateValues();
        int ris = -1;
        while (values.hasMoreElements())
        {
            ris++;
            String cat = (String)values.nextElement();
            if (cat.equalsIgnoreCase(category))
                return ris;
        }

        return -1;
    }

 
 /**
  * Flattens a centroid into the model's coordinate vector, attribute by attribute. A nominal
  * attribute adds the whole array its DiscreteClusteringField returns for the centroid's value. A
  * numeric attribute adds one value, normalized by its ContinuousClusteringField. One numeric
  * attribute plus a nominal one whose distribution has three entries gives four coordinates.
  */
 private double[] getClusterCoordinate(Instance centroid,ClusterDescription centroid_desc) throws ClusteringModelException
 {
    Vector v = new Vector();
    for (int i = 0; i < centroid.numAttributes(); i++)
    {
        if (!centroid.attribute(i).isNumeric())//nominal
        {
            String s = centroid.stringValue(i);
            // Fields are looked up by the Weka attribute name, so it must match the name used in
            // the description.
            DiscreteClusteringField f = (DiscreteClusteringField)centroid_desc.getField(centroid.attribute(i).name());
            double[] distr = f.getDistribution(s);
            for (int k = 0; k < distr.length; k++)
                v.add(new Double(distr[k]));
        }
        else
        {
            double d = centroid.value(i);
            ContinuousClusteringField f = (ContinuousClusteringField)centroid_desc.getField(centroid.attribute(i).name());
            v.add(new Double(f.normalize(d)));
        }
    }

    double[] ris = new double[v.size()];
    for (int h = 0; h < v.size(); h++)
        ris[h] = ((Double)v.get(h)).doubleValue();
    
	return ris;
 }

 /**
  * Pairs each attribute with a comparison measure: ABS_DIFF for numeric, DELTA for nominal; an
  * attribute of another type leaves its slot null.
  */
 private ClusterDescription getClusteringDescription() throws ClusteringModelException
 {
    AttributeComparisonMeasure[] measures = new AttributeComparisonMeasure[statistic.getNumAttributes()];
    AttributeStatisticManager[] stat = statistic.getStatistics();
    for (int i = 0; i < statistic.getNumAttributes(); i++)
    {
        if (stat[i].getType().equals(AttributeType.NUMERIC))
            measures[i] = new ABS_DIFF();
        if (stat[i].getType().equals(AttributeType.NOMINAL))
            measures[i] = new DELTA();
    }

    return new ClusterDescription(statistic,measures,true);
 }


 /**
  * Returns [cluster][attribute][0] as the centroid value and [1] as the standard deviation for
  * numeric attributes, and zero in both for nominal ones. The second loop reads attribute types
  * from the centroids, so both sets are expected to share one attribute order.
  */
 private static double[][][] getNumericEstimator(Instances centroid,Instances variances)
    {
        double[][][] ris = new double[centroid.numInstances()][centroid.numAttributes()][2];

        for (int i = 0; i < centroid.numInstances(); i++)
            for (int j = 0; j < centroid.numAttributes(); j++)
                if (centroid.attribute(j).isNumeric())
                    ris[i][j][0] = centroid.instance(i).value(j);
                else
                    ris[i][j][0] = 0; //nominal value

        for (int i = 0; i < variances.numInstances(); i++)
            for (int j = 0; j < variances.numAttributes(); j++)
                if (centroid.attribute(j).isNumeric())
                    ris[i][j][1] = variances.instance(i).value(j);
                else
                    ris[i][j][1] = 0; //nominal value

        return ris;
    }

 

 /**
  * Captures the table statistics and names the model after the relation with a _clusters suffix. A
  * table with any string attribute fails here, before the dictionary, schema and row loading.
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
	num_attributes = statistic.getNumAttributes();

 	return (Instances)instances.load(-1);
 }

 public static void main(String[] args)
 {
 }

 /**
  * Creates the model at xml_dest, overwriting any existing file, with a Euclidean measure over the
  * description. It then adds one cluster per centroid in centroid order, so cluster i gets the
  * name and statistics with index i.
  */
 public ClusteringModel outputFormatting(Object clusters) throws ZENRIMEXOperatorException,ZENRIMEXCoreException
 {
 	File f = new File(xml_dest);
 	ClusterDescription descr = getClusteringDescription();
 	EUCLIDEAN eucl = new EUCLIDEAN(descr);
	EmptyClusteringFactory fact = new EmptyClusteringFactory(f,data_dictionary,mining_schema,eucl,descr);
	fact.setOverwrite(true);
	fact.setAlgorithmName("KMeans (Weka implementation)");
	fact.setModelName(model_name);
	ClusteringModel output = (ClusteringModel)fact.newInstance();

	Instances centroids = ((SimpleKMeans)clusters).getClusterCentroids();
	for (int i = 0; i < centroids.numInstances(); i++)
	{
		double[] centroid = getClusterCoordinate(centroids.instance(i),descr);
		String name = "Cluster_"+i;
		CentroidBasedCluster cluster = new CentroidBasedCluster(name,centroid);
		// buildStatistics returns every cluster's statistic; only entry i belongs to this cluster.
		cluster.setClusterStatistic(buildStatistics((SimpleKMeans)clusters)[i]);
		output.addCluster(cluster);
	}

	return output;
 }

 /**
  * Casts settings to KMEANS_SETTINGS, so any other settings type fails here; the destination is
  * resolved under the PMML clustering repository path.
  */
 public void readSettings(ZENRIMEXOperatorSettings settings) throws ZENRIMEXCoreException, ZENRIMEXOperatorException
 {
    this.xml_dest = ZENRIMEXObjectType.PMML_CLUSTERING_MODEL.getRepositoryPath()+
				((KMEANS_SETTINGS)settings).getXMLDestination();
	this.k = ((KMEANS_SETTINGS)settings).getNumberOfClusters();


    System.out.println("------------------------------------------");
    System.out.println("KMEANS PARAMETERS: ");
    System.out.println("XML Destination - "+this.xml_dest);
    System.out.println("k - "+this.k);
    System.out.println("------------------------------------------");
 }
}
