/*
 * Builds a rewriting operator's configuration from a Hashtable of parsed scalar values.
 * applySettings first reads the destination and the target attribute name. splitHashtable then
 * partitions the keys into one Hashtable per numbered algorithm, and each part becomes an
 * AlgorithmSettings object through AlgorithmFactory, stored in alg_settings. splitHashtable
 * removes the numbered keys from the caller's Hashtable, so the first group is whatever remains
 * unnumbered. The regular expression and substitution value sit alongside with plain getters and
 * setters, and their Hashtable overloads convert the scalar to a String.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.AlgorithmFactory;
import zenrimex.Operators.AlgorithmSettings;
import zenrimex.Operators.AlgorithmSettingsTask;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 *  OperatorSettings class for the
 *  rewriting algorithm.
 *
 */
public class PP_REWRITING_SETTINGS extends PPAlgorithmSettings {
    
    /** XML string for tag <code>attribute_name</code>.
     */
    private static final String ATTRIBUTE_NAME_ATTRIBUTE = "attribute_name";
    
	/**
	 * One settings object per group returned by splitHashtable, in the same order: index 0 comes
	 * from the unnumbered keys, later indexes from the numbered groups that were present. Null
	 * until applySettings runs.
	 */
	protected AlgorithmSettings[] alg_settings;
    
    /**
     * Attribute on with is applied the rule: WHEN Attribute THEN ....
     */
	protected String attribute = null;
    
    /**
     * XML attribute for tag <regular_expression>*</regular_expression>
     */
	protected String regular_expression = null;
    
    /**
     * Substitution value for the attribute
     * matching the regular expression.
     */
	protected String substitution_then = null;
    
    ////////////////////////////////////////////////////////////////////
	public PP_REWRITING_SETTINGS() throws ZENRIMEXOperatorException {
		super();
	}
    ////////////////////////////////////////////////////////////////////
	// Initialization Methods
    ////////////////////////////////////////////////////////////////////
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException {
		// Set superclass settings
        setXMLDestination(attributes, "xml_dest", true);
        // xml_dest must be read before the loop, because each per-algorithm settings object copies
        // it below.
        setAttributeName(attributes, ATTRIBUTE_NAME_ATTRIBUTE, true);
        
        // Read the parameters
        Vector hashtables = splitHashtable(attributes);
        // Length is one plus the number of non-empty numbered groups, for example 3 when suffixes
        // 1 and 2 are both used.
        alg_settings =  new AlgorithmSettings[hashtables.size()];

        for(int i=0; i<hashtables.size(); i++) {
            Hashtable ht = (Hashtable) hashtables.get(i);
            System.out.println(("HT "+i+": "+ht.toString()));

            String alg_name = null;
            // Any failure reading the name is reported as a missing algorithm_name, such as a
            // missing key giving a null scalar or a value that is not a String.
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) ht.get("algorithm_name");
                alg_name = (String) s.getExprValue();
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException("algorithm_name"+" is required!",null,ZENRIMEXOperatorException.INVALID_SETTINGS);
            }

            AlgorithmFactory factory = new AlgorithmFactory(alg_name);
            if(!factory.isSupported())
                throw new ZENRIMEXOperatorException(
                    "Algorithm "
                    +"< "+alg_name+" >"
                    +" not supported!",
                    null, ZENRIMEXOperatorException.UNSUPPORTED_ALGORITHM
                );

            // This local shadows the field, so the array slot is written through this. below.
            AlgorithmSettings alg_settings = (AlgorithmSettings) factory.newSettingsInstance();
            alg_settings.setXMLDestination(xml_dest);
            ((AlgorithmSettingsTask) alg_settings).applyAlgorithmSettings(ht);
            alg_settings.setAlgorithmName(alg_name);
            this.alg_settings[i] = alg_settings;
        }
	}
	/**
	 * Returns the algorithm name of group i, where 0 is the unnumbered group. Throws
	 * NullPointerException before applySettings and ArrayIndexOutOfBoundsException for i outside
	 * the array.
	 */
	protected String getAlgorithmName(int i){
		AlgorithmSettings s = alg_settings[i];
		return s.algorithm_name;
	}
    
    public String getAttributeName() {
        return attribute;
    }

   	public String getRegularExpression(){
		return regular_expression;
	}

	public AlgorithmSettings[] getSettings(){
		return alg_settings;
	}
    
    public String getSubstitutionThen() {
        return substitution_then;
    }

    public void setAttributeName(String name) {
        this.attribute = name;
    }

    protected void setAttributeName(
        Hashtable attributes, 
        String attribute_name, 
        boolean error_if_not_found
    ) throws ZENRIMEXOperatorException {
        if(existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                this.attribute = (String) s.getExprValue();
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a string.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            }
        }
    }

	/**
	 * Assigns the regular expression directly, without the string check done by the Hashtable
	 * overload.
	 */
	public void setRegularException(String re){
		regular_expression = re;
	}

	protected void setRegularExpression(
        Hashtable attributes, 
        String attribute_name, 
        boolean error_if_not_found
    ) throws ZENRIMEXOperatorException {
        if(existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                this.regular_expression = (String) s.getExprValue();
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a string.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            }
        }
	}
    
    public void setSubstitutionThen(String substitution) {
        substitution_then = substitution;
    }
    
    protected void setSubstitutionThen(
        Hashtable attributes,
        String attribute_name, 
        boolean error_if_not_found
    ) throws ZENRIMEXOperatorException {
        if(existAttribute(attributes, attribute_name, error_if_not_found)) {
            try {
                // Type code 0 is read as a Double, so a numeric 5 is stored as "5.0" by
                // Double.toString. Any other type must cast to String, or the exception below is
                // thrown.
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager) attributes.get(attribute_name);
                // numeric values are stored as their string form
                if(s.getExprType()  == 0)
                    this.substitution_then = ((Double) s.getExprValue()).toString();
                else
                    this.substitution_then = (String) s.getExprValue();
            } catch (Exception e) {
                throw new ZENRIMEXOperatorException(
                    "< "+attribute_name+" >"
                    +" must be a string.",null,
                    ZENRIMEXOperatorException.INVALID_SETTINGS
                );
            }
        }
    }
    
    /**
     * Helper method for splitting the original settings <code>Hashtable</code> into a series of
     * <code>Hashtable</code>s, each one holding settings related to a defined algorithm.
     * @param attributes
     *   Original settings <code>Hashtables</code> for this <code>OperatorSettings</code> object.
     * @return
     *   A <code>Vector</code> of settings <code>Hashtables</code>.
     */
    private static Vector splitHashtable (Hashtable attributes) {
        Vector v = new Vector();
        // Only suffixes 1 through 8 are scanned, because the loop stops before 9; keys with any
        // other suffix stay in the base group.
        int max_number_of_algorithm = 9;
        for(int i = 1; i < max_number_of_algorithm; i++) {
            Enumeration keys = attributes.keys();
            Hashtable ht = new Hashtable();
            while(keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                if(key.endsWith("algorithm_name_"+i)) {
                    ZENRIMEXScalarManager value = (ZENRIMEXScalarManager) attributes.get(key);
                    String new_key;
                    // A bare key algorithm_name_i becomes algorithm_name. Any other key loses its
                    // last 17 characters, an underscore plus "algorithm_name_i", so
                    // threshold_algorithm_name_2 (26 characters) becomes threshold.
                    if(key.startsWith("algorithm_name"))
                        new_key = "algorithm_name";
                    else
                        new_key = key.substring(0,key.length()-17);
                    ht.put(new_key, value);
                    // Removing the key mutates the caller's Hashtable, which is why the first
                    // group returned holds only unnumbered keys.
                    attributes.remove(key);
                }
            }
            // Empty groups are dropped, so positions are compacted: if only suffix 3 appears, its
            // group lands at position 1 of the result.
            if(!ht.isEmpty()) {
                v.add(ht);
            }
        }
        v.add(0, attributes);

        // Every group, the base one included, gets the base's xml_dest and attribute_name scalars.
        // Hashtable rejects null values, so a missing entry here throws NullPointerException.
        for(int j = 0; j < v.size(); j++) {
            ZENRIMEXScalarManager s1 = (ZENRIMEXScalarManager) attributes.get("xml_dest");
            ZENRIMEXScalarManager s2 = (ZENRIMEXScalarManager) attributes.get(ATTRIBUTE_NAME_ATTRIBUTE);
            ((Hashtable) v.get(j)).put("xml_dest", s1);
            ((Hashtable) v.get(j)).put(ATTRIBUTE_NAME_ATTRIBUTE, s2);
        }
        return v;
    }
}
