/*
 * Pairs a delimiter type with a gap type to describe how sequence elements are separated. A copy
 * constructor rebuilds one from any DelimiterManager, and equality needs both parts to match.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

public class Delimiter implements DelimiterManager {

    /**
     * Shared default: across time windows, with an unknown gap.
     */
    public static final Delimiter DEFAULT = new Delimiter(DelimiterType.ACROSS_TIME_WINDOWS,GapType.UNKNOWN);

    protected  DelimiterType delimiter;

    protected GapType gap;  

    public Delimiter(DelimiterType delimiter,GapType gap)
    {
        this.delimiter = delimiter;
        this.gap = gap;
    }

    public Delimiter(DelimiterType delimiter)
    {
        // An omitted gap becomes UNKNOWN.
        this(delimiter,GapType.UNKNOWN);
    }

    public Delimiter(DelimiterManager d)
    {
        this(d.getDELIMITER(),d.getGAP());
    }

    /**
     * Equal only when both delimiter type and gap match. Anything that is not a DelimiterManager
     * is unequal.
     */
    public boolean equals(Object delimiter)
    {
        // A null argument also returns false here, because instanceof is false for null.
        if (!(delimiter instanceof DelimiterManager))
            return false;
        DelimiterManager dm = (DelimiterManager)delimiter;
        // The delimiter types are compared by their time-period strings through
        // DelimiterType.equals.
        return ((getDELIMITER().equals(dm.getDELIMITER())) && (getGAP().equals(dm.getGAP())));
    }

    public DelimiterType getDELIMITER()
    {
        return (delimiter);
    }

    public GapType getGAP()
    {
        return (gap);
    }

    public String toString()
    {
        char contiguos = (char)0;
        if (gap.equals(GapType.FALSE))
            contiguos = '-';
        else if (gap.equals(GapType.TRUE))
            contiguos = '+';
        else
            contiguos = '*';
        char window = (char)0;
        if (delimiter.equals(DelimiterType.ACROSS_TIME_WINDOWS))
            window = 'A';
        else
            window = 'S';
        // Builds a two-character tag. A FALSE gap gives '-', TRUE gives '+', and anything else
        // gives '*'; ACROSS_TIME_WINDOWS gives 'A' and any other type gives 'S', so DEFAULT prints
        // (*A).
        String s = "("+contiguos+window+")";
        return (s);
    }
}
