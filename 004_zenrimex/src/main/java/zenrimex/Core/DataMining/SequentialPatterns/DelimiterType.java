/*
 * Defines typed string constants for the two delimiter kinds; each instance wraps a time-period
 * string and compares by it.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

/**
 * Constant definitions of the Delimiter properties:<br> 
 * <ul>
 * <li>SAME_TIME_WINDOW 
 * <li>ACROSS_TIME_WINDOWS 
 * </ul>
 */
public class DelimiterType {  

    /**
     * Public constant: "sameTimeWindow"
     */
    public static final String SAME_TIME_WINDOW_VALUE = new String("sameTimeWindow");

    /**
     * Public constant: "acrossTimeWindows"
     */
    public static final String ACROSS_TIME_WINDOWS_VALUE = new String("acrossTimeWindows");

    /**
     * Public constant: "SAME_TIME_WINDOW"
     */
    public static final DelimiterType SAME_TIME_WINDOW = new DelimiterType(SAME_TIME_WINDOW_VALUE);

    /**
     * Public constant: "ACROSS_TIME_WINDOWS"
     */
    public static final DelimiterType ACROSS_TIME_WINDOWS = new DelimiterType(ACROSS_TIME_WINDOWS_VALUE);

    private String timePeriod;

    /**
     * The constructor is protected, so outside this package only subclasses can create further
     * types.
     */
    protected DelimiterType(String timePeriod)
    {
        this.timePeriod = timePeriod;
    }

    public boolean equals(DelimiterType d)
    {
        // Compares the wrapped strings, so two separately built instances holding the same string
        // are equal; a null argument throws NullPointerException.
        return (getTimePeriod().equals(d.getTimePeriod()));
    }

    public String getTimePeriod()
    {
        return (timePeriod);
    }

    public String toString()
    {
        return (timePeriod);
    }

}
