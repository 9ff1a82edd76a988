/*
 * Holder for one int value that is fixed at construction.
 */
package unnamed;

public class IntHolder
{
    public final int value;

    public IntHolder( int param )
    {
        value = param;
    }
}
