/*
 * Reads two comma-separated lists of attribute names, old and new, from a settings hashtable and
 * keeps them as vectors paired by index, so the i-th old name is renamed to the i-th new name.
 * applySettings fills the old list, then the new list, then checks that their sizes match. The
 * plain setters replace either vector directly.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class PP_RENAME_ATTRIBUTES_SETTINGS extends PreprocessingSettings
{
	/**vettore contenete gli attributi di tipo stringa*/
	private Vector attributes_new_names;//nuovi nomi degli attributi
	/**
	 * The readers append to these vectors rather than replace them, so each list grows by the
	 * tokens it reads.
	 */
	private Vector attributes_old_names = new Vector();//vecchi nomi degli attributi
	
	/**
     * Costruttore
     */
	public PP_RENAME_ATTRIBUTES_SETTINGS() throws ZENRIMEXOperatorException
	{
		super();
		attributes_new_names = new Vector();
	}
	
	/**
     * Get all the settings of the algorithm.
     * @param attributes An hashtable of attributes, where the keys are the settings names.
     * @throws ZENRIMEXOperatorException Thrown if it is not possible to retrieve the settings
     */
	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException
	{
		super.applySettings(attributes);
		setOldAttributes(attributes, "old_attributes_list", true);
		setNewAttributes(attributes, "new_attributes_list", true);
		// Both keys are read with error_if_not_found set; afterwards old "a,b,c" with new "x,y"
		// gives 3 against 2 names and throws INVALID_SETTINGS.
		if(attributes_old_names.size()!=attributes_new_names.size())
			throw new ZENRIMEXOperatorException("Attributes lists must have same cardinality.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
	}
	
	public Vector getNewAttributesNames()
	{
		return attributes_new_names;
	}
	
	public Vector getOldAttributesNames()
	{
		return attributes_old_names;
	}
	
	protected void setNewAttributes(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
    {
        if (existAttribute(attributes, attribute_name, error_if_not_found))
            try
            {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
                String attributes_names_string = (String)s.getExprValue();
                // Commas split the string and each token is trimmed, so " age , height" gives
                // "age" and "height"; StringTokenizer skips empty tokens, so "a,,b" yields two
                // names.
                StringTokenizer st = new StringTokenizer(attributes_names_string, ",");
               
                while ( st.hasMoreElements() )
                {
                   String word = st.nextToken();
                   attributes_new_names.addElement(word.trim());
                   System.out.println("word "+word);
                }
            }
            catch (Exception e)
            {
                // Any failure inside the block, such as a value that is not a String, surfaces as
                // INVALID_SETTINGS with this message.
                throw new ZENRIMEXOperatorException("< "
                        +attribute_name+" >"
                        +" must be a string comma separated.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
            }
    }
	
	public void setNewAttributesNames(Vector new_attributes)
	{
		 // Replaces the list without the size check that applySettings makes.
		 attributes_new_names = new_attributes;
	}
	
	
	protected void setOldAttributes(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException
    {
		
        // Same parsing as setNewAttributes, filling the old-name list instead.
        if (existAttribute(attributes, attribute_name, error_if_not_found))
            try
            {
                ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
                String attributes_names_string = (String)s.getExprValue();
                StringTokenizer st = new StringTokenizer(attributes_names_string, ",");
               
                while ( st.hasMoreElements() )
                {
                   String word = st.nextToken();
                   attributes_old_names.addElement(word.trim());
                   System.out.println("word "+word);
                }
            }
            catch (Exception e)
            {
                throw new ZENRIMEXOperatorException("< "
                        +attribute_name+" >"
                        +" must be a string comma separated.", null, ZENRIMEXOperatorException.INVALID_SETTINGS);
            }
    }
	public void setOldAttributesNames(Vector old_attributes)
	{
		 attributes_old_names = old_attributes;
	}

}
