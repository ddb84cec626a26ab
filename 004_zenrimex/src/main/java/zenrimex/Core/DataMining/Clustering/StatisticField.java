/*
 * Abstract base for a named statistic field; it stores the name and leaves the XML form to
 * subclasses.
 */
package zenrimex.Core.DataMining.Clustering;

import org.w3c.dom.Element;

public abstract class StatisticField implements StatisticFieldManager {  

    protected String name;

    public StatisticField(String name)
    {
        this.name=name;
    }

    public String getFieldName()
    {
        return (name);
    }

    protected abstract Element toXML();

}
