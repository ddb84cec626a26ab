/*
 * Holds a sequential-pattern model: constraint values plus four sorted sets of items, sequence
 * elements, frequent sequences and sequence rules. It can export the model as a PMML file, an HTML
 * view or a Weka dataset. Elements are derived from sequences through USequenceElementBuilder, and
 * items from elements through UItemsBuilder. For that reason addRule and addRules extend the
 * derived sets, and the remove methods rebuild them with cleanData. saveToRepository writes items,
 * item sets, sequences and rules in that order, and each step receives the list built by the step
 * before it.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.io.File;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.ItemManager;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningModel;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.XMLUtility;
import zenrimex.Core.XSLResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

public class SequenceModel extends MiningModel
implements SequenceModelManager
{
  public static int MAX_NUMBER_OF_RULES = 5000;
  /**
   * Shared by every model in the process: addRules passes it to USequenceBuilder as a bound, and
   * SequenceFactory.newInstance overwrites it.
   */
  public static int MAX_NUMBER_OF_SEQUENCES = 5000;
  
  // CONSTRAINTS ------------------------------------------
  protected Double avgNumberOfItemsPerTA;
  protected Integer lengthLimit;
  protected Integer maxNumberOfItemsPerTA;
  protected Integer maximumTime;
  protected Double minimumConfidence;
  protected Double minimumSupport;
  protected Integer minimumTime;
  protected Integer numberOfTransactions;
  protected Integer timeWindowWidth;

  // INPUT DATA -------------------------------------------
  protected TreeSet items; // List<Item>
  protected TreeSet elements; // List<SequenceElement>
  
  // OUTPUT DATA ------------------------------------------
  protected TreeSet sequences; // List<Sequence>
  protected TreeSet rules; // List<SequenceRule>
  
  protected SequenceModel(File physical_path)
  {
    super(physical_path);
  }
  
  /**
   * Accepts a rule only if no equal rule is stored and its support and confidence reach the model
   * minimums, which must both be set. For example, with minimum support 0.2, a rule with support
   * 0.15 returns false and changes nothing. An accepted rule also adds its antecedent, its
   * consequent and their joined sequence to sequences, and extends elements and items from those
   * three.
   */
  public boolean addRule(SequenceRuleManager rule)
  {
    if (contains(rule)) return false;
    if ((rule.getSupport()).doubleValue() < (getMinimumSupport()).doubleValue())
      return false;
    if ((rule.getConfidence()).doubleValue() < (getMinimumConfidence()).doubleValue())
      return false;
    
    rules.add(rule); // appends new rule
    
    // Retrieves existing old sequences AND new ones
    SequenceManager ant = rule.getAntecedent();
    SequenceManager cons = rule.getConsequent();
    DelimiterManager d = rule.getDelimiter();
    // Builds the joined sequence as a new Sequence started from the antecedent, then appends the
    // rule's delimiter and the consequent, and gives it the rule's support.
    SequenceManager union = new Sequence(ant);
    union.append(d, cons);
    union.setSupport(rule.getSupport());
    
    // The CompareSequences ordering drops duplicates among the three, for instance when the
    // antecedent equals the consequent.
    TreeSet new_sequences = new TreeSet(new CompareSequences());
    new_sequences.add(ant);
    new_sequences.add(cons);
    new_sequences.add(union);
    
    // Updates existing elements AND items
    TreeSet new_elements = USequenceElementBuilder.compute(new_sequences);
    TreeSet new_items = UItemsBuilder.compute(new_elements);
    
    sequences.addAll(new_sequences);
    elements.addAll(new_elements);
    // When UItemsBuilder returns null, the stored items stay as they were.
    if (new_items != null)
      items.addAll(new_items);
    
    return true;
  }
  
  /**
   * Applies the same filters as addRule, but sequences come from all newly added rules together
   * through USequenceBuilder, bounded by MAX_NUMBER_OF_SEQUENCES, rather than from each rule's
   * parts. A rule that the rule set's ordering treats as already present is not counted as added.
   */
  public void addRules(SequenceRuleManager[] rules)
  {
    TreeSet rules_added = new TreeSet(new CompareSequenceRules());
    for (int i = 0; i < rules.length; i++)
    {
      SequenceRuleManager rule = rules[i];
      if (contains(rule)) continue;
      if ((rule.getSupport()).doubleValue() < (getMinimumSupport()).doubleValue())
        continue;
      if ((rule.getConfidence()).doubleValue() < (getMinimumConfidence()).doubleValue())
        continue;
      
      if (this.rules.add(rules[i])) 
        rules_added.add(rules[i]);
    }
    
    // Generates sequences from new rules
    TreeSet new_sequences = USequenceBuilder.compute(rules_added, MAX_NUMBER_OF_SEQUENCES);
    
    // Updates existing elements AND items
    TreeSet new_elements = USequenceElementBuilder.compute(new_sequences);
    TreeSet new_items = UItemsBuilder.compute(new_elements);
    
    sequences.addAll(new_sequences);
    elements.addAll(new_elements);
    if (new_items != null)
      items.addAll(new_items);
  }
  
  /**
   * Appends one item-set element per stored element, numbered from 1 in the set's iteration order,
   * and returns the elements in that same order for appendPMMLSequences; the contains check keeps
   * repeats out of the returned list.
   */
  private Vector appendPMMLItemSets(Element sequence_model, 
                                    Vector items)
  {
    Vector elements = new Vector();
    
    Iterator iter =  this.elements.iterator();
    int id = 0;
    while (iter.hasNext()) 
    {
      id++;
      ElementItemSet element = (ElementItemSet) iter.next();
      Element pmml = UPMMLBuilder.buildItemSet(element, items, id);
      sequence_model.appendChild(pmml);
      
      if (!elements.contains(element))
        elements.add(element);
    }
    return elements;
  }
  
  /**
   * Numbers items from 1 in iteration order, appends one element per item, and returns the items
   * in that order for the item-set step.
   */
  private Vector appendPMMLItems(Element sequence_model)
  {
    Vector items = new Vector();
    Iterator iter = this.items.iterator();
    int id = 0;
    while (iter.hasNext()) 
    {
      id++;
      Item item = (Item)iter.next();
      Element pmml = UPMMLBuilder.buildItem(item, id);
      sequence_model.appendChild(pmml);
      
      if (!items.contains(item))
        items.add(item);
    }
    return items;
  }

  /**
   * Appends one rule element per stored rule, numbered from 1; every buildRule call gets the
   * sequence list returned by appendPMMLSequences.
   */
  private void appendPMMLRules(Element sequence_model, Vector sequences)
  {
    Iterator iter = rules.iterator();
    int id = 0;
    while (iter.hasNext()) 
    {
      id++;
      SequenceRule rule = (SequenceRule) iter.next();
      Element pmml = UPMMLBuilder.buildRule(rule, sequences, id);
      sequence_model.appendChild(pmml);
    }
  }

  /**
   * Numbers sequences from 1 and gives each buildSequence call the element list returned by
   * appendPMMLItemSets.
   */
  private Vector appendPMMLSequences(Element sequence_model, Vector elements)
  {
    Vector sequences = new Vector();

    Iterator iter = this.sequences.iterator();
    int id = 0;
    while (iter.hasNext()) 
    {
      id++;
      Sequence sequence = (Sequence) iter.next();
      Element pmml = UPMMLBuilder.buildSequence(sequence, elements, id);
      sequence_model.appendChild(pmml);
      
      if (!sequences.contains(sequence))
        sequences.add(sequence);
    }
    return sequences;
  }
  
  private Vector appendPMMLSets(Element sequence_model, Vector items)
  {
    return appendPMMLItemSets(sequence_model, items);
  }
  
  /**
   * Rebuilds elements from the current sequences, then items from those elements, so both follow
   * any removals.
   */
  public void cleanData()
  {
    elements = USequenceElementBuilder.compute(sequences);
    items = UItemsBuilder.compute(elements);
  }
  
  /**
   * Creates a separate model for another file. The dictionary and schema are copied with clone and
   * the names with new String objects. The immutable Integer and Double constraint objects are
   * shared. Each of the four sets goes into a new TreeSet that keeps the original ordering but
   * holds the same stored objects.
   */
  public SequenceModel clone(File output_path)
  {
    SequenceModel output = new SequenceModel(output_path);

    output.data_dictionary = (DataDictionary) this.data_dictionary.clone();
    output.mining_schema = (this.mining_schema == null ? null : (MiningSchema) this.mining_schema.clone());
    
    output.model_name = (getModelName() == null ? null : new String(getModelName()));
    output.algorithm_name = (getAlgorithmName() == null ? null : new String(getAlgorithmName()));
    
    output.maxNumberOfItemsPerTA = getMaxNumberOfItemsPerTransaction();
    output.avgNumberOfItemsPerTA = getAvgNumberOfItemsPerTransaction();
    
    output.lengthLimit = getLengthLimit();
    output.timeWindowWidth = getTimeWindowWidth();
    output.minimumTime = getMinimumTime();
    output.maximumTime = getMaximumTime();
    output.minimumSupport = getMinimumSupport();
    output.minimumConfidence = getMinimumConfidence();
    output.numberOfTransactions = getNumberOfTransactions();

    output.items = new TreeSet(this.items); // List<Item>
    output.elements = new TreeSet(this.elements); // List<SequenceElement>
    output.sequences = new TreeSet(this.sequences); // List<Sequence>
    output.rules = new TreeSet(this.rules); // List<SequenceRule>
    
    return output;
  }
  
  /**
   * Scans linearly and compares with equals rather than looking up through the set's comparator;
   * the three overloads below work the same way.
   */
  public boolean contains(ItemManager item)
  {
    Iterator iter = this.items.iterator();
    ItemManager i;
    do
    {
      if (!iter.hasNext()) return false;
      i = (ItemManager)iter.next();
    }
    while (!i.equals(item));
    
    return true;
  }
  
  public boolean contains(SequenceElementManager element)
  {
    Iterator iter = this.elements.iterator();
    SequenceElementManager i;
    do
    {
      if (!iter.hasNext()) return false;
      i = (SequenceElementManager)iter.next();
    }
    while (!i.equals(element));
    
    return true;
  }
  
  public boolean contains(SequenceManager sequence)
  {
    Iterator iter = this.sequences.iterator();
    SequenceManager i;
    do
    {
      if (!iter.hasNext()) return false;
      i = (SequenceManager)iter.next();
    }
    while (!i.equals(sequence));
    
    return true;
  }
  
  public boolean contains(SequenceRuleManager rule)
  {
    Iterator iter = this.rules.iterator();
    SequenceRuleManager i;
    do
    {
      if (!iter.hasNext()) return false;
      i = (SequenceRuleManager)iter.next();
    }
    while (!i.equals(rule));
    
    return true;
  }
  
  public Double getAvgNumberOfItemsPerTransaction()
  {
    return avgNumberOfItemsPerTA;
  }
  
  public Iterator getItems()
  {
    return items.iterator();
  }
  
  public Integer getLengthLimit()
  {
    return lengthLimit;
  }
  
  public Integer getMaxNumberOfItemsPerTransaction()
  {
    return maxNumberOfItemsPerTA;
  }

  public Integer getMaximumTime()
  {
    return maximumTime;
  }
  
  public Double getMinimumConfidence()
  {
    return minimumConfidence;
  }
  
  public Double getMinimumSupport()
  {
    return minimumSupport;
  }
  
  public Integer getMinimumTime()
  {
    return minimumTime;
  }
  
  public int getNumberOfElements()
  {
    return elements.size();
  }
  
  /**
   * When items is empty, it sums item counts over all elements, so an item found in two elements
   * is counted twice: elements {a,b} and {b} give 3. Otherwise it returns the number of stored
   * items.
   */
  public int getNumberOfItems()
  {
    if (items.size() == 0)
    {
      int length = 0;
      for (Iterator i = getSequenceElements(); i.hasNext(); )
      {
        SequenceElementManager element = (SequenceElementManager) i.next();
        length += element.getNumberOfItems();
      }
      return length;
    }
    return items.size();
  }
  
  public int getNumberOfRules()
  {
    return rules.size();
  }
  
  public int getNumberOfSequences()
  {
    return sequences.size();
  }
  
  public Integer getNumberOfTransactions()
  {
    return numberOfTransactions;
  }
  
  public Iterator getSequenceElements()
  {
    return elements.iterator();
  }
  
  public Iterator getSequenceRules()
  {
    return rules.iterator();
  }
  
  public Iterator getSequences()
  {
    return sequences.iterator();
  }
  
  public Integer getTimeWindowWidth()
  {
    return timeWindowWidth;
  }
  
  public ZENRIMEXObjectType getType()
  {
    return ZENRIMEXObjectType.PMML_SEQUENCE_MODEL;
  }
  
  /**
   * Only sequences and rules are checked; items and elements don't count. saveToRepository refuses
   * to write a model that is empty by this test.
   */
  public boolean isEmpty()
  {
    return (sequences.size() == 0 && rules.size() == 0);
  }
  
  public boolean removeRule(SequenceRuleManager rule)
  {
    return rules.remove(rule);
  }
  
  public void removeRules(SequenceRuleManager[] rules)
  {
    for (int i = 0; i < rules.length; i++)
      this.rules.remove(rules[i]);
  }
  
  /**
   * Removing a stored sequence also removes every rule whose contains reports it. The rules are
   * collected first so the set isn't modified while it is being iterated, and then cleanData
   * rebuilds elements and items. If the sequence was not stored, it returns false and nothing else
   * changes.
   */
  public boolean removeSequence(SequenceManager sequence)
  {
    boolean ris = this.sequences.remove(sequence);
    if (ris)
    {
      Iterator iter = rules.iterator();
      Vector v = new Vector();
      while (iter.hasNext())
      {
        SequenceRuleManager rule = (SequenceRuleManager) iter.next();
        if (rule.contains(sequence))
        {
          v.add(rule);
        }
      }
      for (int j = 0; j < v.size(); j++)
        rules.remove(v.get(j));
      cleanData();
      
      return ris;
    }
    return ris;
  }
  
  /**
   * Removes each sequence in turn, then scans the rules once more for any rule holding any of the
   * given sequences, including ones that were not stored, and finally rebuilds elements and items.
   */
  public void removeSequences(SequenceManager[] sequences)
  {
    for (int i = 0; i < sequences.length; i++)
      removeSequence(sequences[i]);
    
    Iterator iter = rules.iterator();
    Vector v = new Vector();
    while (iter.hasNext())
    {
      SequenceRuleManager rule = (SequenceRuleManager) iter.next();
      for (int i = 0; i < sequences.length; i++)
      {
        if (rule.contains(sequences[i]))
        {
          v.add(rule);
          break;
        }
      }
    }
    for (int j = 0; j < v.size(); j++)
      rules.remove(v.get(j));
    
    cleanData();
  }
  
  /**
   * Transforms the model's PMML file with the XSL sheet resolved for sequence models and writes
   * the result beside it with ".html" appended, so model.xml becomes model.xml.html. Any failure
   * is rethrown as an XSL_ERROR exception carrying the caught exception's text.
   */
  public void saveHTML() throws ZENRIMEXCoreException
  {
    XSLResolver resolver =
    new XSLResolver(ZENRIMEXObjectType.PMML_SEQUENCE_MODEL);
    
    String s1 = getPhysicalObject().getAbsolutePath();
    String s2 = resolver.getXSLPath();
    String s3 = new StringBuffer().append(s1).append(".html").toString();
    try
    {
      XMLUtility.formatting(s1, s2, s3, null, null);
    }
    catch(Exception e)
    {
      String msg = "Exception found during the HTML code generation.";
      
      msg = e.toString();
      
      throw new ZENRIMEXCoreException(msg, msg, ZENRIMEXCoreException.XSL_ERROR);
    }
  }

  public void saveToRepository()
  throws SequenceModelException, ZENRIMEXCoreException
  {
    if (isEmpty()) 
    {
      throw new SequenceModelException("Illegal PMML Sequence Model: document contains no data.", 
                                       null, 
                                       SequenceModelException.INVALID_PMML_DOCUMENT);
    }
    
    Document root = initializeDocument();
    Element sequence_model = UPMMLBuilder.buildModel(this);
    if (mining_schema != null)
      sequence_model = appendMiningSchema(mining_schema, sequence_model);
    // Each section needs the list from the step before: item sets take the items, sequences take
    // the item sets, and rules take the sequences. Each list is dropped once the next step has
    // used it.
    Vector itemsRef = appendPMMLItems(sequence_model);
    Vector elementsRef = appendPMMLSets(sequence_model, itemsRef);
    itemsRef = null;
    System.gc();
    Vector sequenceRef = appendPMMLSequences(sequence_model, elementsRef);
    elementsRef = null;
    System.gc();
    appendPMMLRules(sequence_model, sequenceRef);
    sequenceRef = null;
    System.gc();
    root.getDocumentElement().appendChild(sequence_model);
    
    // The document goes to object_path, the file that saveHTML later reads through
    // getPhysicalObject.
    XMLUtility.toFile(this.object_path.getAbsolutePath(), root);
  }
  
  /**
   * gets every sequence and computes its correspondent instance 
  **/
  public Object sequencesToInstances()
  {
    String attribute_name = "sequence";
    FastVector attribute_possible_values = null;
    // A null value list makes this a Weka string attribute; the other four attributes are numeric.
    Attribute attr1 = new Attribute(attribute_name, attribute_possible_values);
    attribute_name = "sequence_support";
    Attribute attr2 = new Attribute(attribute_name);
    attribute_name = "sequence_cardinality";
    Attribute attr3 = new Attribute(attribute_name);
    attribute_name = "sequence_distinct_items_cardinality";
    Attribute attr4 = new Attribute(attribute_name);
    attribute_name = "max_number_of_items_per_set";
    Attribute attr5 = new Attribute(attribute_name);
    
    FastVector attributes = new FastVector();
    attributes.addElement(attr1);
    attributes.addElement(attr2);
    attributes.addElement(attr3);
    attributes.addElement(attr4);
    attributes.addElement(attr5);
    
    // Initial capacity equals the number of sequences. Each Sequence builds its own row against
    // this header, and compactify then trims unused capacity.
    Instances ris = new Instances(model_name+"_sequences", attributes, getNumberOfSequences());
    
    Iterator iter = getSequences();
    while (iter.hasNext())
    {
      Sequence sequence = (Sequence) iter.next();
      Instance instance = sequence.toInstance(ris);
      ris.add(instance);
    }
    ris.compactify();
    
    return ris;
  }
  
  /**
   * Appends the four set sizes to the base description, followed by every item, element, sequence
   * and rule.
   */
  public String toString()
  {
    String s = super.toString();
    s += "---------------------------------\n";
    s += "Sequence Model:\n";
    s += "---------------------------------\n";
    s += "Number of Items: "+items.size()+"\n";
    s += "Number of Elements: "+elements.size()+"\n";
    s += "Number of Sequences: "+sequences.size()+"\n";
    s += "Number of Rules: "+rules.size()+"\n";
    
    Iterator r = items.iterator();
    s += "---------"+"\n";
    s+= "List of items: ";
    while (r.hasNext())
    {
      ItemManager i = (ItemManager) r.next();
      s += i.toString()+", ";
    }
    s += "\n";
    s+= "---------"+"\n";
    
    r = elements.iterator();
    s += "---------"+"\n";
    s+= "List of elements: ";
    while (r.hasNext())
    {
      SequenceElementManager i = (SequenceElementManager) r.next();
      s += i.toString()+", ";
    }
    s += "\n";
    s += "---------"+"\n";
    
    s += "List of frequent sequences: "+"\n";
    r = sequences.iterator();
    while (r.hasNext())
    {
      SequenceManager i = (SequenceManager) r.next();
      s += i.toString()+"\n";
    }
    
    s += "---------"+"\n";
    s += "List of sequence rules: "+"\n";
    r = rules.iterator();
    while (r.hasNext())
    {
      SequenceRuleManager i = (SequenceRuleManager) r.next();
      s += i.toString()+"\n";
    }
    return s;
  }
}
