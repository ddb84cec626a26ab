/*
 * Converts sequence-model objects into PMML DOM elements, all created on the shared
 * XMLUtility.doc, so that document must exist before any builder runs. Itemsets, sequences and
 * rules point to items, sets and sequences by 1-based ids taken from the referenced object's
 * position in a Vector supplied by the caller. The caller must therefore assign ids to items and
 * sets in the same order as those Vectors. Optional attributes are written only when non-null.
 * Each builder returns a detached element that the caller must append to the document tree.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Iterator;
import java.util.Vector;

import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

 final class UPMMLBuilder
  {
    protected static Element buildDelimiter(Delimiter delimiter)
    {
      Element pmmlDelimiter = XMLUtility.doc.createElement("Delimiter");
      // Both values are written with toString, so neither getter may return null.
      pmmlDelimiter.setAttribute("delimiter", delimiter.getDELIMITER().toString());
      pmmlDelimiter.setAttribute("gap", delimiter.getGAP().toString());
      return pmmlDelimiter;
    }

    /**
     * itemId is written exactly as given. buildItemSet later refers to this item by its Vector
     * index plus one, so the two numbers must agree.
     */
    protected static Element buildItem(Item item, int itemId)
    {
      Element pmmlItem = XMLUtility.doc.createElement("Item");
      pmmlItem.setAttribute("id", new Integer(itemId).toString());
      pmmlItem.setAttribute("value", item.toString());

      if (item.getMappedValue() != null) {
        pmmlItem.setAttribute("mappedValue", item.getMappedValue());
      }
      if (item.getWeight() != null) {
        pmmlItem.setAttribute("weight", item.getWeight().toString());
      }
      return pmmlItem;
    }

    protected static Element buildItemSet(ElementItemSet itemset, Vector itemReferences, int setId)
    {
      Element pmmlItemset = XMLUtility.doc.createElement("Itemset");

      pmmlItemset.setAttribute("id", new Integer(setId).toString());

      if (itemset.getSupport() != null) {
        pmmlItemset.setAttribute("support", itemset.getSupport().toString());
      }
      pmmlItemset.setAttribute("numberOfItems", new Integer(itemset.getNumberOfItems()).toString());

      Iterator iterator = itemset.getItems();
      while (iterator.hasNext()) {
        Item item = (Item)iterator.next();
        // indexOf matches with equals. An item at index 2 becomes itemRef 3, while an item missing
        // from itemReferences gives -1 + 1 = 0, which lies outside the 1-based id range.
        Integer itemId = new Integer(itemReferences.indexOf(item) + 1);
        Element pmmlItem = XMLUtility.doc.createElement("ItemRef");
        pmmlItem.setAttribute("itemRef", itemId.toString());

        pmmlItemset.appendChild(pmmlItem);
      }
      return pmmlItemset;
    }

    protected static Element buildModel(SequenceModel model)
    {
      Element pmmlModel = XMLUtility.doc.createElement("SequenceModel");

      // A null name and an empty name are both left out, and functionName is always the fixed
      // value "sequences".
      if ((model.getModelName() != null) && (!model.getModelName().equals(""))) {
        pmmlModel.setAttribute("modelName", model.getModelName());
      }
      pmmlModel.setAttribute("functionName", "sequences");
      if ((model.getAlgorithmName() != null) && (!model.getAlgorithmName().equals(""))) {
        pmmlModel.setAttribute("algorithmName", model.getAlgorithmName());
      }
      // numberOfTransactions, minimumSupport and minimumConfidence are written without a null
      // check, so the model must have them set before building.
      pmmlModel.setAttribute("numberOfTransactions", model.getNumberOfTransactions().toString());

      if (model.getMaxNumberOfItemsPerTransaction() != null) {
        pmmlModel.setAttribute("maxNumberOfItemsPerTransaction", model.getMaxNumberOfItemsPerTransaction().toString());
      }
      if (model.getAvgNumberOfItemsPerTransaction() != null) {
        pmmlModel.setAttribute("avgNumberOfItemsPerTransaction", model.getAvgNumberOfItemsPerTransaction().toString());
      }
      pmmlModel.setAttribute("minimumSupport", model.getMinimumSupport().toString());
      pmmlModel.setAttribute("minimumConfidence", model.getMinimumConfidence().toString());

      // The lengthLimit field is read directly here, while the other optional attributes are read
      // through their getters.
      if (model.lengthLimit != null) {
        pmmlModel.setAttribute("lengthLimit", model.getLengthLimit().toString());
      }
      pmmlModel.setAttribute("numberOfItems", new Integer(model.getNumberOfItems()).toString());

      pmmlModel.setAttribute("numberOfSets", new Integer(model.getNumberOfElements()).toString());

      pmmlModel.setAttribute("numberOfSequences", new Integer(model.getNumberOfSequences()).toString());

      pmmlModel.setAttribute("numberOfRules", new Integer(model.getNumberOfRules()).toString());

      if (model.getTimeWindowWidth() != null) {
        pmmlModel.setAttribute("timeWindowWidth", model.getTimeWindowWidth().toString());
      }
      if (model.getMinimumTime() != null) {
        pmmlModel.setAttribute("minimumTime", model.getMinimumTime().toString());
      }
      if (model.getMaximumTime() != null) {
        pmmlModel.setAttribute("maximumTime", model.getMaximumTime().toString());
      }
      return pmmlModel;
    }

    /**
     * Child order is AntecedentSequence (sequence reference, then antecedent times), then
     * Delimiter, then the rule-level times, then ConsequentSequence (reference, then its times).
     * The sequences must be Sequence objects, the delimiter a Delimiter and every stored time a
     * Time, or the casts throw ClassCastException.
     */
    protected static Element buildRule(SequenceRule rule, Vector sequenceReferences, int ruleId)
    {
      Element pmmlRule = XMLUtility.doc.createElement("SequenceRule");
      pmmlRule.setAttribute("id", new Integer(ruleId).toString());

      pmmlRule.setAttribute("numberOfSets", new Integer(rule.getNumberOfSequenceElements()).toString());

      pmmlRule.setAttribute("occurrence", rule.getOccurrence().toString());

      pmmlRule.setAttribute("support", rule.getSupport().toString());

      pmmlRule.setAttribute("confidence", rule.getConfidence().toString());

      Sequence antecedentSequence = (Sequence)rule.getAntecedent();
      // seqId is the sequence's index in sequenceReferences, found with equals, plus one; index 0
      // gives seqId 1.
      Integer antecedentSequenceId = new Integer(sequenceReferences.indexOf(antecedentSequence) + 1);
      Element pmmlAntecedentSequenceReference = XMLUtility.doc.createElement("SequenceReference");

      pmmlAntecedentSequenceReference.setAttribute("seqId", antecedentSequenceId.toString());

      Element pmmlAntecedentSequence = XMLUtility.doc.createElement("AntecedentSequence");

      pmmlAntecedentSequence.appendChild(pmmlAntecedentSequenceReference);

      Iterator iterator = rule.getAntecedentTimes();
      while (iterator.hasNext()) {
        Time time = (Time)iterator.next();
        pmmlAntecedentSequence.appendChild(buildTime(time));
      }pmmlRule.appendChild(pmmlAntecedentSequence);

      // The delimiter and the rule-level times are placed between the two sequence elements, so
      // this append order fixes their position in the output.
      pmmlRule.appendChild(buildDelimiter((Delimiter)rule.getDelimiter()));

      iterator = rule.getTimes();
      while (iterator.hasNext()) {
        Time time = (Time)iterator.next();
        pmmlRule.appendChild(buildTime(time));
      }

      Sequence consequentSequence = (Sequence)rule.getConsequent();
      Integer consequentSequenceId = new Integer(sequenceReferences.indexOf(consequentSequence) + 1);
      Element pmmlConsequentSequenceReference = XMLUtility.doc.createElement("SequenceReference");

      pmmlConsequentSequenceReference.setAttribute("seqId", consequentSequenceId.toString());

      Element pmmlConsequentSequence = XMLUtility.doc.createElement("ConsequentSequence");

      pmmlConsequentSequence.appendChild(pmmlConsequentSequenceReference);

      iterator = rule.getConsequentTimes();
      while (iterator.hasNext()) {
        Time time = (Time)iterator.next();
        pmmlConsequentSequence.appendChild(buildTime(time));
      }

      pmmlRule.appendChild(pmmlConsequentSequence);

      return pmmlRule;
    }

    /**
     * numberOfSets is the sequence's element count, and occurrence and support are written only
     * when present.
     */
    protected static Element buildSequence(Sequence sequence, Vector elementReferences, int sequenceId)
    {
      Element pmmlSequence = XMLUtility.doc.createElement("Sequence");
      pmmlSequence.setAttribute("id", new Integer(sequenceId).toString());
      pmmlSequence.setAttribute("numberOfSets", new Integer(sequence.getNumberOfElements()).toString());

      if (sequence.getOccurrence() != null) {
        pmmlSequence.setAttribute("occurrence", sequence.getOccurrence().toString());
      }
      if (sequence.getSupport() != null) {
        pmmlSequence.setAttribute("support", sequence.getSupport().toString());
      }
      // the elements iterator alternates sequence elements and delimiters
      Iterator iterator = sequence.getElements();
      while (iterator.hasNext()) {
        SequenceElement element = (SequenceElement)iterator.next();
        // Index 0 in elementReferences becomes setId 1; an element that is not found becomes setId
        // 0.
        Integer setId = new Integer(elementReferences.indexOf(element) + 1);
        Element pmmlSetReference = XMLUtility.doc.createElement("SetReference");
        pmmlSetReference.setAttribute("setId", setId.toString());

        pmmlSequence.appendChild(pmmlSetReference);

        // A delimiter is read only when another entry follows, so a trailing element adds no
        // Delimiter. For the entries A, d, B the output is SetReference, Delimiter, SetReference.
        if (iterator.hasNext()) {
          pmmlSequence.appendChild(buildDelimiter((Delimiter)iterator.next()));
        }
      }
      return pmmlSequence;
    }

    /**
     * min and max are written without a null check, and mean is written only when set, matching
     * the optional mean in Time.
     */
    protected static Element buildTime(Time time)
    {
      Element pmmlTime = XMLUtility.doc.createElement("Time");

      pmmlTime.setAttribute("min", time.getMin().toString());
      pmmlTime.setAttribute("max", time.getMax().toString());

      if (time.getMean() != null) {
        pmmlTime.setAttribute("mean", time.getMean().toString());
      }
      return pmmlTime;
    }
  }
