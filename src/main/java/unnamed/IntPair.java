/*
 * Immutable pair of ints compared by value.
 */
package unnamed;

public class IntPair
{
    public final int first;
    public final int second;

    public IntPair(int first, int second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (!(o instanceof IntPair))
            return false;

        IntPair other = (IntPair)o;
        return this.first == other.first && this.second == other.second;
    }

    @Override
    public final int hashCode()
    {
        // XOR keeps equal pairs equal in hash but makes swapped pairs collide: (1, 2) and (2, 1)
        // both give 3, and any (n, n) gives 0.
        return this.first ^ this.second;
    }

    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        // Prints first, then second in parentheses, e.g. 3(7).
        builder.append(this.first).append('(').append(this.second).append(')');
        return builder.toString();
    }
}
