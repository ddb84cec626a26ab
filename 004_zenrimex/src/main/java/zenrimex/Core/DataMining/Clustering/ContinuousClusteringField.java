package zenrimex.Core.DataMining.Clustering;

import java.util.Iterator;
import java.util.TreeSet;

import zenrimex.Core.DataSources.NumericalStatisticManager;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
 * Maps original values of a continuous field to normalized values by piecewise linear
 * interpolation between stored points. Values beyond the outermost points are clamped to the end
 * points.
 */
public class ContinuousClusteringField extends ClusteringField implements ContinuousClusteringFieldManager{

    /**
       Stores an approximation that normalizes each value of the field.
     */
    protected TreeSet normalization_matrix;

    /**
       Constructor.
       @param name the field name.
       @param func the attribute comparison measure associated.
    */
    public ContinuousClusteringField(String name, AttributeComparisonMeasure func){
        super(name,func);
        // Points are kept in the order given by ComparePoints. A point the comparator reports
        // equal to an existing one is not added, as with any TreeSet.
        this.normalization_matrix = new TreeSet(new ComparePoints());
    }

    /**
       Constructor, creates a normalization matrix through the statistic estimated at construction
       time of the model.
       @param name the field name.
       @param func the attribute comparison measure associated.
    */
    public ContinuousClusteringField(String name, AttributeComparisonMeasure func, NumericalStatisticManager stat){
        super(name,func);
        this.normalization_matrix = new TreeSet(new ComparePoints());

        // Three anchors: minimum to 0, mean to 0.5, maximum to 1. With min 64, mean 74 and max 85,
        // value 72 normalizes to 0.5*(72-64)/(74-64) = 0.4.
        Point p1 = new Point(stat.getMinValue(),  0);
        Point p2 = new Point(stat.getMean(), 0.5);
        Point p3 = new Point(stat.getMaxValue(), 1);

        this.normalization_matrix.add(p1);
        this.normalization_matrix.add(p2);
        this.normalization_matrix.add(p3);
    }

    /**
       Add a point to an alghoritm used to normalize the field.
       @param origin the oiginal value.
       @param norm the normalized value.
    */
    protected void addPoint(double origin, double norm){
        Point p1 = new Point(origin, norm);
        this.normalization_matrix.add(p1);
    }

    /**
       Denormalize the normalized value.
       @param value the normalized.
       @return the original value.
    */
    public double denormalize(double value)  throws ClusteringModelException{
        // At least two points are needed to form one segment, so fewer points throw.
        if( this.normalization_matrix.size() < 2 ){
            String msg = "Two or more points needed per normalization. Can't normalize value!";
            throw new ClusteringModelException(msg,null,ClusteringModelException.INVALID_SETTINGS);
        }

        Iterator iter = this.normalization_matrix.iterator();
        Point p1 = (Point) iter.next();
        Point p2 = (Point) iter.next();

        // Values below the first point clamp to its original value.
        if( p1.norm > value )
            return p1.origin;

        // Walks adjacent pairs until one brackets the value or the last pair is reached. The walk
        // assumes norms ascend along the set.
        while( iter.hasNext() && !(p1.norm <= value && p2.norm >= value)  ){
            p1 = p2;
            p2 = (Point) iter.next();
        }

        // Values above the last point clamp to its original value.
        if( p2.norm < value )
            return p2.origin;

        // Inverse of normalize: 0.4 between (64,0) and (74,0.5) gives 64 + 0.4/0.5*10 = 72.
        double d1 = value - p1.norm;
        double d2 = p2.norm - p1.norm;
        double d3 = p2.origin - p1.origin;
        return p1.origin + (d1/d2*d3);
    }


     /**
       Returns the number of point used by this model to estimate the normalization function.
       @return the number of normalization point used.
   */

    public int getNumberOfPoints(){
        return this.normalization_matrix.size();
    }

    /**
       The kind of field (continuous).
       @return true if the field is continuous, false otherwise
    */
    public boolean isContinuous(){
        return true;
    }


    /**
     * The points are added out of order, and the set sorts them. This prints 0.4 and then 72.0.
     */
    public static void main(String args[]){
        ContinuousClusteringField f = new ContinuousClusteringField("pippo",null);
        f.addPoint(74,0.5);
        f.addPoint(64,0);
        f.addPoint(85,1);

        try{
            System.out.println(f.normalize(72));
            System.out.println(f.denormalize(0.4));
        }catch(ClusteringModelException e){
            System.out.println(e.getDetailErrorMessage());
        }

    }

    /**
       Normalize the original value.
       @param value the original value.
       @return the normalized value.
    */
    public double normalize(double value) throws ClusteringModelException{
        if( this.normalization_matrix.size() < 2 ){
            String msg = "Two or more points needed per normalization. Can't normalize value!";
            throw new ClusteringModelException(msg,null,ClusteringModelException.INVALID_SETTINGS);
        }
        Iterator iter = this.normalization_matrix.iterator();
        Point p1 = (Point) iter.next();
        Point p2 = (Point) iter.next();

        // Values below the first point clamp to its normalized value.
        if( p1.origin > value )
            return p1.norm;

        while( iter.hasNext() && !(p1.origin <= value && p2.origin >= value)  ){
            p1 = p2;
            p2 = (Point) iter.next();
        }

        // Values above the last point clamp to its normalized value.
        if( p2.origin < value )
            return p2.norm;

        double d1 = value - p1.origin;
        double d2 = p2.origin - p1.origin;
        double d3 = p2.norm - p1.norm;
        return p1.norm + (d1/d2*d3);
    }

    /**
       Return the ClusteringField as a String.
       @return the ClusteringField as a String.
    */
    public String toString(){
        String ris = super.toString();

        ris += "Normalization Matrix: ";
        Iterator iter = this.normalization_matrix.iterator();
        while( iter.hasNext() )
            ris += ((Point)iter.next()).toString() + " ";
        ris += "\n";
        return ris;
    }

    /**
       Converts the object into a XML sub-component element.
       @return the DTD Element which represents the object.
    */
    protected Element toXML(){
	// Writes one LinearNorm child per point, in set order.
	Element ris = XMLUtility.doc.createElement("DerivedField");
	Element el = XMLUtility.doc.createElement("NormContinuous");
	XMLUtility.setAttribute(el,"field",this.field_name);
	Iterator iter = this.normalization_matrix.iterator();
	while( iter.hasNext() ){
	    Element norm = XMLUtility.doc.createElement("LinearNorm");
	    el.appendChild(norm);
	    Point p = (Point) iter.next();
	    norm.setAttribute("orig",new Double(p.origin).toString());
	    norm.setAttribute("norm",new Double(p.norm).toString());
	}

	ris.appendChild(el);
	return ris;
    }
}
