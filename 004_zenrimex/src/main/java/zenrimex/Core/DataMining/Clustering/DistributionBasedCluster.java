package zenrimex.Core.DataMining.Clustering;

import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weka.core.Instance;
import weka.core.Instances;

/**
 * Cluster described by a ClusterStatistic holding one StatisticField per field, instead of by a
 * centroid.
 */
public class DistributionBasedCluster extends Cluster implements DistributionBasedClusterManager{

    public DistributionBasedCluster(String name,ClusterStatistic distribution){
        super(name);
        this.cluster_distribution=distribution;
    }

    /**
       Returns the seed of the cluster (most representative instance).
       The returned object is an Weka Instance typed.
       @return the seed of the cluster (most representative instance).
    */
    public Object getSeedAsInstance() throws ClusteringModelException{
        // The schema comes from centroid_description, while values come from cluster_distribution
        // by position. Both lists must share field order and length.
        Instances schema = (Instances) this.centroid_description.toInstances();
        Instance instance = new Instance(this.centroid_description.getNumberOfFields());

        instance.setDataset(schema);
        double[] ris = new double[this.cluster_distribution.getNumberOfFields()];
        Vector v = this.cluster_distribution.field_list;

        for( int i = 0; i < v.size(); i++ ){
            StatisticField field = (StatisticField)v.get(i);

            // A continuous field contributes its raw mean. A discrete field contributes its most
            // probable category.
            if( field.isContinuous() ){
                double d = ( (ContinuousStatisticField) field).mean;
                instance.setValue( i,d);
            }else{
                String s = ( (DiscreteStatisticField) field).getProbableValue();
                instance.setValue( i,s);
            }
        }

        return instance;
    }

    /**
       Returns for each field the seed coordinate of the cluster (most representative instance coordinate in the clustering space).
       Discrete types are multidimensional instead of continuous types are 1 dimension.
       @return the seed coordinate of the cluster
    */
   public double[] getSeedCoordinate() throws ClusteringModelException{
       // Coordinates are flattened. A discrete field adds one probability per category, and a
       // continuous field adds one normalized mean. One three-category field plus one continuous
       // field gives length 4.
       Vector v = this.cluster_distribution.field_list;
       Vector ris = new Vector();

       for( int i = 0; i < v.size(); i++ ){
           StatisticField field = (StatisticField)v.get(i);

           if( ! field.isContinuous() ){
               double[] freq = ( (DiscreteStatisticField) field).getProbability();
               for( int j = 0; j < freq.length; j++ )
                   ris.add(new Double(freq[j]));
           }else{
               double mean = ((ContinuousStatisticField) field).mean;
               // The mean is normalized through the field's normalization, looked up by field
               // name, so it shares a scale with other normalized coordinates.
               double mean_norm = super.normalizeFieldValue(field.name, mean);
               ris.add(new Double(mean_norm));
           }
       }

       double[] ris2 = new double[ris.size()];
       for( int i = 0; i < ris.size(); i++)
           ris2[i] = ((Double)ris.get(i)).doubleValue();

       return ris2;

    }

    /**
       Returns false if the cluster is described by the cluster centroid.
       @return false if the cluster is description cluster centroid.
    */
    public boolean isCentroidBased(){
        return false;
    }

    /**
       Return true if the cluster is described by the distribution derived by the ComparisonMeasure employed in the computation of the cluster.
       @return true if the cluster is description cluster distribution
    */
    public boolean isDistributionBased(){
        return true;
    }

    /**
       Returns the cluster as a String.
       @return the cluster as a String.
    */
    public String toString(){
        String ris = super.toString();
        ris += this.cluster_distribution.toString();
        return ris;
    }

    /**
       Converts the object into a XML sub-component element.
       @return the DTD Element which represents the object.
    */
    protected Element toXML(){
	// If coordinates cannot be computed, the message is printed and null is returned, so callers
	// must handle null.
	Element root = super.toXML();
	double[] centroid = null;
	try{
	    centroid = this.getSeedCoordinate();
	}catch(ClusteringModelException ex){
	    System.out.println(ex.getDetailErrorMessage());
	    return null;
	}

	Element array = XMLUtility.doc.createElement("Array");
	array.setAttribute("n",new Integer(centroid.length).toString());
	array.setAttribute("type","real");

 	String list = "";
 	for( int i = 0; i < centroid.length; i++ )
 	    list+=centroid[i]+" ";

 	Node n = XMLUtility.doc.createTextNode(list);

	array.appendChild(n);
	root.appendChild(array);

	Element el = this.cluster_distribution.toXML();

	root.appendChild(el);

	return root;
    }
}
