/*
 * Scores an instance against distribution-based clusters the way the EM clustering algorithm does.
 * For each cluster it reads the cluster's statistic fields in order. Continuous fields give a mean
 * and standard deviation, and discrete fields give a category probability array. It then sums the
 * log densities of the instance's non-missing attributes and adds the log of that cluster's prior.
 * The per-cluster log scores are turned into probabilities that are normalized across clusters.
 * toXML writes the priors as an extension of a similarity comparison measure.
 */
package zenrimex.Core.DataMining.Clustering;

import java.util.Iterator;
import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weka.core.Instance;

public class EM_DISTANCE extends DistributionBasedComparisonMeasure{

    static final double log2                = Math.log(2);
    /**
     * ln(sqrt(2*PI)), about 0.919; it is the constant term subtracted in every Gaussian log
     * density.
     */
    static final double m_normConst = Math.log(Math.sqrt(2*Math.PI));

    /**
     * Indexed by cluster id in compare, so the array must be at least as long as the largest
     * cluster id plus one.
     */
    double[] priors;

    public EM_DISTANCE(double[] cluster_priors){
        this.priors = cluster_priors;
    }

    /**
     * Assumes statistic field i describes attribute i of the instance, since all per-field arrays
     * are filled by the same counter.
     */
    private double compare(Cluster cluster, Instance instance) throws ClusteringModelException{

        ClusterStatistic distribution = ( (DistributionBasedCluster) cluster).cluster_distribution;
        Iterator iter = distribution.getStatisticFields();

        int i = 0;
        Vector discrete_estimator = new Vector();
        double[] mean = new double[instance.numAttributes()];
        double[] std_dev = new double[instance.numAttributes()];
        while( iter.hasNext() ){
            StatisticField f = (StatisticField) iter.next();
            if( f.isContinuous() ){
                mean[i] = ((ContinuousStatisticField)f).mean;
                std_dev[i] = ((ContinuousStatisticField)f).std_dev;
                // An empty array is added for continuous fields so that position j of the vector
                // still matches attribute j.
                discrete_estimator.add(new double[]{});
            }
            if( f.isDiscrete() ){
                double[] freq = ((DiscreteStatisticField)f).getProbability();
                mean[i] = 0;
                std_dev[i] = 0;
                discrete_estimator.add(freq);
            }
            i++;
        }

        try{
            // Any failure, including the empty-cluster error thrown for a non-positive prior, is
            // rethrown as an INVALID_MODEL exception.
            int p = cluster.getClusterId();
            return EM_DISTANCE.logJointDensitiesForInstance(instance,mean,std_dev,discrete_estimator,priors[p]);
        }catch(Exception e){
            String s = "Can't compute distance function for instance: " + instance.toString();
            throw new ClusteringModelException(s,e.toString(),ClusteringModelException.INVALID_MODEL);
        }
    }


    /**
       Method used for DistributionBased clustering algorithms for returning the instance distribution probability considering each cluster.
       This method is used for example in EM clustering algorithm.
       @param clusters are the set of cluster to be considered for assing the instance instance.
       @param instance is the instance to be assigned the probability.
       @return the instance distribution probability considering each cluster.
     */
    public double[] getDistributionProbability(Cluster[] clusters,Instance instance) throws ClusteringModelException{

        double[] ris = new double[clusters.length];

        // One log score per cluster, in the same order as clusters, so result index i belongs to
        // clusters[i].
        for( int i = 0; i < clusters.length; i++ ){
            ris[i] = this.compare(clusters[i],instance);
        }

        return EM_DISTANCE.logs2probs(ris);
    }

    /**
        Return for the this class the function name used in XML DTD comparison definition.
        @return the function name used in XML DTD comparing definition.
     */
    public String getFunctionName(){
        return "X-EMDistance";
    }

    private static double logDensityForInstance(Instance inst,double[] mean,double[] std_dev,Vector d_e) throws Exception {

	int j;
	double logprob = 0;

	for (j = 0; j < inst.numAttributes(); j++){
	    // Missing values add nothing to the log probability.
	    if (!inst.isMissing(j)){
		if (inst.attribute(j).isNominal()) {
		    double[] distribution = (double[]) d_e.get(j);

		    // The nominal value is a category index into the cluster's probability array, so
		    // category order must match; a zero probability adds negative infinity.
		    int value = (int) inst.value(j);
		    logprob += Math.log(distribution[value]);
		} else { //  numeric attribute
		    logprob += logNormalDens(inst.value(j),
					     mean[j],
					     std_dev[j]);
		}
	    }
	}

	return logprob;
    }


    private static double logJointDensitiesForInstance(Instance inst,double[] mean,double[] std_dev,Vector d_e,double cluster_prior) throws Exception {

	double weights = 0;

	weights = logDensityForInstance(inst,mean,std_dev,d_e);
	if( cluster_prior > 0 )
	    weights += Math.log(cluster_prior);
	else
	    throw new IllegalArgumentException("Cluster empty!");

	return weights;
    }

    private static double logNormalDens(double x, double mean, double stdDev) {

	double diff = x - mean;

	// For x equal to the mean with stdDev 1, this gives 0 - 0.919 - 0 = -0.919.
	return - (diff * diff / (2 * stdDev * stdDev))
	    - m_normConst - Math.log(stdDev);
    }

    private static double[] logs2probs(double[] logs) {

	double max = logs[EM_DISTANCE.maxIndex(logs)];
	double sum = 0.0;

	double[] result = new double[logs.length];
	for(int i = 0; i < logs.length; i++) {
	    // Subtracting the maximum avoids underflow; logs -1000 and -1001 become 1 and about 0.368
	    // instead of both rounding to 0.
	    result[i] = Math.exp(logs[i] - max);
	    sum += result[i];
	}

	Utils.normalize(result, sum);
	return result;
    }

    private static int maxIndex(double[] doubles) {

	double maximum = 0;
	int maxIndex = 0;

	for (int i = 0; i < doubles.length; i++) {
	    // The i == 0 test seeds the maximum from the first element, so arrays of only negative
	    // logs still work; ties keep the earliest index.
	    if ((i == 0) || (doubles[i] > maximum)) {
		maxIndex = i;
		maximum = doubles[i];
	    }
	}
	return maxIndex;
    }

    /**
       Converts the object into a XML sub-component element.
       @return the DTD Element which represents the object.
    */
    protected Element toXML(){
	Element ris = XMLUtility.doc.createElement("ComparisonMeasure");
	ris.setAttribute("kind","similarity");

	Element extension = XMLUtility.doc.createElement("Extension");
	ris.appendChild(extension);

	Element dist = XMLUtility.doc.createElement("X-EMDistance");
	extension.appendChild(dist);

	Element array = XMLUtility.doc.createElement("Array");
	array.setAttribute("n",new Integer(this.priors.length).toString());
	array.setAttribute("type","real");

 	String list = "";
 	for( int i = 0; i < this.priors.length; i++ )
 	    list+=this.priors[i]+" ";

 	Node n = XMLUtility.doc.createTextNode(list);

	array.appendChild(n);
	dist.appendChild(array);

	// cityBlock is appended to the ComparisonMeasure element itself, as a sibling of Extension.
	Element k = XMLUtility.doc.createElement("cityBlock");
	ris.appendChild(k);

 	return ris;
    }
}
