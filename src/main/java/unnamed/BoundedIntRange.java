/*
 * Holds an int kept between a lower bound fixed at 7 and an upper bound chosen at construction,
 * with both bounds inclusive.
 */
package unnamed;

public final class BoundedIntRange
{
    public final int lowerBound;

    /**
     * Example with upperBound 10: the values 7 through 10 are stored, while 6 or 11 throw
     * IndexOutOfBoundsException and leave current unchanged.
     */
    public void setCurrent(final int value)
    {
        if (value < this.lowerBound)
        {
            throw new IndexOutOfBoundsException();
        }
        if (value > this.upperBound)
        {
            throw new IndexOutOfBoundsException();
        }
        this.current = value;
    }

    public final int upperBound;
    public int current;

    @Override
    public String toString()
    {
        return StringBuilderUtils.appendAndBuild(new StringBuilder(16).append('[')
                .append(this.lowerBound)
                .append('>')
                .append(this.current)
                .append('>'), this.upperBound, ']');
    }

    /**
     * A max of exactly 7 is allowed and gives a one-value range; current always starts at the
     * lower bound.
     */
    public BoundedIntRange(final int max)
    {
        // The lower bound is fixed at 7
        if (7 > max)
        {
            throw new IndexOutOfBoundsException("Lower bound cannot be greater then upper bound");
        }
        this.lowerBound = 7;
        this.upperBound = max;
        this.current = 7;
    }
}
