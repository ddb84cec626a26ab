/*
 * Stores a time interval with a min, a max and an optional mean. The two-argument constructor
 * leaves the mean null.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

 public class Time 
    implements TimeManager
  {
    protected Double max;
    protected Double mean;
    protected Double min;

    public Time(Double min, Double max, Double mean)
    {
      this.min = min;
      this.max = max;
      this.mean = mean;
    }

    public Time(Double min, Double max) {
      this(min, max, null);
    }

    public boolean equals(Object time) {
      if (!(time instanceof TimeManager))
        return false;
      TimeManager tm = (TimeManager)time;

      boolean min = getMin().equals(tm.getMin());
      boolean max = getMax().equals(tm.getMax());

      // The means match when both are null or both are non-null and equal; one null mean and one
      // set mean counts as different.
      boolean mean = (getMean() == null) && (tm.getMean() == null);
      if ((getMean() != null) && (tm.getMean() != null)) {
        mean = getMean().equals(tm.getMean());
      }
      return min && max && mean;
    }

    public Double getMax()
    {
      return max;
    }

    public Double getMean() {
      return mean;
    }

    public Double getMin() {
      return min;
    }

    /**
     * Example: min 1.0, max 5.0 and mean 3.0 give "(1.0-5.0 / 3.0)"; without a mean the result is
     * "(1.0-5.0)".
     */
    public String toString()
    {
      String s = "";

      s = s + "(" + min.toString() + "-" + max.toString();

      if (mean != null)
        s = s + " / " + mean.toString() + ")";
      else {
        s = s + ")";
      }
      return s;
    }
  }
