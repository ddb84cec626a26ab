/*
 * Static range checks for the numeric attributes of a sequence model. Every check throws
 * SequenceModelException flagged INVALID_PMML_DOCUMENT when its value is out of range. Only
 * min_confidence, min_support and num_transactions are tested for null. The other checks unbox
 * their argument, so a null there ends in NullPointerException instead, and callers must skip
 * absent optional values. The optional counts and times accept zero, the two thresholds must lie
 * in (0, 1], and the transaction count must be at least 1.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

 final class UChecker
  {
    protected static void checkAvgItems(Double max)
      throws SequenceModelException
    {
      // Zero passes here; only a negative average throws.
      if (max < 0.0D)
        throw new SequenceModelException("Attribute avg_items_per_transaction must be a positive real.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
    }

    protected static void checkLengthLimit(Integer limit)
      throws SequenceModelException
    {
      // As with the other integer limits below, zero is accepted and only negatives throw.
      if (limit.intValue() < 0)
        throw new SequenceModelException("Attribute length_limit must be a positive integer.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
    }

    protected static void checkMaxItems(Integer max)
      throws SequenceModelException
    {
      if (max.intValue() < 0)
        throw new SequenceModelException("Attribute max_items_per_transaction must be a positive integer.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
    }

    protected static void checkMaxTime(Integer max)
      throws SequenceModelException
    {
      if (max.intValue() < 0)
        throw new SequenceModelException("Attribute maximum_time must be a positive integer.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
    }

    protected static void checkMinConfidence(Double min_confidence) throws SequenceModelException
    {
      if (min_confidence == null) {
        throw new SequenceModelException("Attribute min_confidence is required.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
      }

      // Example: 0.0 and 1.5 throw, while 0.25 and 1.0 pass. The | operator evaluates both
      // comparisons.
      if ((min_confidence.doubleValue() <= 0.0D | min_confidence.doubleValue() > 1.0D))
        throw new SequenceModelException("Attribute min_confidence must be a real between 0 and 1.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
    }

    protected static void checkMinSupport(Double min_support)
      throws SequenceModelException
    {
      if (min_support == null) {
        throw new SequenceModelException("Attribute min_support is required.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
      }

      // Same (0, 1] range as min_confidence.
      if ((min_support.doubleValue() <= 0.0D | min_support.doubleValue() > 1.0D))
        throw new SequenceModelException("Attribute min_support must be a real between 0 and 1.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
    }

    protected static void checkMinTime(Integer min)
      throws SequenceModelException
    {
      if (min.intValue() < 0)
        throw new SequenceModelException("Attribute minimum_time must be a positive integer.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
    }

    protected static void checkNumTransactions(Integer num_trans)
      throws SequenceModelException
    {
      if (num_trans == null) {
        throw new SequenceModelException("Attribute num_transaction is required.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
      }

      // Unlike the optional integer checks, zero is rejected here, so at least one transaction is
      // required.
      if (num_trans.intValue() <= 0)
        throw new SequenceModelException("Attribute num_transactions must be a positive integer.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
    }

    protected static void checkTimeWindow(Integer width)
      throws SequenceModelException
    {
      if (width.intValue() < 0)
        throw new SequenceModelException("Attribute time_window_width must be a positive integer.", null, SequenceModelException.INVALID_PMML_DOCUMENT);
    }
  }
