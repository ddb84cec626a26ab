package zenrimex.Core.DataMining.Clustering;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
 * Summary of one continuous field inside a cluster distribution. The mean and standard deviation
 * are package-visible and are read directly by EM_DISTANCE and DistributionBasedCluster.
 */
public class ContinuousStatisticField extends StatisticField implements ContinuousStatisticFieldManager{

    double mean;
    double std_dev;

    /**
     * Both values are stored as given, without checks. EM_DISTANCE uses std_dev as the Gaussian
     * spread and divides by it.
     */
    public ContinuousStatisticField(String field_name, double mean, double std_dev){
        super(field_name);
        this.mean = mean;
        this.std_dev = std_dev;
    }

    /**
       Returns the estimate's mean.
       @return the estimate's mean.
    */
    public double getMean(){
        return mean;
    }

    /**
       Returns the estimate's standard deviation.
       @return the estimate's standard deviation.
    */
    public double getStandardDeviation(){
        return std_dev;
    }

    /**
       Returns true if the estimation is for a continuous field.
       @return true if the estimate is for a continuous field.
    */
    public boolean isContinuous(){
        return true;
    }

    /**
       Returns true if the estimation is for a discrete field.
       @return true if the estimate is for a discrete field.
    */
    public boolean isDiscrete(){
        return false;
    }

    /**
       Returns a String representing the statistic.
       @return a String representing the statistic.
    */
    public String toString(){
        String result = "Numeric Estimator on Attribute " + name + ".";
        // Both values are rounded to 5 digits here only, while the XML output keeps full
        // precision.
        result += " Mean = " + Utils.doubleToString(this.mean, 5);
        result += " Standard Deviation = " + Utils.doubleToString(this.std_dev, 5) + "\n";
        return result;
    }

    /**
       Converts the object into a XML sub-component element.
       @return the DTD Element which represents the object.
    */
    protected Element toXML(){
	// Emits PartitionFieldStats containing one NumericInfo element with the mean and standard
	// deviation.
	Element ris = XMLUtility.doc.createElement("PartitionFieldStats");
	XMLUtility.setAttribute(ris,"field",this.name);
	Element el = XMLUtility.doc.createElement("NumericInfo");
	el.setAttribute("mean",new Double(this.mean).toString());
	el.setAttribute("standardDeviation",new Double(this.std_dev).toString());
	ris.appendChild(el);
	return ris;
    }

}
