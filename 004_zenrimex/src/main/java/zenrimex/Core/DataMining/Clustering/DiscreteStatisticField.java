package zenrimex.Core.DataMining.Clustering;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Category frequencies of a discrete field plus their running total. The probability of a category
 * is its frequency divided by the total.
 */
public class DiscreteStatisticField extends StatisticField implements DiscreteStatisticFieldManager{

    /**
     * Categories, frequencies, probabilities and the XML array follow the order the categories
     * were added in, kept by categories: the order of the model's DataField values.
     */
    Hashtable frequencies = new Hashtable();
    Vector categories = new Vector();
    double total = 0;

    public DiscreteStatisticField(String field_name){
        super(field_name);
    }

    /**
       Adds to the estimate the frequency value for value.
       @param value the categorical value.
       @param frequency the frequency value associated with the value.
       @return true if the value was added, false otherwise.
    */
    public boolean addValue( String value, double frequency ){
	// A duplicate category is rejected. The first frequency stays and the total is unchanged.
	if( this.frequencies.containsKey(value) )
	    return false;

	this.frequencies.put(value,new Double(frequency));
	this.categories.add(value);
        this.total+=frequency;
        return true;
    }

    /**
       Returns all categories value for this field.
       @return all categories value for this field.
    */
    public String[] getCategories(){
        String[] ris = new String[this.frequencies.size()]
;
        Enumeration keys = this.categories.elements();
        int i = 0;
        while(keys.hasMoreElements()){
            ris[i] = (String) keys.nextElement();
            i++;
        }
        return ris;
    }

    /**
       Returns the all frequency values we estimated based on.
       @return the all frequency values we estimated based on.
    */
    public double[] getFrequencies(){
        double[] ris = new double[this.frequencies.size()];
        Enumeration elements = this.categories.elements();
        int i = 0;
        while(elements.hasMoreElements()){
            ris[i] = ((Double) this.frequencies.get(elements.nextElement())).doubleValue();
            i++;
        }
        return ris;
    }

    /**
       Returns the probabilities associated with all categories values.
       @return the probabilities associated with all categories values.
    */
    public double[] getProbability() throws ClusteringModelException{
        double[] ris = new double[this.frequencies.size()];
        Enumeration elements = this.categories.elements();
        int i = 0;
        while(elements.hasMoreElements()){
            double d = ((Double) this.frequencies.get(elements.nextElement())).doubleValue();
            // With a zero total these divisions yield NaN or infinity, unlike
            // getProbability(String), which returns 0.
            ris[i] = d / this.total;
            i++;
        }
        return ris;
    }

    /**
       Returns the probabilities for the specific category value.
       @param value the categorical value of the probability.
       @return the probability associated with the category value.
    */
    public double getProbability(String value) throws ClusteringModelException{
        // An unknown category throws instead of returning 0.
        if( !this.frequencies.containsKey(value) ){
            String msg = value + " not found in discrete field " + name;
            throw new ClusteringModelException(msg,null,ClusteringModelException.INVALID_SETTINGS);
        }
        // With a=3 and b=1 the total is 4, so a gives 0.75.
        if( this.total == 0 )
            return 0;
        double d = ((Double)this.frequencies.get(value)).doubleValue();
        return d / this.total;
    }

    /**
       Returns the probable value of the model.
       @return the probable value of the model.
    */
    public String getProbableValue() throws ClusteringModelException{
        // Takes the position of the highest probability, then walks the keys to the same position
        // to find its category.
        int p = Utils.getMaxIndex(this.getProbability());
        Enumeration keys = this.categories.elements();
        int i = 0;
        while( keys.hasMoreElements() ){
            String ris = (String) keys.nextElement();
            if( i == p )
                return ris;
            i++;
        }
        return null;
    }

    /**
       Returns true if the estimation is for a continuos field.
       @return true if the estimate is for a continuous field.
    */
    public boolean isContinuous(){
        return false;
    }

    /**
       Returns true if the estimation is for a discrete field.
       @return true if the estimate is for a discrete field.
    */
    public boolean isDiscrete(){
        return true;
    }

    /**
       Returns a String representing the statistic.
       @return a String representing the statistic.
    */
    public String toString(){
        String result = "Discrete Estimator on Attribute " + this.name + ".";

        Enumeration keys = this.frequencies.keys();
        int i = 0;
        while(keys.hasMoreElements()){
            String key = (String) keys.nextElement();
            result += "  "+key+": "+Utils.doubleToString(((Double)this.frequencies.get(key)).doubleValue(),2);
            i++;
        }
        result += "  (Total = "+Utils.doubleToString(this.total,2)+")\n";
        return result;
    }


    /**
       Converts the object into a XML sub-component element.
       @return the DTD Element which represents the object.
    */
    protected Element toXML(){
	// Writes the raw frequencies, not the probabilities, space separated in the order the
	// categories were added and without category names.
	Element ris = XMLUtility.doc.createElement("PartitionFieldStats");
	XMLUtility.setAttribute(ris,"field",this.name);
	Element array = XMLUtility.doc.createElement("Array");
	array.setAttribute("n",new Integer(this.frequencies.size()).toString());
	array.setAttribute("type","real");

	String list = "";
	Enumeration keys = this.categories.elements();
	int i = 0;
	while(keys.hasMoreElements()){
	    String key = (String) keys.nextElement();
	    list+=((Double)this.frequencies.get(key)).toString() +" ";
	    i++;
	}

	Node n = XMLUtility.doc.createTextNode(list);

	array.appendChild(n);
	ris.appendChild(array);
	return ris;
    }
}
