/*
 * Contract exposing a delimiter's type and gap, together with equality and a string form.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

public interface DelimiterManager {

    public boolean equals(Object delimiter);

    public  DelimiterType getDELIMITER();

    public GapType getGAP();

    public String toString();

}
