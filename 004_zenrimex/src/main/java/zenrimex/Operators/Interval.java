/*
 * Integer range with open or closed ends, used to test whether a value falls inside it. A null
 * bound means that side is unbounded. Both isInRange and toString read the closure code to choose
 * strict or inclusive comparison and matching brackets.
 */
package zenrimex.Operators;

class Interval {
    
    private Integer lower_bound, upper_bound;
    protected byte closure;
    
    /**
     * Closure codes: the first word is the lower end and the second the upper end. Any other value
     * is treated as open on both sides.
     */
    final protected byte OPEN_OPEN=0;
    final protected byte CLOSED_CLOSED=1;
    final protected byte OPEN_CLOSED=2;
    final protected byte CLOSED_OPEN=3;
    
    protected Interval (Double lower_bound, Double upper_bound, byte closure) {
        this.lower_bound=null;
        this.upper_bound=null;
    }
    
    protected Interval (Integer lower_bound, Integer upper_bound, byte closure) throws ZENRIMEXOperatorException {
        this.lower_bound=null;
        this.upper_bound=null;
        // Bounds are kept only when both are given; if either is null, both stay null and every
        // value is in range.
        if ((lower_bound!=null) && (upper_bound!=null)) {
        
        // A closed-closed interval may have equal bounds; every other closure needs lower strictly
        // below upper, e.g. (3, 3) is rejected.
        if (closure==this.CLOSED_CLOSED) {
            if (upper_bound<lower_bound)
                throw new ZENRIMEXOperatorException ("Upper bound must be greater or equal than lower bound in interval!",null,9);
        } else {
            if (upper_bound<=lower_bound)
                throw new ZENRIMEXOperatorException ("Upper bound must be greater than lower bound in interval!",null,9);         
            }  
            this.lower_bound=lower_bound;
            this.upper_bound=upper_bound;
        }
        this.closure=closure;
    }
    
    /**
     * Inclusive for CLOSED_CLOSED and CLOSED_OPEN, strict otherwise; e.g. with lower bound 2,
     * value 2 passes for CLOSED_OPEN and fails for OPEN_CLOSED.
     */
    private boolean checkLowerBound (int value) {
        if (this.lower_bound==null)
            return true;
        
        if ((closure==this.CLOSED_CLOSED) || (closure==this.CLOSED_OPEN))
            return (this.lower_bound<=value);
        else
            return (this.lower_bound<value);
    }
    
    private boolean checkUpperBound (int value) {
        if (this.upper_bound==null)
            return true;
        
        if ((closure==this.CLOSED_CLOSED) || (closure==this.OPEN_CLOSED))
            return (this.upper_bound>=value);
        else
            return (this.upper_bound>value);
        
            
    }
    
    /**
     * Example: CLOSED_OPEN with bounds 2 and 5 accepts 2, 3 and 4 but rejects 5.
     */
    public boolean isInRange (int value) {
        return (checkLowerBound(value) && checkUpperBound(value));
    }
    
    /**
     * Renders e.g. "[2, 5)" for CLOSED_OPEN, or "(-inf, +inf)" when the bounds are null and the
     * closure is OPEN_OPEN.
     */
    public String toString () {
        String l_s, u_s;
        if ((this.closure==this.CLOSED_CLOSED) || (this.closure==this.CLOSED_OPEN))
            l_s="[";
        else
            l_s="(";
        
        if ((this.closure==this.CLOSED_CLOSED) || (this.closure==this.OPEN_CLOSED))
            u_s="]";
        else
            u_s=")";
                    
        String lb,ub;
        
        if (this.lower_bound==null)
            lb="-inf";
        else
            lb=this.lower_bound.toString();
        
        if (this.upper_bound==null)
            ub="+inf";
        else
            ub=this.upper_bound.toString();
          
        return new StringBuffer (l_s).append(lb).append(", ").append(ub).append(u_s).toString();
    }
}
