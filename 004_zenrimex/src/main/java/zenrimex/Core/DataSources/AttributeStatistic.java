package zenrimex.Core.DataSources;

import java.io.File;

import zenrimex.Core.DataMining.Taxonomy.HierarchyModelManager;
import zenrimex.Core.DataMining.Taxonomy.HierarchyRepositoryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

import weka.core.Instances;

/**
 * Base of the statistics of one attribute: its name, its type, the number of its values counted
 * and of its missing values, and the taxonomy bound to it. The subclasses add the figures of
 * their type. Its XML form is the <code>ATTRIBUTE</code> element, for example
 * <code>&lt;ATTRIBUTE name="age" type="numeric" number_of_missing="2"/&gt;</code>, to which the
 * subclasses append their description and, where set, the <code>TAXONOMY</code> element.
 */
public abstract class AttributeStatistic implements AttributeStatisticManager 
{
	protected String name;
	
	protected AttributeType type;
	
	/**
	 * Values counted so far, missing ones excluded, so that the means and shares the subclasses
	 * compute by dividing by it are over the known values: 3 rows of which 1 missing give 2.
	 */
	protected int num_instances;
	
	protected int num_missing;
	
	protected HierarchyModelManager taxonomy;
	
	/**
	 * Loads name, type and missing count from an ATTRIBUTE element; num_instances is the table's
	 * row count, of which the missing values are not counted. A TAXONOMY child loads the
	 * hierarchy it names from the hierarchies repository.
	 */
	protected AttributeStatistic(Element elem, int num_instances) throws ZENRIMEXCoreException 
	{
		name = XMLUtility.getAttribute(elem,"name");
		type = new AttributeType(elem.getAttribute("type"));
		// A missing or non-integer number_of_missing throws NumberFormatException.
		num_missing = (new Integer(elem.getAttribute("number_of_missing"))).intValue();
		this.num_instances = num_instances - num_missing;
		taxonomy = null;
		Element tax = (Element) elem.getElementsByTagName("TAXONOMY").item(0);
		if(tax != null)
		{
			File f = new File(ZENRIMEXObjectType.PMML_HIERARCHY.getRepositoryPath() + 
					XMLUtility.getAttribute(tax,"hierarchy"));
			taxonomy = (HierarchyModelManager) new HierarchyRepositoryFactory(f).newInstance();
		}
	}
	
	/**
	 * Statistic of an attribute with no rows counted yet.
	 */
	protected AttributeStatistic(String name) 
	{
		this.name = name;
		num_instances = 0;
		num_missing = 0;
		taxonomy = null;
	}
	
	public String getName() 
	{
		return name;
	}
	
	public AttributeType getType() 
	{
		return type;
	}
	
	public int getMissingCount() 
	{
		return num_missing;
	}
	
	public HierarchyModelManager getTaxonomy() 
	{
		return taxonomy;
	}
	
	public void setTaxonomy(HierarchyModelManager taxonomy) 
	{
		this.taxonomy = taxonomy;
	}
	
	/**
	 * The TAXONOMY element names the taxonomy and the file of its hierarchy in the hierarchies
	 * repository, where the XML constructor loads it from.
	 */
	protected Element getTaxonomyElement()
	{
		Element tax = XMLUtility.doc.createElement("TAXONOMY");
		XMLUtility.setAttribute(tax,"name",taxonomy.getTaxonomyName());
		XMLUtility.setAttribute(tax,"hierarchy",
				((ZENRIMEXObject)taxonomy).getPhysicalObject().getName());
		return tax;
	}
	
	public String toString() 
	{
		String s = "Attribute < " + name + " >" + "\n";
		s += "Missing values: " + num_missing + " - ";
		return s;
	}
	
	/**
	 * The element is created in the shared XMLUtility document; the caller appends it.
	 */
	protected Element toXML()
	{
		Element attr = XMLUtility.doc.createElement("ATTRIBUTE");
		XMLUtility.setAttribute(attr,"name",name);
		XMLUtility.setAttribute(attr,"type",type.toString());
		XMLUtility.setAttribute(attr,"number_of_missing",new Integer(num_missing).toString());
		return attr;
	}
	
	/**
	 * Called once per block: counts the block's values of this attribute, known or missing.
	 */
	protected void updateStatistic(Instances instances)
	{
		int pos = instances.attribute(name).index();
		for(int i=0; i<instances.numInstances(); i++)
		{
			if(instances.instance(i).isMissing(pos))
				num_missing++;
			else
				num_instances++;
		}
	}
}
