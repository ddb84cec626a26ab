/*
 * Settings for the merge operator: the same keys and mark as the duplicate marker, with a
 * different default mark.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Hashtable;

import zenrimex.Operators.ZENRIMEXOperatorException;

/**
 * Validate and returns user input parameters
 */
public class PP_MERGE_DUPLICATES_SETTINGS extends PP_MARK_DUPLICATES_SETTINGS {
	
	private final static String DEFAULT_MARK = "merged_duplicates";
	
	
	
	
	public PP_MERGE_DUPLICATES_SETTINGS() throws ZENRIMEXOperatorException {
		super();
		// Set after super() so the merge default wins, and a "mark" setting given later through
		// applySettings still overrides it.
		mark = PP_MERGE_DUPLICATES_SETTINGS.DEFAULT_MARK;
	}
	
	public void applySettings(Hashtable attributes)throws ZENRIMEXOperatorException  {
		super.applySettings(attributes);
	}
	
	
	
}
