/*
 * Read access to a nominal attribute's value counts, their share of known values, and its value
 * set.
 */
package zenrimex.Core.DataSources;

import java.util.Enumeration;

public interface NominalStatisticManager extends AttributeStatisticManager 
{

	int getCardinality(String value);
	
	double getCardinalityPerc(String value);
	
	int getNumberOfValues();
	
	Enumeration getValues();

}
