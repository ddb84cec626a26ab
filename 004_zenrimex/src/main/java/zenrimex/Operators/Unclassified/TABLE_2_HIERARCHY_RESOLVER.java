/*
 * Turns a two-column internal table of child and parent names into a hierarchy object. execute
 * loads the whole table, maps each child to its parent in the ht field, finds the root and checks
 * that the table has exactly two attributes. It then passes the map, the root and a two-field data
 * dictionary to HierarchyHashtableFactory, with output under the hierarchy repository path.
 * findRoot reads ht, so buildHashtable's result must be stored first.
 */
package zenrimex.Operators.Unclassified;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.DataField;
import zenrimex.Core.DataMining.Taxonomy.HierarchyHashtableFactory;
import zenrimex.Core.DataSources.DataStatistics;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorResolver;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instances;

public class TABLE_2_HIERARCHY_RESOLVER extends ZENRIMEXOperatorResolver 
{

	/**
	 * Shared between execute and findRoot; replaced on every execute call.
	 */
	private Hashtable ht;
	 
	
	 /**
	  * Column 0 holds the child and column 1 the parent; rows missing either are skipped, and a
	  * child listed twice keeps the parent from its later row.
	  */
	 private Hashtable buildHashtable( Instances inst )
	 {	   
		 Hashtable ht = new Hashtable();
		 for( int i=0; i<inst.numInstances(); i++ ){
			if( !inst.instance(i).isMissing( 0 ) && !inst.instance(i).isMissing( 1 ) )
			{
				String child = inst.instance(i).stringValue( 0 );
				String parent = inst.instance(i).stringValue( 1 );		   
				ht.put( child, parent );
			}	
		}				
		return ht;
	 }
	 
	
	 
	 public ZENRIMEXObject execute( ZENRIMEXOperatorSettings settings, Vector arguments ) throws ZENRIMEXOperatorException, ZENRIMEXCoreException 
	 {
		 InternalTableManager table = (InternalTableManager)arguments.get(0);
		 ht = buildHashtable( (Instances)table.load( -1L ) );
		 // The root search runs before the column-count check, so a table with no root reports
		 // that error first.
		 String root_name = findRoot();
		 	
		 if( ((DataStatistics)table.getStatistic()).getNumAttributes() != 2 )
			 throw new ZENRIMEXOperatorException( "Hierarchy table must be composed by 2 string " +
				"attributes: child and parent", null, ZENRIMEXOperatorException.INVALID_SETTINGS );
		
			File f = new File( ZENRIMEXObjectType.PMML_HIERARCHY.getRepositoryPath() +
					 settings.getXMLDestination() );
			// The hierarchy is named after the table's relation with "_hierarchy" appended.
			String name = ((DataStatistics)table.getStatistic()).getRelationName() + "_hierarchy";
			DataDictionary data_dictionary = new DataDictionary();
			DataField child_field = new DataField( "child" );
			child_field.setType( (byte)1 );
			DataField parent_field = new DataField( "parent" );
			parent_field.setType( (byte)1 );
			data_dictionary.addField( child_field );
			data_dictionary.addField( parent_field );
			
			HierarchyHashtableFactory fact = new HierarchyHashtableFactory( f, name, data_dictionary, root_name, ht );	
			return (fact.newInstance());
	 }
	 
	 
	
	 // the root is a parent node that never appears as a child
	 private String findRoot() throws ZENRIMEXOperatorException {
		
		 // Example: rows (a,b) and (b,c) give ht {a→b, b→c}; parent b is also a key, c is not, so
		 // c is returned. With several roots, whichever the Hashtable enumerates first is
		 // returned; an empty map throws.
		 Enumeration values = ht.elements();
		 while( values.hasMoreElements() ){
			 
			 String node = (String)values.nextElement();
			 if( !ht.containsKey( node ) )
				 return node;
		 }
		 throw new ZENRIMEXOperatorException( "Illegal input hierarchy: no node root can be found!",
				 								 null, ZENRIMEXOperatorException.INVALID_SETTINGS );
	 }
	 
	 
	 
	 public ZENRIMEXObjectType getParamType( int i ) 
	 {  
	    // Only parameter 0, the input table, has a declared type.
	    if( i == 0 )
	 	   return ZENRIMEXObjectType.INTERNAL_TABLE;
	    return null;
	 }

}
