/*
 * Adds one new column to a data table and a matching string column, named with a "_metadata"
 * suffix, to its metadata table at the same position. readInput must run first: it reads the name,
 * position and type from the settings, takes an optional expression as the second argument, and
 * resolves and validates the position and name against the table's statistics. execute then
 * inserts both columns and fills the data column row by row from the expression. A result of "?"
 * or a missing expression leaves the value missing.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ProprietaryElement.Expression.Expression;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instances;

/**
 * Adds a new attribute whose values come from an optional expression.
 */
public class PP_NEW_ATTRIBUTE_RESOLVER extends SchemaLevelTransformation {
	
	
	private Expression expr;
	private String name_att;
	private int position;
	private int type = 0;
	
	/**
	 * type 0 and 1 match STRING_TYPE and NUMERIC_TYPE in the settings; any other value leaves the
	 * type text empty.
	 */
	protected String createDescription(){
		String t = "";
		switch (type) {
		case 0: t = "string"; break;
		case 1: t = "numeric"; break;
		}
		return "Added new attribute: " + name_att + " with type : " + t +  " in column " + position;
	}
	
	protected Instances[] execute(Instances tuple,Instances metatuple) throws ZENRIMEXCoreException,ZENRIMEXOperatorException{
		if (type == PP_NEW_ATTRIBUTE_SETTINGS.NUMERIC_TYPE )	
			PreprocessingUtility.addNewAttribute(tuple, name_att, AttributeType.NUMERIC,position,null);
		else 
			PreprocessingUtility.addNewAttribute(tuple,name_att,AttributeType.STRING,position,null);
		
		// The metadata column goes at the same position as the data column so column indices stay
		// aligned across the two tables.
		PreprocessingUtility.addNewAttribute(metatuple,name_att+"_metadata",AttributeType.STRING,position,null);
		
		
		if (type == PP_NEW_ATTRIBUTE_SETTINGS.NUMERIC_TYPE )	
			setNumericAttribute(tuple,metatuple);
		else 
			setStringAttribute(tuple,metatuple);
		
		Instances[] ris=new Instances[2];
		ris[0]=tuple;
		ris[1]=metatuple;
		return ris;
	}
	
	/**
	 * Argument 0 is the table and argument 1 the expression; any other index has no type.
	 */
	public ZENRIMEXObjectType getParamType(int i) {
		if (i==0) return ZENRIMEXObjectType.INTERNAL_PPTABLE;
		else if (i==1) return ZENRIMEXObjectType.EXPRESSION;
			 else return null;
	}
	
	public void readInput(ZENRIMEXOperatorSettings settings,Vector arguments) throws ZENRIMEXCoreException, ZENRIMEXOperatorException {
		
		// The expression is optional; without it every new value is missing.
		if (arguments.size()>1) 
			expr = (Expression)arguments.get(1);
		else 
			expr=null;
		name_att=((PP_NEW_ATTRIBUTE_SETTINGS)settings).getAttributeName();
		position=((PP_NEW_ATTRIBUTE_SETTINGS)settings).getAttributePosition();
		type=((PP_NEW_ATTRIBUTE_SETTINGS)settings).getAttributeType();

		PPInternalTableManager t = (PPInternalTableManager)arguments.get(0);
		DataStatisticsManager stat = t.getStatistic();
		// -1 means no position was given. Positions past the end are clamped to the end, so with 5
		// attributes both -1 and 9 become 5 and the column is appended.
		if ((position == -1 )|| (position > stat.getNumAttributes()) )
			position = stat.getNumAttributes();
		// A name already in the table is rejected with ATTRIBUTE_ALREADY_EXIST before any change
		// is made.
		int index = stat.getAttributeIndex(name_att);
		if (index!=-1) {
			String msg = "The attribute < " + name_att +" > already exist.";
			throw new ZENRIMEXOperatorException(msg,msg,ZENRIMEXOperatorException.ATTRIBUTE_ALREADY_EXIST);
		}
		
	}
	
	private void setNumericAttribute(Instances tuple,Instances metatuple) throws ZENRIMEXOperatorException,ZENRIMEXCoreException {
		double val_num = -1.0;
		for(int i=0;i<tuple.numInstances();i++){
			// "?" stands for a missing value, both as the default and as an expression result.
			String eval = "?";
			
			if (expr != null)
				eval=expr.evalExpr(tuple.instance(i));
			
			if (!eval.equals("?")) {
				// A result that Double cannot parse makes the constructor throw
				// NumberFormatException, which ends the fill partway through.
				val_num = new Double(eval).doubleValue();
				tuple.instance(i).setValue(position,val_num);
				}
			else tuple.instance(i).setMissing(position);
			}
	}
		

	private void setStringAttribute(Instances tuple,Instances metatuple) throws ZENRIMEXOperatorException,ZENRIMEXCoreException {
		for(int i=0;i<tuple.numInstances();i++){
			String val_expr = "?";
			
			if (expr != null)
				val_expr = expr.evalExpr(tuple.instance(i));
			
			// The constant comes first in the comparison, so a null result from evalExpr is
			// treated as not "?" and passed to setValue.
			if (!"?".equals(val_expr))
				tuple.instance(i).setValue(position,val_expr);
			else tuple.instance(i).setMissing(position);
		}
	}
}
