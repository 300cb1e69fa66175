/*
 * Wraps two objects as a Tuple whose arity is fixed at two.
 */
package DorleBex;

public class ObjectPair extends Tuple
{
    public ObjectPair(Object left, Object right)
    {
        super(left, right);

        setArity(2);
    }
}
