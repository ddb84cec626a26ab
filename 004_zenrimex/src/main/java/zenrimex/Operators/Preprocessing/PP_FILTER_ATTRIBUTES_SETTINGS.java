/*
 * Turns the operator's parameter table into a list of column names and a take/remove mode for the
 * filter operator. applySettings first runs the base settings. It then reads "attributes_list",
 * which must be present, and "take_or_remove", which may be absent. The resolver reads the result
 * through getAttributeNames and takeAttribute.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import zenrimex.Core.ZENRIMEXScalarManager;
import zenrimex.Operators.ZENRIMEXOperatorException;

public class PP_FILTER_ATTRIBUTES_SETTINGS extends PreprocessingSettings {


	private Vector attributes_names = new Vector() ;



	/**
	 * False means take mode, which is the default; only a "remove" value in the settings or
	 * setRemoveAttribute(true) switches to remove mode.
	 */
	private boolean remove_attribute =false;


	public PP_FILTER_ATTRIBUTES_SETTINGS() throws ZENRIMEXOperatorException {
		super() ;
	}

	public void applySettings(Hashtable attributes) throws ZENRIMEXOperatorException {
		super.applySettings(attributes) ;

		this.setAttributes(attributes, "attributes_list", true);
		this.setTakeOrRemove(attributes, "take_or_remove", false);
	}


	public Vector getAttributeNames()
	{return attributes_names;}



	public void setAttributeNames(Vector v)
	{ attributes_names = v; }


	protected void setAttributes(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException{

		if(  this.existAttribute(attributes, attribute_name, error_if_not_found) ){
			try{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
				String attributes_names_string = (String)s.getExprValue() ;
				// StringTokenizer skips empty tokens and each token is trimmed, so " age ,, city"
				// yields ["age", "city"].
				StringTokenizer st = new StringTokenizer(attributes_names_string, ",");

				while (st.hasMoreElements()){
					String word = st.nextToken();
					this.attributes_names.addElement(word.trim());
					System.out.println("word " + word);
				}
			}catch(Exception e){
				// Any failure while reading, such as a value that is not a ZENRIMEXScalarManager
				// or does not hold a String, is reported as INVALID_SETTINGS.
				throw new ZENRIMEXOperatorException( "< " + attribute_name +" >" + " must be a string comma separated.", null, ZENRIMEXOperatorException.INVALID_SETTINGS ) ;
			}
		}
	}
	public void setRemoveAttribute(boolean b)
	{ remove_attribute = b;}



	protected void setTakeOrRemove(Hashtable attributes, String attribute_name, boolean error_if_not_found) throws ZENRIMEXOperatorException{

		if(  this.existAttribute(attributes, attribute_name, error_if_not_found) ){
			String take_or_remove = null;
			try{
				ZENRIMEXScalarManager s = (ZENRIMEXScalarManager)attributes.get(attribute_name);
				take_or_remove = ((String)s.getExprValue()).toLowerCase() ;
			}catch(Exception e){
				throw new ZENRIMEXOperatorException( "< " + attribute_name +" >" + " must be a string .", null, ZENRIMEXOperatorException.INVALID_SETTINGS ) ;
			}

			// The comparison ignores case, so "Take" and "REMOVE" are accepted; any other word is
			// rejected.
			if( (!take_or_remove.equalsIgnoreCase("take")) && (!take_or_remove.equalsIgnoreCase("remove")))
				throw new ZENRIMEXOperatorException( "< " + attribute_name +" >" + " must be a string with  'take' or 'remove' value.", null, ZENRIMEXOperatorException.INVALID_SETTINGS ) ;

			if( take_or_remove.equalsIgnoreCase("remove"))// default value is false
			{ this.remove_attribute = true;}


		}
	}


	/**
	 * Returns the inverse of the stored flag: true unless remove mode was set.
	 */
	public boolean takeAttribute(){
		return (remove_attribute)?(false):(true);
	}

}
