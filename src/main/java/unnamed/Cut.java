/*
 * Models a boundary between values of C (just below or just above an endpoint, or below or above
 * every value) so range code can compare, describe and test bounds the same way. compareTo puts
 * BelowAll first and AboveAll last, orders the bounded cuts by endpoint, and at an equal endpoint
 * puts BelowValue before AboveValue. equals means compareTo returns 0. Each subclass writes itself
 * as the open or closed end of an interval, and the two unbounded cuts are serializable
 * singletons.
 */
package unnamed;

import java.io.Serializable;

/**
 * Represents a way of "cutting" the values of type {@code C} into two sections; this can be
 * done below a certain value, above a certain value, below all values or above all values.
 */
@ApiMarker2
public abstract class Cut<C extends Comparable> implements Comparable<Cut<C>>, Serializable {

    private static final long serialVersionUID = 0L;

    /**
     * Null in the BelowAll and AboveAll singletons; BelowValue and AboveValue call compareTo and
     * hashCode on it, so those need a non-null endpoint.
     */
    @MaybeNull
    public final C endpoint;

    public Cut(@MaybeNull C endpoint) {
        this.endpoint = endpoint;
    }

    public abstract void describeAsLowerBound(StringBuilder sb);

    public abstract void describeAsUpperBound(StringBuilder sb);

    /**
     * True when this cut lies below value; with endpoint 5, BelowValue answers true for 5 (5 <= 5)
     * and AboveValue answers false, since 5 < 5 fails.
     */
    public abstract boolean isLessThan(C value);

    @Override
    public int compareTo(Cut<C> that) {
        // Reached only by BelowValue and AboveValue, as the unbounded cuts override compareTo;
        // these identity checks rely on readResolve keeping one instance of each.
        if (that == BelowAll.INSTANCE) {
            return 1;
        }
        if (that == AboveAll.INSTANCE) {
            return -1;
        }
        int result = endpoint.compareTo(that.endpoint);
        // Equal endpoints fall through to the tie-break: BelowValue(5) against AboveValue(5) gives
        // Boolean.compare(false, true) = -1.
        if (result != 0) {
            return result;
        }
        // same value. below comes before above
        return Boolean.compare(this instanceof AboveValue, that instanceof AboveValue);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Cut) {
            // It might not really be a Cut<C>, but we'll catch a CCE if it's not
            Cut<C> that = (Cut<C>) obj;
            // Endpoints of types that cannot be compared make compareTo throw ClassCastException,
            // which counts here as unequal.
            try {
                int compareResult = compareTo(that);
                return compareResult == 0;
            } catch (ClassCastException wde) {
                return false;
            }
        }
        return false;
    }

    /**
     * Must agree with equals. The bounded cuts hash their endpoint, and AboveValue inverts the
     * bits, so BelowValue(5) and AboveValue(5), which are unequal, get different hashes.
     */
    @Override
    public abstract int hashCode();

    public static final class BelowAll extends Cut<Comparable<?>> {

        private static final long serialVersionUID = 0L;

        public static final BelowAll INSTANCE = new BelowAll(null);

        public BelowAll(Comparable<?> endpoint) {
            super(endpoint);
        }

        @Override
        public boolean isLessThan(Comparable<?> value) {
            return true;
        }

        @Override
        public void describeAsLowerBound(StringBuilder sb) {
            sb.append("(-\u221e");
        }

        @Override
        public void describeAsUpperBound(StringBuilder sb) {
            // This cut can only start an interval, so it throws when asked for an upper bound.
            throw new AssertionError();
        }

        @Override
        public int compareTo(Cut<Comparable<?>> o) {
            return (o == this) ? 0 : -1;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }

        @Override
        public String toString() {
            return "-\u221e";
        }

        /**
         * Returns the shared INSTANCE after deserialization so the identity checks in compareTo
         * and hashCode stay valid.
         */
        private Object readResolve() {
            return INSTANCE;
        }
    }

    public static final class AboveAll extends Cut<Comparable<?>> {

        private static final long serialVersionUID = 0L;

        public static final AboveAll INSTANCE = new AboveAll(null);

        public AboveAll(Comparable<?> endpoint) {
            super(endpoint);
        }

        @Override
        public boolean isLessThan(Comparable<?> value) {
            return false;
        }

        @Override
        public void describeAsLowerBound(StringBuilder sb) {
            throw new AssertionError();
        }

        @Override
        public void describeAsUpperBound(StringBuilder sb) {
            sb.append("+\u221e)");
        }

        @Override
        public int compareTo(Cut<Comparable<?>> o) {
            return (o == this) ? 0 : 1;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }

        @Override
        public String toString() {
            return "+\u221e";
        }

        private Object readResolve() {
            return INSTANCE;
        }
    }

    public static final class BelowValue<C extends Comparable> extends Cut<C> {

        private static final long serialVersionUID = 0L;

        public BelowValue(C endpoint) {
            super(endpoint);
        }

        @Override
        public boolean isLessThan(C value) {
            // Inclusive: the cut sits just below endpoint, so endpoint itself lies above it, and
            // the bound prints as "[5" or "5)".
            return endpoint.compareTo(value) <= 0;
        }

        @Override
        public void describeAsLowerBound(StringBuilder sb) {
            sb.append('[').append(endpoint);
        }

        @Override
        public void describeAsUpperBound(StringBuilder sb) {
            sb.append(endpoint).append(')');
        }

        @Override
        public int hashCode() {
            return endpoint.hashCode();
        }

        @Override
        public String toString() {
            return "\\" + endpoint + "/";
        }
    }

    public static final class AboveValue<C extends Comparable> extends Cut<C> {

        private static final long serialVersionUID = 0L;

        public AboveValue(C endpoint) {
            super(endpoint);
        }

        @Override
        public boolean isLessThan(C value) {
            // Exclusive: the cut sits just above endpoint, so only larger values lie above it, and
            // the bound prints as "(5" or "5]".
            return endpoint.compareTo(value) < 0;
        }

        @Override
        public void describeAsLowerBound(StringBuilder sb) {
            sb.append('(').append(endpoint);
        }

        @Override
        public void describeAsUpperBound(StringBuilder sb) {
            sb.append(endpoint).append(']');
        }

        @Override
        public int hashCode() {
            return ~endpoint.hashCode();
        }

        @Override
        public String toString() {
            return "/" + endpoint + "\\";
        }
    }
}
