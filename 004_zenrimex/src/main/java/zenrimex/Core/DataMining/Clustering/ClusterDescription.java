/*
 * Builds an ordered list of clustering fields, one for each nominal or numeric attribute in the
 * data-source statistics. Each field is paired by position with an optional comparison function.
 * The list is then rendered three ways: as an empty Weka Instances header whose attributes follow
 * the fields, as text, and as a CenterFields XML element. Position is the shared contract: the
 * i-th function goes with the i-th attribute, and Weka attribute positions follow insertion order.
 */
package zenrimex.Core.DataMining.Clustering;

import java.util.Enumeration;
import java.util.Vector;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.NominalStatisticManager;
import zenrimex.Core.DataSources.NumericalStatisticManager;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instances;

public class ClusterDescription implements ClusterDescriptionManager {
	/**
	 * Holds ClusteringFieldManager objects in insertion order. toString and toXML cast each entry
	 * to ClusteringField, and toInstances casts non-continuous entries to DiscreteClusteringField.
	 */
	protected Vector fields;  
	boolean is_centroid_based;

	public ClusterDescription(boolean is_centroid_based) {
		fields = new Vector();
		this.is_centroid_based = is_centroid_based;
	}

	/**
	 * Creates and initializes <ClusterDescription> with names, types and other statistics about fields. 
	 * 
	 * @param statistics data source statistics for fields 
	 * @param func an array of <AttributeComparisonMeasure> functions for measuring the distance
	 * @throws ClusteringModelException Initialization error.
	 */
	public ClusterDescription(DataStatisticsManager statistics, AttributeComparisonMeasure[] func, boolean is_centroid_based)
																throws ClusteringModelException {
		fields = new Vector();
		this.is_centroid_based = is_centroid_based;
		// Accepts either no functions at all or exactly one per attribute. For example, 5
		// attributes with 4 functions throws INVALID_SETTINGS. With func null every field gets a
		// null function, which ClusteringField.toString reports as proprietary.
		if ((func == null) || (statistics.getNumAttributes() == func.length)){

			AttributeStatisticManager[] attr = statistics.getStatistics();
			for (int i=0; i<attr.length; i++) {
				AttributeStatisticManager attribute_statistic = attr[i];
				ClusteringField f;

				// Attributes whose type is neither NOMINAL nor NUMERIC produce no field, so the
				// field count can be lower than the attribute count.
				if (attribute_statistic.getType().equals(AttributeType.NOMINAL)){
					Enumeration values = ((NominalStatisticManager)attribute_statistic).getValues();
					if (func != null)
						f = new DiscreteClusteringField(attribute_statistic.getName(), func[i], enumeration2Array(values));
					else
						f = new DiscreteClusteringField(attribute_statistic.getName(), null, enumeration2Array(values));
					fields.add(f);
				}
				if (attribute_statistic.getType().equals(AttributeType.NUMERIC)){
					if (func != null)
						f = new ContinuousClusteringField(attribute_statistic.getName(), func[i], (NumericalStatisticManager)attribute_statistic);
					else
						f = new ContinuousClusteringField(attribute_statistic.getName(), null, (NumericalStatisticManager)attribute_statistic);
					fields.add(f);
				}
			}
		}
		else{
			String msg = "Incompatible input comparison functions!";
			throw new ClusteringModelException(msg, null, ClusteringModelException.INVALID_SETTINGS);
		}
	}		

	public void addField(ClusteringFieldManager field){
		fields.add(field);
	}

	/**
	 * Copies the enumeration into an array in enumeration order, casting each value to String. An
	 * empty enumeration gives a zero-length array.
	 */
	private static String[] enumeration2Array(Enumeration values){
		Vector v = new Vector();
		while (values.hasMoreElements())
			v.add((String)values.nextElement());
		String[] ris = new String[v.size()];
		for (int i=0; i<v.size(); i++)
			ris[i] = (String)v.get(i);
		return ris;
	}

	/**
	 * Searches linearly with a case-insensitive name match and returns the first hit, or null when
	 * no field matches.
	 */
	public ClusteringFieldManager getField(String name){
		for (int i=0; i<fields.size(); i++)
			if (((ClusteringFieldManager)fields.get(i)).getFieldName().equalsIgnoreCase(name))
				return (ClusteringFieldManager)fields.get(i);
		return null;
	}

	public Enumeration getFields(){
		return fields.elements();
	}

	public int getNumberOfFields(){
		return fields.size();
	}

	public boolean isCentroidBased(){
		return is_centroid_based;
	}

	/**
	 * Produces a Weka Instances with no rows whose attributes follow field order. Nominal fields
	 * become nominal attributes listing their categories, and continuous fields become numeric
	 * attributes. ClusteringModel.toInstances appends the centroids to this header.
	 */
	protected Object toInstances(){
		FastVector fv = new FastVector();
		Attribute attr;
		String[] values;

		//transform instances of ClusterField into Attribute
		for (int i=0; i<fields.size(); i++){
			ClusteringFieldManager field = (ClusteringFieldManager)fields.get(i); 
			if (!field.isContinuous()){				//nominal field (have list of categories)
				values = ((DiscreteClusteringField)field).getCategories();
				FastVector categories = new FastVector();
				for(int j=0; j<values.length; j++)
					categories.addElement(values[j]);
				attr = new Attribute(field.getFieldName(), categories);
			}
			else							//interval field (no list of categories)
				attr = new Attribute(field.getFieldName());

			//append field to list of fields
			fv.addElement(attr); 
		}

		//return the set found
		return new Instances("", fv, 0);
	}

	public String toString(){
		String ris = "Clustering Description\n";
		if (is_centroid_based)
			ris += "Model Class: centroid-based\n";
		else
			ris += "Model Class: distribution-based\n";

		ris += "Fields Description:\n";
		for (int i=0; i<fields.size(); i++){
			ris += ((ClusteringField)fields.get(i)).toString()+"\n";
			ris += "--\n";
		}
		return ris;
	}

	/**
	 * Discrete fields add one child per element of their toXML array, continuous fields add a
	 * single child, all under one CenterFields parent in field order.
	 */
	protected Element toXML(){
		Element ris = XMLUtility.doc.createElement("CenterFields");
		for (int i=0; i<fields.size(); i++){
			ClusteringField f = (ClusteringField) fields.get(i);
			if (!f.isContinuous()){	//discrete field is represented by several <center-field> elements
				Element[] elem = ((DiscreteClusteringField)f).toXML();
				for (int j=0; j<elem.length; j++) 		
					ris.appendChild(elem[j]);
			}
			else							//continuous field is represented only by an <center-field> element
				ris.appendChild(((ContinuousClusteringField)f).toXML());
		}
		return ris;
	}
}
