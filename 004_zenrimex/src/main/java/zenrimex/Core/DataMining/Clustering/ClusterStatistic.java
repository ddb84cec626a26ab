/*
 * Holds a named partition: an optional prior and a list of statistic fields kept in insertion
 * order. It is rendered as text or as a Partition XML element that carries the name attribute. The
 * prior stays null until setClusterPriors is called. Both toString and toXML cast each stored
 * field to StatisticField.
 */
package zenrimex.Core.DataMining.Clustering;

import java.util.Iterator;
import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
 * A PMML <Partition> element interface.
 * <Partition> contains information about the distribution of a partition for the Clustering Model.
 */
public class ClusterStatistic implements ClusterStatisticManager{
	/**
	 * Boxed so that null can mean no prior was given. In that case toString omits the priors line.
	 */
	protected Double cluster_priors;
	protected Vector field_list;
	protected String name;
	
	public ClusterStatistic(String cluster_name){
		name = cluster_name;
		field_list = new Vector();
		cluster_priors = null;
	}

	public void addStatisticField(StatisticFieldManager field){
		field_list.add(field);	
	}

	public Double getClusterPriors(){
		return cluster_priors;
	}
	
	public String getName(){
		return name;
	}

	public int getNumberOfFields(){
		return field_list.size();
	}

	public Iterator getStatisticFields(){
		return field_list.iterator();
	}

	public void setClusterPriors(double cluster_priors){
		this.cluster_priors = new Double(cluster_priors);
	}
	
	/**
	 * Concatenates the optional priors line with each field's own text, in insertion order.
	 */
	public String toString(){
		String result = "Distribution. ";
		if (cluster_priors != null)
			result += "Cluster priors: " + Utils.doubleToString(cluster_priors.doubleValue(), 4) + "\n";
		for (int i=0; i<field_list.size(); i++){
			result += ((StatisticField)field_list.get(i)).toString();
		}
		return result;
	}

	protected Element toXML(){
		Element ris = XMLUtility.doc.createElement("Partition");
		for (int i=0; i<field_list.size(); i++){
			Element data_field = ((StatisticField)field_list.get(i)).toXML();
			ris.appendChild(data_field);
		}
		XMLUtility.setAttribute(ris, "name", name);
		return ris;
	}
}
