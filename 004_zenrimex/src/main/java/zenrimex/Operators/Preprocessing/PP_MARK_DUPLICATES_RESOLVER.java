/*
 * Finds rows of a data table that hold equal values on every key attribute and marks them in a
 * parallel metadata table. readInput must run first: it takes the key list and mark text from the
 * settings and, when no keys are given, uses every attribute of the input table. execute then
 * calls ordina to sort both tables together so that rows equal on all keys sit next to each other.
 * markMetatuple then walks adjacent pairs and, for each equal pair, marks both rows' key columns
 * in the metadata. Row i of the data table and row i of the metadata table describe the same
 * record throughout, and each step keeps that pairing.
 */
package zenrimex.Operators.Preprocessing;

import java.util.Vector;

import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.PPInternalTable;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Attribute;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Mark all attributes equals.
 */
public class PP_MARK_DUPLICATES_RESOLVER extends InstanceLevelDependentTransformation {
	
	protected Vector key_names;
	protected String mark;
	
	/**
	 * Appends the rows of the second pair onto the first pair in place and returns the first pair.
	 * Row i is read from both halves, so both tables of SecondeIstanze must have the same row
	 * count, which ordina keeps.
	 */
	private static Instances[] add(Instances[] PrimeIstanze,Instances[] SecondeIstanze)throws ZENRIMEXCoreException{
		int num_tot=SecondeIstanze[0].numInstances();
		for(int i=0;i<num_tot;i++){
			PrimeIstanze[0].add(SecondeIstanze[0].instance(i));
			PrimeIstanze[1].add(SecondeIstanze[1].instance(i));
		}
		return PrimeIstanze;
	}
	/**
	 * Stops at the first key name the statistics do not know, reporting ATTRIBUTE_DO_NOT_EXIST
	 * with that name.
	 */
	private void checkAttributes(DataStatisticsManager statistic) throws ZENRIMEXOperatorException {
	for (int i=0;i<key_names.size();i++) {
		String attribute_name =(String) key_names.get(i);
		int index=statistic.getAttributeIndex(attribute_name);
		if (index==-1) {
			String msg = "The attribute < " +   attribute_name +" > do not exist.";
			throw new ZENRIMEXOperatorException(msg,msg,ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
			}
		}
	}
	/**
	 * Reads element 0 without a check, so it relies on key_names being non-empty; readInput fills
	 * it with all attributes when the user gives none. Keys a and b give "Mark duplicates based on
	 * key : a; b".
	 */
	protected String createDescription(){
		String primo=(String)key_names.elementAt(0);
		String ris=primo; 
		for(int i=1;i<key_names.size();i++){
			String name=(String)key_names.elementAt(i);
			ris=ris+"; "+name;
		}
		return "Mark duplicates based on key : " + ris;
		
	}
	
	/**
	 * The returned tables are the sorted ones, so the row order of the output differs from the
	 * input.
	 */
	protected Instances[] execute(Instances tuple, Instances metatuple) throws ZENRIMEXOperatorException,ZENRIMEXCoreException {
		
		Instances tuple_e_metatuple_ordinate[]=ordina(tuple,metatuple,0);
		markMetatuple(tuple_e_metatuple_ordinate[0] ,tuple_e_metatuple_ordinate[1]);
		return tuple_e_metatuple_ordinate;
	}
	
	/**
	 * Counts the leading run of rows equal to the first row on attribute indice, stopping at the
	 * first difference. On sorted values 1,1,1,2,3 the result is 3. The result is 0 only for an
	 * empty set.
	 */
	private static int getNumberOfInstanceHavingSameValues(Instances istanze,int indice)throws ZENRIMEXCoreException{
		int i=1;
		int cont=Math.min(1,istanze.numInstances());
		while(i<istanze.numInstances()){
			if(!istanze.attribute(indice).isNumeric()){
				if(istanze.instance(i).stringValue(indice).equals(istanze.instance(i-1).stringValue(indice))){
					cont++;
					i++;
				}
				else i=istanze.numInstances();
			}else{
				if(istanze.instance(i).value(indice)==istanze.instance(i-1).value(indice)){
					cont++;
					i++;
				}
				else i=istanze.numInstances();
			}
		}
		return cont;
	}
	
	/**
	 * True when row i holds the same value as row i-1 on attribute indice.
	 */
	private static boolean stessoValore(Instances istanze,int indice,int i){
		if(!istanze.attribute(indice).isNumeric())
			return istanze.instance(i).stringValue(indice).equals(istanze.instance(i-1).stringValue(indice));
		return istanze.instance(i).value(indice)==istanze.instance(i-1).value(indice);
	}
	
	/**
	 * Keys compare as numbers or as string values, depending on the attribute type. A key that is
	 * missing in either row never counts as equal, so rows with a missing key are never marked.
	 * With keys a,b where a matches and b differs, attr is {true,false} and the result is false.
	 */
	protected boolean isEqual(Instances tuple_ordinate,Instance istanza,Instance istanza_precedente)throws ZENRIMEXOperatorException,ZENRIMEXCoreException{
		boolean ris=true;
		int key_cardinality=key_names.size();
		boolean attr[]=new boolean[key_cardinality];
		for(int j=0;j<key_cardinality;j++){
			attr[j]=false;
		}
		for(int i=0;i<key_cardinality;i++){
			String nomeAttributo=(String)key_names.elementAt(i);
			Attribute a=tuple_ordinate.attribute(nomeAttributo);
			if(!istanza.isMissing(a)&&!istanza_precedente.isMissing(a)){
				if(a.isNumeric()){
					if(istanza.value(a)==istanza_precedente.value(a))
						attr[i]=true;
					}else{
						if(istanza.stringValue(a).equals(istanza_precedente.stringValue(a)))
							attr[i]=true;
					}
			}
		}
		for(int j=0;j<key_cardinality;j++){
			ris=attr[j]&ris;
		}
		return ris ;
	}
	
	/**
	 * Each equal adjacent pair marks both rows, so in a run of three equal rows the middle row is
	 * marked twice, once with each neighbour. The column index comes from the data table and is
	 * used on the metadata table, which assumes both tables share column positions.
	 */
	private void markMetatuple(Instances tuple_ordinate, Instances metatuple_ordinate)throws ZENRIMEXOperatorException,ZENRIMEXCoreException {
		int num_Attr_seq=key_names.size();
		
		for(int i=1;i<tuple_ordinate.numInstances();i++){
			if (isEqual(tuple_ordinate,tuple_ordinate.instance(i),tuple_ordinate.instance(i-1))) {
				for(int j=0;j<num_Attr_seq;j++){
					String nomeAttributo=(String)key_names.elementAt(j);
					Attribute a=tuple_ordinate.attribute(nomeAttributo);
					int indice=a.index();
					PreprocessingUtility.addMarkInAttribute(indice, mark, metatuple_ordinate.instance(i));
					PreprocessingUtility.addMarkInAttribute(indice, mark, metatuple_ordinate.instance(i-1));
				}
			}
		}
	}
	
	/**
	 * Sorts on key number indiceAttributo and splits off the first run of equal values. It then
	 * recurses on the next key for that run and for each following run of equal values. The
	 * recursion stops at the last key.
	 */
	Instances[] ordina(Instances istanzeDati,Instances istanzeMeta,int indiceAttributo)throws ZENRIMEXOperatorException,ZENRIMEXCoreException{
		// Example with keys a,b and a values 2,1,2,1 after the first sort: the run 1,1 goes to a
		// recursive call on b, and the remaining 2,2 form one more run, which is sorted on b and
		// appended. Rows equal on a and b thus end up adjacent.
		int num=istanzeDati.numInstances();
		Instances[] ris=new Instances[2];
		String nomeAttr=(String)key_names.get(indiceAttributo);
		Attribute a=istanzeDati.attribute(nomeAttr);
		int indice_attr_in_tuple=a.index();
		int last_pos=istanzeMeta.numAttributes();
		// Inserting the key attribute at the end of the metadata table gives it a sort column with
		// the same values as the data table, so both tables are reordered by the same key.
		istanzeMeta.insertAttributeAt(a,last_pos);
		// The inserted column starts missing: the key values are copied so both sets sort alike.
		for(int i=0;i<num;i++)
			istanzeMeta.instance(i).setValue(last_pos,istanzeDati.instance(i).value(indice_attr_in_tuple));
		istanzeDati.sort(indice_attr_in_tuple);
		istanzeMeta.sort(last_pos);
		// The temporary column is removed right after sorting, so the metadata table leaves with
		// its original columns.
		istanzeMeta.deleteAttributeAt(last_pos);
		int numeroIstanzeUguali=getNumberOfInstanceHavingSameValues(istanzeDati,indice_attr_in_tuple);
		// The first run and the remaining rows are copied into new tables; on the last key they go
		// unused and the whole sorted pair is returned.
		Instances newTuple=new Instances(istanzeDati,0,numeroIstanzeUguali);
		Instances newMetaTuple=new Instances(istanzeMeta,0,numeroIstanzeUguali);
		Instances altreTuple=new Instances(istanzeDati,numeroIstanzeUguali,num-numeroIstanzeUguali);
		Instances altreMeta=new Instances(istanzeMeta,numeroIstanzeUguali,num-numeroIstanzeUguali);
		// Only keys before the last one split and recurse; the last key sorts the rows and ends
		// the recursion.
		if(indiceAttributo<key_names.size()-1){
			//il seguente if serve per evitare che metta in coda le inastnzeMeta e istanzeDati quando
			//il numero di numeroIstanzeUguali = num cioè quando tutti i valori dell'attributo in
			//istanzeDati sono uguali	
			if(num-numeroIstanzeUguali>0){
				Instances[] parte=ordina(newTuple,newMetaTuple,indiceAttributo+1);
				int numAltre=altreTuple.numInstances();
				int inizio=0;
				// Each pass grows fine while the value equals the one before, so inizio..fine-1 is
				// one run of equal key values; on 2,2,3 the passes cover 2,2 and then 3.
				while(inizio<numAltre){
					int fine=inizio+1;
					while(fine<numAltre&&stessoValore(altreTuple,indice_attr_in_tuple,fine))
						fine++;
					add(parte,ordina(new Instances(altreTuple,inizio,fine-inizio),new Instances(altreMeta,inizio,fine-inizio),indiceAttributo+1));
					inizio=fine;
				}
				return parte;
			}
			else
				return(ordina(newTuple,newMetaTuple,indiceAttributo+1));	
		}
		// Reached only for the last key.
		ris[0]=istanzeDati;
		ris[1]=istanzeMeta;
		return ris;
	}
	
	public void readInput(ZENRIMEXOperatorSettings settings,Vector arguments) throws ZENRIMEXCoreException, ZENRIMEXOperatorException {
		// getKeyAttributes returns the settings object's own Vector, so adding names below also
		// changes the settings.
		key_names = ((PP_MARK_DUPLICATES_SETTINGS)settings).getKeyAttributes();
		mark = ((PP_MARK_DUPLICATES_SETTINGS)settings).getMark();
		DataStatisticsManager d = ((PPInternalTable)arguments.get(0)).getStatistic();
		// An empty key list means all attributes of the first argument's table become keys;
		// otherwise every given name must exist.
		if (key_names.size()==0) {
			//Setto tutti gli attributi
			AttributeStatisticManager s[] = d.getStatistics();
			for (int i=0;i<s.length;i++)
				key_names.add(s[i].getName());
		}
		else this.checkAttributes(d);
		System.out.println("Attributes: " + key_names.toString());
	}
}
