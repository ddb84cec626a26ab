/*
 * Keeps a count for each value of a nominal attribute in a table from value to Integer. Counts are
 * either read from a stored XML description or started at zero for a known value set.
 * updateStatistic then raises them block by block. toXML writes the counts and percentages back
 * out in the layout that the element constructor reads.
 */
package zenrimex.Core.DataSources;

import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

import weka.core.Instances;

public class NominalStatistic extends AttributeStatistic 
	implements NominalStatisticManager 
{

	/**
	 * Maps each value string to its Integer count; a value first seen in a block is added with
	 * count 1.
	 */
	protected Hashtable enumerated_values = new Hashtable();
	
	protected NominalStatistic(Element elem, int num_inst) throws ZENRIMEXCoreException 
	{
		super(elem,num_inst);
		type = AttributeType.NOMINAL;
		// Values are read from the first child element, taking VALUE elements by index until item
		// returns null.
		Element el = (Element) XMLUtility.getFirstChild(elem);
		Element enumerato;
		int j = 0;
		enumerato = (Element) el.getElementsByTagName("VALUE").item(j);
		while(enumerato != null)
		{
			j++;
			String s = XMLUtility.getAttribute(enumerato,"value");
			// A cardinality attribute that is not an integer throws NumberFormatException here.
			enumerated_values.put(s, new Integer(enumerato.getAttribute("cardinality")));
			enumerato = (Element) el.getElementsByTagName("VALUE").item(j);
		}
	}
	
	//constructor utilizzato per crezione stat relative a singlo record
	protected NominalStatistic(String name,Enumeration values) 
	{
		super(name);
		// Each supplied value starts at count 0, so it is reported even if never seen; the
		// enumeration must yield Strings.
		while(values.hasMoreElements()){
			String s =(String)values.nextElement();
			enumerated_values.put(s,new Integer(0));
		}
		type = AttributeType.NOMINAL;
	}
	

    public int getCardinality(String value) 
	{
    	// Returns -1 for a value that was never registered, which differs from 0 for a registered
    	// value with no occurrences.
    	if (enumerated_values.containsKey(value))
    	{
    		Integer v =(Integer) enumerated_values.get(value);
    		return v.intValue();
    	}
    	else
    		return -1;	//indica valore non presente
	}

  
    /**
     * Divides by the known-value count kept by the base class. For example, 3 of 12 gives 0.25. With
     * num_instances 0, a count of 0 gives NaN.
     */
    public double getCardinalityPerc(String value) 
	{
    	// An unknown value also gives -1 here, which is not a valid fraction.
    	if (enumerated_values.containsKey(value))
    	{
    		Integer v =(Integer) enumerated_values.get(value);
    		return (double)v.intValue()/(double)num_instances;
    	}
    	else
    		return -1; //indica valore non presente
  	}

  
    public int getNumberOfValues() 
    {
    	return enumerated_values.size();
	}

      
    /**
     * Hashtable key order is not insertion order, so toXML writes values in no fixed order.
     */
    public Enumeration getValues() 
    {
    	return enumerated_values.keys();
	}

    
    public String toString() 
	{
		String s1 = super.toString();
		String s = s1 + "Type: nominal - ";
		s +="Values = cardinality : " + enumerated_values.toString() + "\n";
		return s;
	}

  	
	protected Element toXML()
	{
		Element attr = super.toXML();
		
		XMLUtility.setAttribute(attr,"type","nominal");
		
		//element nominal_description
		Element nominal = XMLUtility.doc.createElement("NOMINAL_DESCRIPTION");
		XMLUtility.setAttribute(nominal,"number_of_values",
								new Integer(enumerated_values.size()).toString());
		attr.appendChild(nominal);
		
		Enumeration attValues = getValues();
		while(attValues.hasMoreElements()){
			String string = (String)attValues.nextElement();
			Element Valore = XMLUtility.doc.createElement("VALUE");
			int cardinality = getCardinality(string);
			double cardinality_perc = getCardinalityPerc(string);
			XMLUtility.setAttribute(Valore,"value",string);
			XMLUtility.setAttribute(Valore, "cardinality",new Integer(cardinality).toString());
			// The fraction is formatted with the default locale's percent format, so 0.25 becomes
			// 25%.
			String s2 = NumberFormat.getPercentInstance().format(cardinality_perc).toString();
			XMLUtility.setAttribute(Valore, "cardinality_perc",s2);
			nominal.appendChild(Valore);
		}
		// A taxonomy, when set, is appended after the nominal description.
		if(taxonomy != null)
		{
			Element tax = getTaxonomyElement();
			attr.appendChild(tax);
		}
		return attr;
	}


	protected void updateStatistic(Instances instances)
	{
		super.updateStatistic(instances);
		
		// The base update runs first; the attribute is then found by name, so the block must
		// contain it.
		int pos = instances.attribute(name).index();
		
		for(int i=0; i<instances.numInstances(); i++)
		{
			// Missing values are skipped, so a block holding sunny, sunny and a missing value adds
			// 2 to sunny.
			if( !(instances.instance(i).isMissing(pos)))
			{
				String value = instances.instance(i).stringValue(pos);
				
				//istogramma orientato a tabelle
				if (enumerated_values.containsKey(value))
				{
					// Integer is immutable, so a new object holding the count plus one replaces
					// the old entry.
					Integer cardinality = (Integer) enumerated_values.get(value);
					Integer new_cardinality = new Integer(cardinality.intValue() + 1);
					enumerated_values.remove(value);
					enumerated_values.put(value, new_cardinality);
				}
				else 
				{ 
					enumerated_values.put(value, new Integer(1));
				}
			}
		}
	}	
}
