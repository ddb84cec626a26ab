/*
 * Turns PMML sequence-model DOM elements into the package's delimiter, item, itemset, sequence,
 * rule and time objects. The builders chain through lookup tables keyed by the document's id
 * strings. Items go into the table that parseItemSet reads, itemsets into the one parseSequence
 * reads, and sequences into the one parseRule reads, so each level must be parsed and registered
 * before the level that refers to it. Every structural or range violation found here becomes a
 * SequenceModelException with the INVALID_PMML_DOCUMENT code. Number-format errors from unchecked
 * attributes propagate as they are.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.util.Hashtable;

import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.ItemManager;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class UPMMLParser {
    /**
     * Maps the delimiter and gap attributes onto enum-like constants by exact, case-sensitive
     * string equality. Any other text, including an absent attribute read back by DOM as "",
     * raises the exception.
     */
    protected static DelimiterManager parseDelimiter(Element pmmlDelimiter)
            throws SequenceModelException {
        String delimiterAttr = pmmlDelimiter.getAttribute("delimiter");
        String gapAttr = pmmlDelimiter.getAttribute("gap");
        DelimiterType delimiter = null;
		// The delimiter is validated before the gap, so when both are wrong only the delimiter
		// message is reported.
		if (delimiterAttr.equals(DelimiterType.SAME_TIME_WINDOW_VALUE))
			delimiter = DelimiterType.SAME_TIME_WINDOW;
		else if (delimiterAttr
			.equals(DelimiterType.ACROSS_TIME_WINDOWS_VALUE))
			delimiter = DelimiterType.ACROSS_TIME_WINDOWS;
		else {
			throw new SequenceModelException(
					"The delimiter must have one of the allowed value.", null,
					SequenceModelException.INVALID_PMML_DOCUMENT);
		}
		GapType gap = null;
		if (gapAttr.equals(GapType.UNKNOWN_VALUE))
			gap = GapType.UNKNOWN;
		else if (gapAttr.equals(GapType.TRUE_VALUE))
			gap = GapType.TRUE;
		else if (gapAttr.equals(GapType.FALSE_VALUE))
			gap = GapType.FALSE;
		else {
			throw new SequenceModelException(
					"The gap must have one of the allowed value.", null,
					SequenceModelException.INVALID_PMML_DOCUMENT);
		}

        // A Delimiter is returned through the DelimiterManager interface, pairing the two
        // validated values.
        return new Delimiter(delimiter, gap);
    }

    /**
     * Builds a standalone Item from its value attribute. parseItemSet later looks the result up by
     * id.
     */
    protected static ItemManager parseItem(Element item) throws Exception {
        Item itemObj = new Item(item.getAttribute("value"));

        String mappedValue = item.getAttribute("mappedValue");
        // mappedValue is trimmed first, so a whitespace-only value counts as absent and is not
        // set.
        if (!mappedValue.trim().equals(""))
            itemObj.setMappedValue(mappedValue);

        // weight is compared untrimmed, so only an absent or empty attribute skips it. Any other
        // text must parse as a double, or NumberFormatException propagates without wrapping.
        if (!item.getAttribute("weight").equals(""))
            itemObj.setWeight(new Double(item.getAttribute("weight")));

        return itemObj;
    }

    /**
     * Resolves each ItemRef child against itemReferences, whose values must be Item objects keyed
     * by item id, and collects them in document order into a new ElementItemSet.
     */
    protected static SequenceElementManager parseItemSet(Element itemset,
            Hashtable itemReferences) throws Exception {
        String itemsetId = itemset.getAttribute("id");

        Double support = null;
        // Support is optional. When present, it must pass UChecker.checkMinSupport, and a failure
        // is rethrown with an "Illegal PMML Sequence Model" prefix while keeping the checker's
        // detail message.
        if (!itemset.getAttribute("support").equals("")) {
            support = new Double(itemset.getAttribute("support"));
            try {
                UChecker.checkMinSupport(support);
            } catch (SequenceModelException sme) {
                throw new SequenceModelException("Illegal PMML Sequence Model: "
                        + sme.getErrorMessage(), sme.getDetailErrorMessage(),
                        SequenceModelException.INVALID_PMML_DOCUMENT);
            }
        }

        //parse reference itemRef
        NodeList pmmlItemsList = itemset.getElementsByTagName("ItemRef");
        SequenceElementManager itemsetObj = new ElementItemSet();

        for (int j = 0; j < pmmlItemsList.getLength(); j++) {
            Element pmmlItem = (Element) pmmlItemsList.item(j);
            String itemId = pmmlItem.getAttribute("itemRef");

            // A dangling reference aborts the whole itemset, and the message names both the
            // missing item id and the itemset id.
            if (!itemReferences.containsKey(itemId)) {
                throw new SequenceModelException(
                        "Illegal PMML Sequence Model: document do not contain ref <"
                                + itemId + "> for itemset <" + itemsetId + ">.",
                        null, SequenceModelException.INVALID_PMML_DOCUMENT);
            }

            Item item = (Item) itemReferences.get(itemId);

            itemsetObj.addItem(item);
        }

        // Support is applied only after all items are added, and only when the attribute was
        // present.
        if (support != null) {
            ((ElementItemSet) itemsetObj).setSupport(support);
        }

        return itemsetObj;
    }

    /**
     * Builds a SequenceRule from an antecedent sequence, the rule's Delimiter, and a consequent
     * sequence, each side referenced by seqId in sequenceReferences. It also attaches three Time
     * arrays: the rule's own, the antecedent's and the consequent's.
     */
    protected static SequenceRuleManager parseRule(Element rule,
            Hashtable sequenceReferences) throws Exception {
        // numberOfSets, occurrence, support and confidence are required here. An absent attribute
        // yields "", which makes the Integer or Double constructor throw NumberFormatException.
        int numberOfSets = (new Integer(rule.getAttribute("numberOfSets"))).intValue();
        Integer occurrence = new Integer(rule.getAttribute("occurrence"));

        Double support = new Double(rule.getAttribute("support"));
        try {
            UChecker.checkMinSupport(support);
        } catch (SequenceModelException sme) {
            throw new SequenceModelException("Illegal PMML Sequence Model: "
                    + sme.getErrorMessage(), sme.getDetailErrorMessage(),
                    SequenceModelException.INVALID_PMML_DOCUMENT);
        }

        // Confidence is range-checked the same way as support, and its failure is rewrapped with
        // the same prefix and code.
        Double confidence = new Double(rule.getAttribute("confidence"));
        try {
            UChecker.checkMinConfidence(confidence);
        } catch (SequenceModelException sme) {
            throw new SequenceModelException("Illegal PMML Sequence Model: "
                    + sme.getErrorMessage(), sme.getDetailErrorMessage(),
                    SequenceModelException.INVALID_PMML_DOCUMENT);
        }

        //parsing antecedent, consequent and delimiter element
        Element pmmlAntecedent = (Element) rule.getElementsByTagName(
                "AntecedentSequence").item(0);
        // parsing element SequenceReference of rule, antecedent and consequent
        Element pmmlAntecedentReference = (Element) pmmlAntecedent.getElementsByTagName(
                "SequenceReference").item(0);
        String antecedentSeqId = pmmlAntecedentReference.getAttribute("seqId");

        TimeManager tm;

        //parsing element Time of antecedent
        NodeList pmmlAntecedentTimes = pmmlAntecedent.getElementsByTagName("Time");
        // getElementsByTagName returns every Time descendant of the antecedent in document order,
        // and the array is filled in that same order.
        TimeManager[] antecedentSequenceTimes = new TimeManager[pmmlAntecedentTimes.getLength()];

        for (int j = 0; j < pmmlAntecedentTimes.getLength(); j++) {
            Element pmmlTime = (Element) pmmlAntecedentTimes.item(j);
            tm = parseTime(pmmlTime);

            antecedentSequenceTimes[j] = tm;
        }

        //parsing element delimiter
        Element pmmlDelimiter = (Element) rule.getElementsByTagName("Delimiter")
                                              .item(0);
        // The first Delimiter descendant of the rule element is the one used for the rule.
        DelimiterManager delimiter = parseDelimiter(pmmlDelimiter);

        //parsing element Time
        NodeList timeList = rule.getElementsByTagName("Time");
        // timeList also holds Time elements nested in the antecedent and consequent. The array is
        // sized for all of them and then trimmed to the direct children of SequenceRule that are
        // parsed. For example, one antecedent Time followed by one direct Time gives [t].
        TimeManager[] ruleTimes = new TimeManager[(timeList.getLength())];
        int ruleTimeCount = 0;

        for (int j = 0; j < timeList.getLength(); j++) {
            Element pmmlTime = (Element) timeList.item(j);

            //only Time elements that are direct children of the rule
            if (pmmlTime.getParentNode().getNodeName().equals("SequenceRule")) {
                tm = parseTime(pmmlTime);
                ruleTimes[ruleTimeCount++] = tm;
            }
        }
        // Copying into an exact-size array ensures that setTimes receives no trailing null slots.
        TimeManager[] directRuleTimes = new TimeManager[ruleTimeCount];
        System.arraycopy(ruleTimes, 0, directRuleTimes, 0, ruleTimeCount);
        ruleTimes = directRuleTimes;

        Element pmmlConsequent = (Element) rule.getElementsByTagName(
                "ConsequentSequence").item(0);
        Element pmmlConsequentReference = (Element) pmmlConsequent.getElementsByTagName(
                "SequenceReference").item(0);
        String consequentSeqId = pmmlConsequentReference.getAttribute("seqId");

        //parsing element Time of consequent
        NodeList pmmlConsequentTimes = pmmlConsequent.getElementsByTagName("Time");
        TimeManager[] consequentSequenceTimes = new TimeManager[pmmlConsequentTimes.getLength()];

        for (int j = 0; j < pmmlConsequentTimes.getLength(); j++) {
            Element pmmlTime = (Element) pmmlConsequentTimes.item(j);
            tm = parseTime(pmmlTime);

            consequentSequenceTimes[j] = tm;
        }

        // Both seqId references are checked only after every Time and the Delimiter have been
        // parsed, so a malformed Time is reported before a missing sequence.
        if (!sequenceReferences.containsKey(antecedentSeqId)) {
            throw new SequenceModelException(
                    "Illegal PMML Sequence Model: document do not contain ref <"
                            + antecedentSeqId + "> for sequences", null,
                    SequenceModelException.INVALID_PMML_DOCUMENT);
        }

        if (!sequenceReferences.containsKey(consequentSeqId)) {
            throw new SequenceModelException(
                    "Illegal PMML Sequence Model: document do not contain ref <"
                            + consequentSeqId + "> for sequences", null,
                    SequenceModelException.INVALID_PMML_DOCUMENT);
        }

        // The antecedent and consequent are the SequenceManager objects stored in the table,
        // looked up by their seqId.
        SequenceRuleManager ruleObj = new SequenceRule((SequenceManager) sequenceReferences.get(
                    antecedentSeqId), delimiter,
                (SequenceManager) sequenceReferences.get(consequentSeqId),
                confidence, support, occurrence);

        ruleObj.setTimes(ruleTimes);
        ruleObj.setAntecedentTimes(antecedentSequenceTimes);
        ruleObj.setConsequentTimes(consequentSequenceTimes);
        return ruleObj;
    }

    /**
     * Reads a chain of SetReference children joined by Delimiter children into a Sequence. Every
     * setId is resolved in elementReferences, whose values are SequenceElementManager objects.
     */
    protected static SequenceManager parseSequence(Element sequence,
            Hashtable elementReferences) throws Exception {
        String sequenceId = sequence.getAttribute("id");
        Integer numberOfSets = null;
        // numberOfSets is parsed when present but never passed to the Sequence. A non-integer
        // value still throws NumberFormatException.
        if (!sequence.getAttribute("numberOfSets").equals(""))
            numberOfSets = new Integer(sequence.getAttribute("numberOfSets"));

        Integer occurrence = null;
        if (!sequence.getAttribute("occurrence").equals(""))
            occurrence = new Integer(sequence.getAttribute("occurrence"));

        Double support = null;
        if (!sequence.getAttribute("support").equals("")) {
            support = new Double(sequence.getAttribute("support"));
            try {
                UChecker.checkMinSupport(support);
            } catch (SequenceModelException sme) {
                throw new SequenceModelException("Illegal PMML Sequence Model: "
                        + sme.getErrorMessage(), sme.getDetailErrorMessage(),
                        SequenceModelException.INVALID_PMML_DOCUMENT);
            }
        }

        //parsing elements SetReference and Delimiter
        NodeList pmmlSetReferenceList = sequence.getElementsByTagName("SetReference");
        // The first SetReference in document order seeds the sequence. Later ones are each paired
        // with a Delimiter.
        Element pmmlSetReference = (Element) pmmlSetReferenceList.item(0);
        String setId = pmmlSetReference.getAttribute("setId");

        if (!elementReferences.containsKey(setId)) {
            throw new SequenceModelException(
                    "Illegal PMML Sequence Model: document do not contain ref <"
                            + setId + "> for set <" + sequenceId + ">.", null,
                    SequenceModelException.INVALID_PMML_DOCUMENT);
        }

        NodeList pmmlDelimiterList = sequence.getElementsByTagName("Delimiter");

        // The count rule needs exactly one Delimiter between each pair of consecutive sets. For
        // example, 3 SetReferences need 2 Delimiters, and 3 SetReferences with 3 Delimiters fail.
        if ((pmmlDelimiterList.getLength() != (pmmlSetReferenceList.getLength() - 1))) {
            throw new SequenceModelException(
                    "Illegal PMML Sequence Model: document do not contain valid FOLLOW_SET(s)for sequence <" +
                    sequenceId + ">.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
        }

        SequenceManager sequenceObj = new Sequence((SequenceElementManager) elementReferences.get(
                    setId));
        DelimiterManager d;
        SequenceElementManager s;

        // Delimiter j joins the set at SetReference j+1. With sets s0, s1, s2 and delimiters d0,
        // d1, the result is s0, then addElement(d0, s1), then addElement(d1, s2).
        for (int j = 0; j < pmmlDelimiterList.getLength(); j++) {
            Element pmmlDelimiter = (Element) pmmlDelimiterList.item(j);

            pmmlSetReference = (Element) pmmlSetReferenceList.item(j + 1);
            setId = pmmlSetReference.getAttribute("setId");

            if (!elementReferences.containsKey(setId)) {
                throw new SequenceModelException(
                        "Illegal PMML Sequence Model: document do not contain ref <"
                                + setId + "> for set <" + sequenceId + ">.",
                        null, SequenceModelException.INVALID_PMML_DOCUMENT);
            }

            d = parseDelimiter(pmmlDelimiter);
            s = (SequenceElementManager) elementReferences.get(setId);

            sequenceObj.addElement(d, s);
        }

        // Support and occurrence are set only after the chain is complete, and only when their
        // attributes were present.
        if (support != null)
            sequenceObj.setSupport(support);

        if (occurrence != null)
            sequenceObj.setOccurrence(occurrence);

        return sequenceObj;
    }

    /**
     * min and max are required, and mean is optional. An absent min or max reads as "" and fails
     * to parse, so it raises the exception just as non-numeric text would.
     */
    protected static TimeManager parseTime(Element pmmlTime)
            throws SequenceModelException {
        String minAttr = pmmlTime.getAttribute("min");
        String maxAttr = pmmlTime.getAttribute("max");
        String meanAttr = pmmlTime.getAttribute("mean");
        Double min = null;
        Double max = null;
        Double mean = null;
        String msg;
        try {
            min = new Double(minAttr);
        } catch (Exception e) {
            msg = "The min time must be a positive real.";
            throw new SequenceModelException(msg, null, SequenceModelException.INVALID_PMML_DOCUMENT);
        }
        try {
            max = new Double(maxAttr);
        } catch (Exception e) {
            msg = "The max time must be a positive real.";
            throw new SequenceModelException(msg, null, SequenceModelException.INVALID_PMML_DOCUMENT);
        }

        // An empty mean selects the two-argument Time constructor, so the mean is left unset
        // rather than defaulted.
        if (meanAttr.equals("")) {
            return new Time(min, max);
        } else {
            try {
                mean = new Double(meanAttr);
            } catch (Exception e) {
                msg = "The mean time must be a positive real.";
                throw new SequenceModelException(msg, null,
                        SequenceModelException.INVALID_PMML_DOCUMENT);
            }
            return new Time(min, max, mean);
        }
    }
}
