package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Settings for numeric labeling: the attribute to label, plus an optional list of numeric labels.
 */
public class PP_NUMERIC_LABELING_SETTINGS extends PreprocessingSettings {


    private String attribute=null;
    /**
     * Labels are positional: entry k is the label of category k. If the list is left empty, the
     * resolver uses rank order instead.
     */
    private Vector mapping;
    
    /**
     * Constructs an initialized PP_NUMERIC_LABELING_SETTINGS object.
     */
    public PP_NUMERIC_LABELING_SETTINGS() throws ZENRIMEXOperatorException
    {
        super();
        mapping = new Vector();
    }

    /**
     * Add a mapping to the vector.
     * @param value numeric label to add.
     */
    public void addCategoryMapping(double value)
    {
        // Appends, so a label added after applySettings comes after the parsed list.
        mapping.add(new Double(value));
    }
    
    /**
     * Function that reads a Hashtable of attributes and sets the attribute name and the numeric labels.
     * @param attributes Hashtable of attributes.
     * @throws ZENRIMEXOperatorException If it is not possible to read the parameters.
     */
    public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
    {
        super.applySettings(attributes);
        // The attribute name is required; the label list is optional.
        setAttributeName(attributes,"attribute_name", true);
        setCategoriesMapping(attributes,"numeric_values_list", false);
    }

    /**
     * Function that returns the name of the attribute to label.
     * @return Name of the attribute.
     */
    public String getAttributeName()
    {
        return attribute;
    }
    
    /**
     * Returns the field itself, so changes made by the caller affect these settings.
     */
    public Vector getMapping()
    {
        return mapping;
    }
    
    /**
     * Function that sets the name of the attribute to label.
     * @param name The name of the attribute.
     */
    public void setAttributeName(String name)
    {
        attribute = name;
    }
    
    /**
     * Function that sets the field <i>attribute</i> with value read from a hashtable.
     * @param attributes Hash table of attributes read.
     * @param attribute_name Key used to set the value of the field.
     * @param error_if_not_found 
     * @throws ZENRIMEXOperatorException
     */
    protected void setAttributeName(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
    {
        if (existAttribute(attributes, attribute_name, error_if_not_found))
            try
            {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
                // A non-string value, or a failed cast of the scalar, ends up in the catch and is
                // reported as an operator error.
                attribute = (String)s.getExprValue();
            }
            catch (Exception e)
            {
                throw new ZENRIMEXOperatorException("< "
                        +attribute_name+" >"
                        +" must be a string .", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
            }
    }
    /**
     * 
     * Set a list of numeric labels associated to nominal categories
     * 
     * @param attributes list of attributes
     * @param attribute_name1 name of the array of values
     * @param error_if_not_found
     * @throws ZENRIMEXOperatorException
     */
    protected void setCategoriesMapping(Hashtable attributes, String attribute_name1, boolean error_if_not_found) throws ZENRIMEXOperatorException
    {
        if (existAttribute(attributes, attribute_name1, error_if_not_found))
        {
            ZENRIMEXScalarManager s2 = (ZENRIMEXScalarManager)attributes.get(attribute_name1);
            String attributes_values_string = (String)s2.getExprValue();
            // StringTokenizer skips empty tokens, so "1,,2" yields two labels. Double parsing
            // ignores surrounding blanks, so "0, 2.5,10" gives [0.0, 2.5, 10.0].
            StringTokenizer st2 = new StringTokenizer(attributes_values_string, ",");
            try
            {
             Double value = null;
             while ( st2.hasMoreElements() )
             {
                 value = new Double(st2.nextToken());
                 if(value != null)
                 	mapping.add(value);
             }
            }
            catch (Exception e)
            {
                throw new ZENRIMEXOperatorException("< "
                        +attribute_name1+" >"
                        +" must be a list of real values comma separated.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
            }
        }
    }
}
