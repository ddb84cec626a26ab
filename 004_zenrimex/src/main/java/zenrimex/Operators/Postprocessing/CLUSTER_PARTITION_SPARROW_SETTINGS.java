/*
 * Holds four integer parameters for a clustering post-processing operator, with defaults set in
 * the constructor and optional overrides read from an attribute table. applySettings first lets
 * the parent read its own settings, then reads agents, iterations, density threshold and
 * visibility radius in that order. Each reader converts a scalar expression to an int and rejects
 * values below 1. If one reader throws, the parameters read before it already hold their new
 * values, while later ones keep whatever they had.
 */
package zenrimex.Operators.Postprocessing;

import java.util.Hashtable;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
* It includes/implements the PMML settings for the SPARROW algortimhm.
*/

public class CLUSTER_PARTITION_SPARROW_SETTINGS extends PostProcessingSettings
{
	private int density_threshold;
	private int num_agents;
	private int num_iterations;
	private int visibility_radius;
	
	/**
	 * These defaults stay in force for any parameter whose attribute is absent, because
	 * applySettings passes false for error_if_not_found to every reader.
	 */
	public CLUSTER_PARTITION_SPARROW_SETTINGS()
	{
		num_agents=100;
		num_iterations=200;
		density_threshold = 19;
		visibility_radius = 9;
	}


	/**
	 * Each attribute name matches the field it sets, so a table holding only num_agents set to
	 * 50.0 gives 50 agents and leaves iterations, threshold and radius at their current values.
	 */
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);
		setNumAgents(attributes,"num_agents",false);
		setNumIterations(attributes,"num_iterations",false);
		setDensityThreshold(attributes,"density_threshold",false);
		setVisibilityRadius(attributes,"visibility_radius",false);
	}


	public int getDensityThreshold() {return density_threshold;}
	public int getNumAgents() {return num_agents;}
	public int getNumIterations() {return num_iterations;}
	public int getVisibilityRadius(){return visibility_radius;}

	
	/**
	 * The int setters store the value as given, with no positive-value check, unlike the
	 * attribute-table overloads.
	 */
	public void setDensityThreshold(int density) {density_threshold = density;}
	/**
	 * The attribute must be a ZENRIMEXScalarManager whose expression yields a Double. The fraction is
	 * truncated, so 2.7 becomes 2 and 0.9 becomes 0, which is then rejected. A failed cast is
	 * reported with the same positive-integer message.
	 */
	protected void setDensityThreshold(Hashtable attributes, String attribute_name,  boolean error_if_not_found) throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found))
		{
			try{
				ZENRIMEXScalarManager s =(ZENRIMEXScalarManager) attributes.get(attribute_name);
				density_threshold = ((Double)s.getExprValue()).intValue();
			}
			catch (Exception e) {throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a positive integer value.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);}
			// The field is assigned before this check, so a rejected value such as 0 is already
			// stored in density_threshold when the exception is thrown.
			if (density_threshold<1) throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+"  must be a positive integer value.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
	}
	
	
	public void setNumAgents(int num_agents) {this.num_agents = num_agents;}
	/**
	 * Same conversion and checks as the density threshold reader: the expression value is cast to
	 * Double and truncated, then anything below 1 is rejected with INVALID_SETTINGS; for example
	 * 150.4 gives 150 agents.
	 */
	protected void setNumAgents(Hashtable attributes, String attribute_name,  boolean error_if_not_found) throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found))
		{
			try{
				ZENRIMEXScalarManager s =(ZENRIMEXScalarManager) attributes.get(attribute_name);
				num_agents = ((Double)s.getExprValue()).intValue();
			}
			catch (Exception e) {throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a positive integer value.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);}
			if (num_agents<1) throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+"  must be a positive integer value.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
	}
	
	public void setNumIterations(int num_iter) {num_iterations = num_iter; }
	/**
	 * Reads the iteration count the same way; 0.5 truncates to 0 and is rejected, while 1.9
	 * becomes one iteration.
	 */
	protected void setNumIterations(Hashtable attributes, String attribute_name,  boolean error_if_not_found) throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found))
		{
			try{
				ZENRIMEXScalarManager s =(ZENRIMEXScalarManager) attributes.get(attribute_name);
				num_iterations = ((Double)s.getExprValue()).intValue();
			}
			catch (Exception e) {throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a positive integer value.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);}
			if (num_iterations<1) throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+"  must be a positive integer value.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
	}
	
	public void setVisibilityRadius(int radius) {visibility_radius = radius; }
	/**
	 * Reads the radius the same way; as in the other readers, a zero or negative result is stored
	 * in the field before the exception is thrown.
	 */
	protected void setVisibilityRadius(Hashtable attributes, String attribute_name,  boolean error_if_not_found) throws ZENRIMEXOperatorException {
		if (existAttribute(attributes, attribute_name, error_if_not_found))
		{
			try{
				ZENRIMEXScalarManager s =(ZENRIMEXScalarManager) attributes.get(attribute_name);
				visibility_radius = ((Double)s.getExprValue()).intValue();
			}
			catch (Exception e) {throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+" must be a positive integer value.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);}
			if (visibility_radius<1) throw new ZENRIMEXOperatorException("< "+attribute_name+" >"+"  must be a positive integer value.",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
		}
	}

}
