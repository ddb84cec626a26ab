package zenrimex.Core.DataMining.AssociationRules;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

import zenrimex.Core.DTDResolver;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningModelException;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataMining.PMMLUtility;
import zenrimex.Core.IOUtil;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A concrete factory for the creation of Association Model instances from 
 * <XMLAB>
 * <link href="http://www.dmg.org/dmg-spec.html" target="_blank">PMML</link>
 * </XMLAB>
 * documents.
 * This class extends <i>zenrimex.Core.DataMining.AssociationRules.AssociationExternalFactory</i>.
 *
 */
public final class PMMLAssociationFactory extends AssociationExternalFactory {

/**
 * The elements are located once in the constructor. The strings below are raw attribute values and
 * are parsed only when the matching build method runs, so format errors surface there.
 */
private Element association_model;
private Element data_dictionary;
private Element header;
private Element mining_schema;

/**
 * Maps Item ids to Item objects. buildItems fills it and buildItemsets reads it and then drops it.
 */
private Hashtable items_ht;
/**
 * Maps Itemset ids to Itemset objects. buildItemsets fills it and buildAssociationRules reads it
 * and then drops it. The builds must therefore run items, then itemsets, then rules, each once.
 */
private Hashtable itemsets_ht;

private String algorithm_name;
private String avg_number_of_items;
private String max_number_of_items;
private String min_confidence;
private String min_support;
private String model_name;
private String number_of_transactions;
private String pmml_version;

/**
 * Class constructor.
 * @param f A file that will contain either a XML schema (which can be used to
 * validate a XML document describing the model) either a PMML document (i.e
 * the document describing the Association model).
 * @param associationpath The path to the <XMLAB>
 * <link href="http://www.dmg.org/dmg-spec.html" target="_blank">PMML</link>
 *  </XMLAB>
 * document describing the Association Model object instance. This can be on
 * the local file system, or accessible via a URL.
 * @throws ZENRIMEXCoreException The document is unreadable, it is not valid 
 * accordingly to the PMML Schema.
 */
public PMMLAssociationFactory(File f, String associationpath) throws ZENRIMEXCoreException {
	super(f);
	
	Document doc=null;
	try {
		// Only an IOException is turned into code 4 here. The resolver supplies the PMML
		// association model grammar to the parser.
		doc = XMLUtility.parse(IOUtil.getInputStream(associationpath),new DTDResolver(ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL));
	} catch (IOException e) {
		String msg = "Invalid PMML reference: "+associationpath;
		throw new AssociationModelException(msg,e.toString(),AssociationModelException.IO_ERROR);
	}
	Element root = doc.getDocumentElement();
	// The root tag is compared ignoring case, so "PMML" and "pmml" are both accepted.
	if (!root.getTagName().equalsIgnoreCase("pmml")) {
		throw new AssociationModelException(associationpath+" no contains a PMML document.",null,AssociationModelException.INVALID_PMML_DOCUMENT);
	}
	pmml_version = root.getAttribute("version");
	// Header and DataDictionary take the first match at any depth under the root. Either may be
	// null, and the build methods handle that.
	header = (Element)root.getElementsByTagName("Header").item(0);
	data_dictionary = (Element)root.getElementsByTagName("DataDictionary").item(0);
	// Only the first AssociationModel in the document is used. Its absence is the only structural
	// error raised here.
	association_model = (Element)doc.getElementsByTagName("AssociationModel").item(0);
	if (association_model==null){
		throw new AssociationModelException(associationpath+" no contains a PMML association model document.",null,AssociationModelException.INVALID_PMML_DOCUMENT);
	}
	// May be null. buildMiningSchema then returns an empty schema.
	mining_schema = (Element)association_model.getElementsByTagName("MiningSchema").item(0);
	// This must follow the null check above, because readAttributes dereferences
	// association_model.
	readAttributes();
}


/**
 * Returns the model's "algorithmName" attribute.
 *
 * @return The algorithm name.
 */
protected String buildAlgorithmName() throws MiningModelException{
	return algorithm_name;
}


/**
 * Returns the Application element's "name" attribute.
 *
 * @return The application.
 */
protected String buildApplicationName() throws MiningModelException {
	// Returns null when there is no Header or no Application element.
	if(header!=null){
		Element el = (Element)header.getElementsByTagName("Application").item(0);
		if(el!=null) return XMLUtility.getAttribute(el,"name");
		else return null;
	}
	else return null;
}


/**
 * Returns the Application element's "version" attribute.
 *
 * @return The application version.
 */
protected String buildApplicationVersion() throws MiningModelException {
	if(header!=null){
		Element el = (Element)header.getElementsByTagName("Application").item(0);
		// Plain DOM getAttribute yields an empty string, not null, when the version attribute is
		// missing.
		if(el!=null) return el.getAttribute("version");
		else return null;
	}
	else return null;
}


/**
 * Creates a <i>SortedSet</i> object of association rules interestings according
 * to the documents.
 *
 * @return The list of association rules.
 * @throws AssociationModelException Whenever anr error occur during the parsing
 * of the PMML document which can be used t build the association rules (or if
 * the PMML document do not contain a valid set of association rules).
 */
protected TreeSet buildAssociationRules() throws AssociationModelException { 
	try {
		CompareAssociationRules comp = new CompareAssociationRules();
		TreeSet ris = new TreeSet(comp);
		NodeList n = association_model.getElementsByTagName("AssociationRule");
		for(int i=0;i<n.getLength();i++) {
			Element el = (Element)n.item(i);
			// A missing support or confidence arrives as "" and fails parsing. The catch below
			// reports it as an invalid document.
			double support = new Double(el.getAttribute("support")).doubleValue();
			double confidence = new Double(el.getAttribute("confidence")).doubleValue();
			String antecedent_id = XMLUtility.getAttribute(el,"antecedent");
			String consequent_id = XMLUtility.getAttribute(el,"consequent");
			// These exceptions are also caught by the catch below and rewrapped, with their text
			// kept as the detail.
			if (!itemsets_ht.containsKey(antecedent_id)) throw new AssociationModelException("Illegal PMML Association Model: document do not contain ref <"+antecedent_id+"> for itemsets",null,AssociationModelException.INVALID_PMML_DOCUMENT);
			if (!itemsets_ht.containsKey(consequent_id)) throw new AssociationModelException("Illegal PMML Association Model: document do not contain ref <"+consequent_id+"> for itemsets",null,AssociationModelException.INVALID_PMML_DOCUMENT);
			AssociationRule ar = new AssociationRule(((Itemset)itemsets_ht.get(antecedent_id)), ((Itemset)itemsets_ht.get(consequent_id)), support, confidence);
			// Duplicates are found by a linear equals scan, so cost grows quadratically with the
			// number of rules.
			if(!contains(ris,ar)) ris.add(ar);		
		}
		// The table is released once the rules are built. A second call fails on the null table
		// and is reported as an invalid document.
		itemsets_ht = null;
		System.gc();
		return ris;
	} catch (Exception e) {
		throw new AssociationModelException("Invalid PMML Document!",e.toString(),AssociationModelException.INVALID_PMML_DOCUMENT);
	}
}


/**
 * Returns the model's "avgNumberOfItemsPerTA" attribute, or null if it is
 * empty.
 *
 * @return The average number of items per transaction according to the
 * PMML document.
 */
protected Double buildAvgNumberOfItemsPerTA() throws AssociationModelException {
	// A missing attribute reads as "", which maps to null. Any other text must parse as a double.
	if (avg_number_of_items.equals("")) return null;
	try {
		return new Double(avg_number_of_items);
	} catch (Exception e) {
		String msg = "The average number of items per transaction must be a positive real.";
		throw new AssociationModelException(msg,null,AssociationModelException.INVALID_PMML_DOCUMENT);
	}
}

/**
 * Returns the header's "copyright" attribute.
 *
 * @return The copyright notice.
 */
protected String buildCopyright() throws MiningModelException {
	if(header!=null) {
		return XMLUtility.getAttribute(header,"copyright");
	}
	else return null;
}


/**
 * Creates a <i>DataDictionary</i> according to the PMML document.
 * @return The data dictionary.
 * @throws MiningModelException Whenever an error occurs during the creation of
 * the data dictionary.
 */
protected DataDictionary buildDataDictionary() throws MiningModelException {
	// A document without a DataDictionary yields an empty dictionary rather than null.
	if(data_dictionary==null) return new DataDictionary();
	else {
		return PMMLUtility.buildDataDictionary(data_dictionary);
	}
}


/**
 * Creates a <i>SortedSet</i> object of items in the model.
 *
 * @return The list of items.
 * @throws AssociationModelException Whenever anr error occur during the parsing
 * of the PMML document which can be used t build the association-rules (or if
 * the PMML document do not contain a valid set of association-rules).
 */
protected TreeSet buildItems() throws AssociationModelException {
	try {
		CompareItems comp = new CompareItems();
		TreeSet ris = new TreeSet(comp);
		// Item elements are collected at any depth under the association model.
		NodeList n = association_model.getElementsByTagName("Item");
		items_ht = new Hashtable();
		for(int i=0; i<n.getLength(); i++) {
			Item item;
			Element el = (Element)n.item(i);
			item = new Item(XMLUtility.getAttribute(el,"value"));
			item.mapped_value = XMLUtility.getAttribute(el,"mappedValue");
			// The weight is set only when the attribute is present, otherwise the Item keeps its
			// own default.
			if(!el.getAttribute("weight").equals("")) item.weight = new Double(el.getAttribute("weight")).doubleValue();
			if(items_ht.containsKey(el.getAttribute("id"))) throw new AssociationModelException("Illegal PMML Association Model: document already contains item <"+item.value+">",null,AssociationModelException.INVALID_PMML_DOCUMENT);
			// Keyed by the id attribute. A repeated id is reported above as an invalid document.
			items_ht.put(el.getAttribute("id"),item);
		// Only the first of several equal items enters the result set.
		if (!contains(ris, item)) ris.add(item);
		}
		return ris;
	} catch (Exception e) {
		throw new AssociationModelException("Invalid PMML Document!",e.toString(),AssociationModelException.INVALID_PMML_DOCUMENT);
	}
}


/**
 * Creates a <i>SortedSet</i> object of itemsets present in the model.
 *
 * @return The list of itemsets.
 * @throws AssociationModelException Whenever anr error occur during the parsing
 * of the PMML document which can be used t build the association-rules (or if
 * the PMML document do not contain a valid set of association-rules).
 */
protected TreeSet buildItemsets() throws AssociationModelException {
	try {
		CompareItemSets comp = new CompareItemSets();
		TreeSet ris = new TreeSet(comp);
		NodeList n = association_model.getElementsByTagName("Itemset");
		itemsets_ht = new Hashtable();
		for (int i=0;i<n.getLength();i++) {
			Itemset itemset;
			Element el = (Element)n.item(i);
			// This id is the key that AssociationRule antecedent and consequent attributes refer
			// to.
			String itemset_id = el.getAttribute("id");
			Double support = null;
			if (!el.getAttribute("support").equals("")) {
				support = new Double(el.getAttribute("support"));				
			}
			NodeList n2 = el.getElementsByTagName("ItemRef");
			itemset = new Itemset();
			for (int j=0;j<n2.getLength();j++) {
				Element el2 = (Element)n2.item(j);
				String ref = el2.getAttribute("itemRef");
				// Every ItemRef must name an Item id registered by buildItems, otherwise code 5 is
				// reported.
				if (!items_ht.containsKey(ref)) throw new AssociationModelException("Illegal PMML Association Model: document do not contain ref <"+ref+"> for itemset <"+itemset_id+">.",null,AssociationModelException.INVALID_PMML_DOCUMENT);
				Item item = (Item)items_ht.get(ref);
				itemset.addItem(item);
			}
			if (itemsets_ht.containsKey(itemset_id)) throw new AssociationModelException("Illegal PMML Association Model: document already contains itemset <"+itemset.toString()+">",null,AssociationModelException.INVALID_PMML_DOCUMENT);
			// Support is optional. An empty attribute leaves the itemset's support unset.
			if(support!=null) itemset.setSupport(support.doubleValue());
			itemsets_ht.put(itemset_id,itemset);
			if(!contains(ris, itemset)) ris.add(itemset);
		}
		// items_ht is released here, so buildItems must run before this method and cannot be
		// reused afterwards.
		items_ht = null;
		System.gc();
		return ris;
	} catch (Exception e) {
		throw new AssociationModelException("Invalid PMML Document!",e.toString(),AssociationModelException.INVALID_PMML_DOCUMENT);
	}
}


/**
 * Returns the model's "maxNumberOfItemsPerTA" attribute, or null if it is
 * empty.
 *
 * @return The maximum number of items per transaction according to the
 * PMML document.
 */
protected Integer buildMaxNumberOfItemsPerTA() throws AssociationModelException {
	// An empty attribute means absent and gives null. Otherwise the text must parse as an int.
	if (max_number_of_items.equals("")) return null;
	try {
		return new Integer(max_number_of_items);
	} catch (Exception e) {
		String msg = "The max number of items per transction must be a positive integer.";
		throw new AssociationModelException(msg,null,AssociationModelException.INVALID_PMML_DOCUMENT);
	}
}


/**
 * Returns the model's "minimumConfidence" attribute.
 *
 * @return The minimum confidence associated with the model according to the
 * PMML document.
 */
protected Double buildMinConfidence() throws AssociationModelException {
	// A missing attribute reads as "" and fails parsing, so minimumConfidence is effectively
	// mandatory.
	try {
		return new Double(min_confidence);
	} catch (Exception e) {
		String msg = "Minimum confidence must be a real between 0 and 1.";
		throw new AssociationModelException(msg,null,AssociationModelException.INVALID_PMML_DOCUMENT);
	}
}


/**
 * Returns the model's "minimumSupport" attribute.
 *
 * @return The minimum support associated with the model according to the
 * PMML document.
 */
protected Double buildMinSupport() throws AssociationModelException {
	// As with confidence, an absent minimumSupport fails parsing and raises code 5.
	try {
		return new Double(min_support);
	} catch (Exception e) {
		String msg = "Minimum support must be a real between 0 and 1.";
		throw new AssociationModelException(msg,null,AssociationModelException.INVALID_PMML_DOCUMENT);
	}
}


/**
 * Creates a <i>MiningSchema</i> according to the PMML document.
 * @return The associated mining schema.
 * @throws MiningModelException Whenever an error occurs during the creation of
 * the mining schema.
 */
protected MiningSchema buildMiningSchema() throws MiningModelException {
	if(mining_schema==null) return new MiningSchema();
	else {
		return PMMLUtility.buildMiningSchema(mining_schema);
	}
}


/**
 * Returns the model's "modelName" attribute.
 *
 * @return The model name according to the PMML document.
 */
protected String buildModelName() throws MiningModelException {
	return model_name;
}


/**
 * Returns the model's "numberOfTransactions" attribute.
 *
 * @return The number of transactions used to build the model according to the
 * PMML document.
 */
protected Integer buildNumberOfTransactions() throws AssociationModelException {
	// An absent numberOfTransactions reads as "" and raises code 5.
	try {
		return new Integer(number_of_transactions);
	} catch (Exception e) {
		String msg = "Number of transactions must be a positive integer.";
		throw new AssociationModelException(msg,null,AssociationModelException.INVALID_PMML_DOCUMENT);
	}
}


/**
 * Returns the root's "version" attribute.
 *
 * @return The PMML version associated with the document.
 */
protected String buildPMMLVersion() throws MiningModelException {
	return pmml_version;
}



/**
 * Membership is tested with equals over every element, independent of the set's comparator.
 */
private boolean contains(TreeSet association_rules, AssociationRule rule) {
	Iterator iter = association_rules.iterator();
	while(iter.hasNext()) {
		AssociationRule i = (AssociationRule)iter.next();
		if(i.equals(rule)) return true;
	}
	return false;
}


private boolean contains(TreeSet itemsets, Itemset itemset) {
	Iterator iter = itemsets.iterator();
	while(iter.hasNext()) {
		Itemset i = (Itemset)iter.next();
		if(i.equals(itemset)) return true;
	}
	return false;
}


private static boolean contains(TreeSet set, Item item) {
	Iterator iter = set.iterator();
	while(iter.hasNext()) {
		Item i = (Item)iter.next();
		if(i.equals(item)) return true;
	}
	return false;	
}


/**
 * DOM getAttribute returns "" for absent attributes, so none of these fields is ever null.
 */
private void readAttributes() {
	min_support = association_model.getAttribute("minimumSupport");
	min_confidence = association_model.getAttribute("minimumConfidence");
	number_of_transactions = association_model.getAttribute("numberOfTransactions");
	model_name = XMLUtility.getAttribute(association_model,"modelName");
	algorithm_name = XMLUtility.getAttribute(association_model,"algorithmName");
	// These reads replace the values set just above, so modelName and algorithmName hold the plain
	// DOM values, which are "" when absent.
	model_name = association_model.getAttribute("modelName");
	algorithm_name = association_model.getAttribute("algorithmName");
	max_number_of_items = association_model.getAttribute("maxNumberOfItemsPerTA");
	avg_number_of_items = association_model.getAttribute("avgNumberOfItemsPerTA");
}


}
