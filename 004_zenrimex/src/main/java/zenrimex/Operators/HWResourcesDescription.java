package zenrimex.Operators;

public interface HWResourcesDescription {
    
    /** 
     * @return true if the algorithm need an intensive reading and writing operation to the disk,
     *              false otherwise.
     */
    public boolean highDiskAccessIsNeeded ();
    
    /** The HW requirement for this algorithm in terms of RAM
     * @return the estimated amount of RAM used by the algorithm
     */
    public int estimatedRAMUsage ();
    
}
