package zenrimex.Core.DataSources;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
 * Statistic of a string attribute: only the counts kept by the base class, since its values are
 * free text.
 */
public class StringStatistic extends AttributeStatistic 
{
	
	protected StringStatistic(Element elem, int num_inst) throws ZENRIMEXCoreException 
	{
		super(elem,num_inst);
		type = AttributeType.STRING;
	}
	
	protected StringStatistic(String name) 
	{
		super(name);
		type = AttributeType.STRING;
	}
	
	public String toString() 
	{
		String s1 = super.toString();
		return s1 + "Type: string" + "\n";
	}
	
	protected Element toXML()
	{
		Element attr = super.toXML();
		
		XMLUtility.setAttribute(attr,"type","string");
		
		if(taxonomy != null)
		{
			Element tax = getTaxonomyElement();
			attr.appendChild(tax);
		}
		return attr;
	}
}
