package zenrimex.Core.DataMining.ClassificationTrees;

/**
 * Interface representation of simple predicate:
 * predicate that do not use logical boolean operators.
 * This is a Hack Interface, to represent the concept of SimplePredicate!
 * <br>--> Conditions like <br>
 * <p>
 * (outlook=sunny) and (humidity=high)<br>
 * If-then-else
 * <br>Are not allowed
 */
public abstract class SimplePredicate extends Predicate
{
    /**
     * Returns the attribute field of this predicate.
     * @return the attribute field of this predicate.
     */
    public String getAttributeName(){return field;}
}
