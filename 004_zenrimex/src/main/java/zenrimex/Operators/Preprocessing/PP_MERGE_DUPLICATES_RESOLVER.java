/*
 * Sorts both tables on the keys with the inherited ordina, then collapses each group of rows that
 * are equal on all keys into the group's first row. The kept row's metadata is marked on every key
 * column, and the other rows are deleted from both tables, which keeps the two tables aligned row
 * by row.
 */
package zenrimex.Operators.Preprocessing;

import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;

import weka.core.Attribute;
import weka.core.Instances;

/**
 * Merges instances that are equal on the key attributes.
 */
public class PP_MERGE_DUPLICATES_RESOLVER extends PP_MARK_DUPLICATES_RESOLVER {
	
	
	
	protected String createDescription(){
		String primo=(String)key_names.elementAt(0);
		String ris=primo; 
		for(int i=1;i<key_names.size();i++){
			String name=(String)key_names.elementAt(i);
			ris=ris+"; "+name;
		}
		return "Merged duplicates based on key : " + ris;
		
	}
	
	protected Instances[] execute(Instances tuple, Instances metatuple) throws ZENRIMEXOperatorException,ZENRIMEXCoreException {
		
		Instances tuple_e_metatuple_ordinate[]=ordina(tuple,metatuple,0);
		mergeInstances(tuple_e_metatuple_ordinate[0] ,tuple_e_metatuple_ordinate[1]);
		return tuple_e_metatuple_ordinate;
	}
	
	
	
	
	/**
	 * i counts positions in the original order, and deleted maps each one to its current position
	 * after earlier removals. Rows r0,r1,r2 all equal: i=1 compares r1 with r0, marks r0 and
	 * deletes r1; i=2 now compares r2 with r0, marks r0 again and deletes r2. Each row is thus
	 * compared with the surviving row of its group.
	 */
	private void mergeInstances(Instances tuple_ordinate, Instances metatuple_ordinate)throws ZENRIMEXOperatorException,ZENRIMEXCoreException {
		Instances ris[]=new Instances[2];
		int deleted=0;
		int num_tuple=tuple_ordinate.numInstances();
		for(int i=1;i<num_tuple;i++){
			if (isEqual(tuple_ordinate,tuple_ordinate.instance(i-deleted),tuple_ordinate.instance(i-1-deleted))) {
				for(int j=0;j<key_names.size();j++){
					String nomeAttributo=(String)key_names.elementAt(j);
					Attribute a=tuple_ordinate.attribute(nomeAttributo);
					int indice=a.index();
					PreprocessingUtility.addMarkInAttribute(indice, mark, metatuple_ordinate.instance(i-1-deleted));
				}
				// Deleting the same position from both tables keeps data and metadata rows paired.
				tuple_ordinate.delete(i-deleted);
				metatuple_ordinate.delete(i-deleted);
				deleted++;
			}
		}
	}
	
	
}
