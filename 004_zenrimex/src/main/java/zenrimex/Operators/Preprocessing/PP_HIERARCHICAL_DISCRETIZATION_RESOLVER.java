/*
 * Generalizes a nominal column one row at a time: it walks a taxonomy upward a fixed number of
 * levels and writes the ancestor's name in place of the value. readInput takes the column name,
 * level and exception label from PP_HIERARCHICAL_DISCRETIZATION_SETTINGS and the hierarchy from
 * the second argument. It rejects unknown or numeric columns and levels deeper than the hierarchy.
 * execute then handles one data row and its metadata row. A value with no node in the hierarchy
 * becomes missing, and its metadata column gets the exception label.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataMining.Taxonomy.HierarchyModelManager;
import zenrimex.Core.DataMining.Taxonomy.HierarchyNode;
import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instance;

/**
 * Replaces the value of a nominal attribute with its ancestor at the given level of a hierarchy.
 *
 */
public class PP_HIERARCHICAL_DISCRETIZATION_RESOLVER extends InstanceLevelIndependentTransformation {

private HierarchyModelManager  hierarchy;
private int level;
private String attribute_name ;
private   String exception ;

protected String createDescription(){
	
	String s = "Hierarchy generalization on attribute ";
	s = s+ attribute_name + " at level " +    level;
	     return s;	
}


protected void doOperator() throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
	 
}

public int estimatedRAMUsage(){
	return 512;	
}

protected Instance[] execute(Instance tupla, Instance metatupla) throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
	
	//get the index of the attribute.
	
	int index=0;
	// Names are matched ignoring case and the last match wins; if none matches, index stays 0,
	// though readInput has already checked that the name exists.
	for (int i=0; i<tupla.numAttributes();i++){
		 
		if(tupla.attribute(i).name().equalsIgnoreCase(this.attribute_name))		
		   index =i;		
	}
	
	
	String item = tupla.stringValue(index);
	String item2 = generalize(item);	
	// generalize returns "?" when the value has no node; that becomes a missing value plus the
	// exception label in the metadata row.
	if (item2.equals("?")){
		 tupla.setMissing(index);
		 PreprocessingUtility.addExceptionInAttribute(index, exception, metatupla);
	}
	else tupla.setValue(index, item2);
	

	Instance[] ris = new Instance[2];
	ris[0] = tupla;
	ris[1] = metatupla;

	return ris;
}
 
private String generalize(String item) throws ZENRIMEXOperatorException{
	
  HierarchyNode node = (HierarchyNode) hierarchy.getNode(item);
  if(node==null)
	  return "?";
  // Takes exactly level parent steps, e.g. level 2 from "Rome" under "Italy" under "Europe"
  // returns "Europe"; reaching the root before the last step is an INVALID_SETTINGS error.
  for(int i=0; i<level; i++)
  {
	  if(node.isRoot())
	  {
		  throw new ZENRIMEXOperatorException("Index of level " + level+" is not compatible with the hierarchy depth.", null, ZENRIMEXOperatorException.INVALID_SETTINGS ) ;
	  }
	  node = (HierarchyNode)node.getParent();
  }
   return node.getName();
}

 
public ZENRIMEXObjectType getParamType(int i)
{
	// The positions match readInput: argument 0 is the data table and argument 1 is the hierarchy.
	if (i==0)
		return ZENRIMEXObjectType.INTERNAL_PPTABLE;
	else if (i==1)
		return ZENRIMEXObjectType.PMML_HIERARCHY;
	else
		return null;
}


public void readInput(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXCoreException, ZENRIMEXOperatorException {
	
	this.level = ((PP_HIERARCHICAL_DISCRETIZATION_SETTINGS)settings).getLevel();
	this.attribute_name = ((PP_HIERARCHICAL_DISCRETIZATION_SETTINGS)settings). getAttributeName();
	this.exception =((PP_HIERARCHICAL_DISCRETIZATION_SETTINGS)settings).getMarkException();
	this.hierarchy  = (HierarchyModelManager)arguments.get(1);
	PPInternalTableManager t = (PPInternalTableManager) arguments.get(0);
	
	
	
	DataStatisticsManager stat = t.getStatistic() ;
    /* controls */
    
   	
   	if( stat.getAttributeIndex(this.attribute_name) == -1 )
   	{
   		String msg = "The attribute < " + this.attribute_name + " > do not exist." ;
   		throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST) ;
   	}
   	
   	if( stat.getStatistic(this.attribute_name).getType().equals(AttributeType.NUMERIC) )
   	{
   		throw new ZENRIMEXOperatorException( "< " + attribute_name +" >" + " is numeric.", null, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST) ;
   	}
   	
   	/* end controls */
   	if(this.level>hierarchy.getDepth())	{
		// A level above the hierarchy's depth is refused once here; generalize still checks each
		// value, because a node may sit nearer the root than the depth.
		throw new ZENRIMEXOperatorException("Index of level " + level+" is not compatible with the hierarchy depth.", null, ZENRIMEXOperatorException.INVALID_SETTINGS ) ;
	  }
	
}


}
