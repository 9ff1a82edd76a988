/*
 * Interval over comparable values, made of a lower and an upper Cut, with the shared ALL instance
 * spanning everything. The constructor rejects bounds in the wrong order and the two impossible
 * infinite bounds. It builds the same text toString gives for the error message. contains, equals
 * and hashCode work only from the two cuts, and readResolve maps a deserialized equivalent of ALL
 * back to the shared instance.
 */
package unnamed;

@ApiMarker2
public final class Range<C extends Comparable> extends ComparableValue {
    private static final long serialVersionUID = 0;
    public static final Range<Comparable> ALL = new Range(Cut.BelowAll.BELOW_ALL, Cut.AboveAll.ABOVE_ALL);
    public final Cut<C> lowerBound;
    public final Cut<C> upperBound;

    public Range(Cut<C> lowerBound, Cut<C> upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        // Rejected when the lower cut sorts after the upper one, when the lower bound is above
        // everything, or when the upper bound is below everything.
        if (lowerBound.compareTo(upperBound) > 0 || lowerBound == Cut.AboveAll.ABOVE_ALL || upperBound == Cut.BelowAll.BELOW_ALL) {
            StringBuilder sb = new StringBuilder(16);
            lowerBound.describeAsLowerBound(sb);
            sb.append("..");
            upperBound.describeAsUpperBound(sb);
            throw new IllegalArgumentException("Invalid range: " + sb.toString());
        }
    }

    public static <C extends Comparable<?>> Range<C> closed(C c, C c2) {
        // The lower cut is built with BelowValue and the upper cut with AboveValue, from the first
        // and second argument.
        return new Range<>(new Cut.BelowValue(c), new Cut.AboveValue(c2));
    }

    public final boolean contains(C c) {
        // A value is inside when the lower cut is below it and the upper cut is not.
        return this.lowerBound.isLessThan(c) && !this.upperBound.isLessThan(c);
    }

    @Override // java.lang.Object
    public final boolean equals(@MaybeNull Object obj) {
        if (obj instanceof Range) {
            Range range = (Range) obj;
            return this.lowerBound.equals(range.lowerBound) && this.upperBound.equals(range.upperBound);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the two cut hashes with a factor of 31, so ranges with the same bounds in
        // swapped roles hash differently.
        return (this.lowerBound.hashCode() * 31) + this.upperBound.hashCode();
    }

    public Object readResolve() {
        Range<Comparable> range = ALL;
        // Keeps ALL a single instance after deserialization; any other range is returned as read.
        return equals(range) ? range : this;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder(16);
        this.lowerBound.describeAsLowerBound(sb);
        sb.append("..");
        this.upperBound.describeAsUpperBound(sb);
        return sb.toString();
    }
}
