package zenrimex.Core.DataMining.Clustering;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
 * Discrete field whose categories define the positions of the one-hot vector that getDistribution
 * builds.
 */
public class DiscreteClusteringField extends ClusteringField implements DiscreteClusteringFieldManager{

    /**
       Stores all categories for this field.
     */
    protected String[] categories;

    /**
       Constructor.
       @param name is the field name.
       @param func is the attribute comparison measure associated.
       @param categories are the categories for this discrete field.
    */
    public DiscreteClusteringField(String name, AttributeComparisonMeasure func, String[] categories){
        super(name,func);
        // The array reference is kept as passed, so later changes to the caller's array show up
        // here.
        this.categories = categories;
    }

    /**
       Returns all categories value for this field.
       @return all categories value for this field.
    */
    public String[] getCategories(){
        return this.categories;
    }

    /**
       Returns the association between the category and the set of probability associated with
       all other categories.
       @param category the category (must be part of the ones contained).
       @return all probability associated with all other categories.
       @exception When the category can't be found by the statistic.
    */
    public double[] getDistribution(String category) throws ClusteringModelException{
        // The lookup ignores case. If two categories differ only in case, the first one in the
        // array wins.
        int index = -1;
        for( int i = 0; i < this.categories.length; i++ )
            if( this.categories[i].equalsIgnoreCase(category) ){
                index = i;
                break;
            }
        if( index == -1 ){
            throw new ClusteringModelException("Category " + category + " not found!",null,ClusteringModelException.INVALID_SETTINGS);
        }

        // One-hot vector: with categories {a,b,c}, asking for "B" gives [0,1,0].
        double[] ris = new double[this.categories.length];
        for( int j = 0; j < ris.length; j++ )
            if( j == index )
                ris[j] = 1.0;
            else
                ris[j] = 0.0;
        return ris;
    }

    /**
       Returns the amount of categories contained, if the field is discrete, else it returns the value 0.
       @return the amount of categories contained.
    */
    public int getNumberOfCategories(){
        return this.categories.length;
    }

    /**
       The kind of field (discrete).
       @return false if the field is continuous.
    */
    public boolean isContinuous(){
        return false;
    }

    /**
       Return the ClusteringField as a String.
       @return the ClusteringField as a String.
    */
    public String toString(){
        String ris = super.toString();

         ris += "Discrete Categories: ";
         for( int i = 0; i < this.categories.length; i++ )
             ris += this.categories[i] + ",";
         ris += "\n";
         return ris;
    }

    /**
       Converts the object into a XML sub-component element.
       @return the DTD Element which represents the object.
    */
    protected Element[] toXML(){
	// Builds one DerivedField/NormDiscrete element per category, in array order, so the output
	// length equals the category count.
	Element[] ris = new Element[this.categories.length];

	for( int i = 0; i < this.categories.length; i++ ){
	    Element elem = XMLUtility.doc.createElement("DerivedField");

	    Element el = XMLUtility.doc.createElement("NormDiscrete");
	    XMLUtility.setAttribute(el,"field",this.field_name);
	    String s = this.categories[i];
	    s.replaceAll("<","&lt;");
	    XMLUtility.setAttribute(el,"value",s);

	    elem.appendChild(el);

	    ris[i] = elem;
	}

	return ris;
    }
}
