package zenrimex.Core.DataMining.SequentialPatterns;

/**
 * Constant definitions of the Gap properties: 
 *<ul>
 * <li>TRUE 
 * <li>FALSE 
 * <li>UNKNOWN 
 * </ul>
 *  
 */
public class GapType {  

    /**
     * Public constant: "true"
     */
    public static final String TRUE_VALUE = new String("true");

    /**
     * Public constant: "false"
     */
    public static final String FALSE_VALUE = new String("false");

    /**
     * Public constant: "unknown"
     */
    public static final String UNKNOWN_VALUE = new String("unknown");

    /**
     * Public constant: TRUE
     */
    public static final GapType TRUE = new GapType(TRUE_VALUE);

    /**
     * Public constant: FALSE
     */
    public static final GapType FALSE = new GapType(FALSE_VALUE);

    /**
     * Public constant: UNKNOWN
     */
    public static final GapType UNKNOWN = new GapType(UNKNOWN_VALUE);

    /**
     * The text value defines identity: equals compares it and toString returns it.
     */
    private String consecutive;

    /**
     * Protected, so new values can only be made within the package or by subclasses.
     */
    protected GapType(String consecutive) 
    {
        this.consecutive = consecutive;
    }

    /**
     * Takes a GapType, so it is used only when the argument's static type is GapType;
     * equals(Object) keeps reference identity.
     */
    public boolean equals(GapType g)
    {
        return (getConsecutive().equals(g.getConsecutive()));
    }

    public String getConsecutive()
    {
        return (consecutive);
    }

    public String toString()
    {
        return (consecutive);
    }
}
