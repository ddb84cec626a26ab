/*
 * Read-only view of a time interval: min, max, an optional mean, equality and text form.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

 public abstract interface TimeManager
  {
    public abstract boolean equals(Object object);

    public abstract Double getMax();

    public abstract Double getMean();

    public abstract Double getMin();

    public abstract String toString();
  }
