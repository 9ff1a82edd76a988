/*
 * Immutable 2D float point with Euclidean distance, exact value equality and a helper that
 * reorders a triangle's three vertices in place.
 */
package unnamed;

public class Point2F {
    public final float x;
    public final float y;

    public Point2F(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    public static float distance(final Point2F o, final Point2F o2) {
        final float n = o.x - o2.x;
        final float n2 = o.y - o2.y;
        return (float) Math.sqrt(n * n + n2 * n2);
    }

    /**
     * Puts the vertex opposite the longest side in the middle slot. The other two go in slots 0
     * and 2, ordered so the cross-product test below is not negative. Ties go to the earlier
     * branch.
     */
    public static void sortTriangleVertices(final Point2F[] array) {
        final float distance = distance(array[0], array[1]);
        final float distance2 = distance(array[1], array[2]);
        final float distance3 = distance(array[0], array[2]);
        Point2F a;
        Point2F b;
        Point2F c;
        if (distance2 >= distance && distance2 >= distance3) {
            a = array[0];
            b = array[1];
            c = array[2];
        } else if (distance3 >= distance2 && distance3 >= distance) {
            a = array[1];
            b = array[0];
            c = array[2];
        } else {
            a = array[2];
            b = array[0];
            c = array[1];
        }
        // Negative means b and c are in the other winding, so they are swapped. For a=(0,0),
        // b=(1,0), c=(0,1) the value is -1, so b becomes (0,1) and c becomes (1,0). That gives 1.
        if ((b.y - a.y) * (c.x - a.x) - (b.x - a.x) * (c.y - a.y) < 0.0f) {
            final Point2F point2F = c;
            c = b;
            b = point2F;
        }
        // The final order is [b, a, c].
        array[0] = b;
        array[1] = a;
        array[2] = c;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof Point2F && this.x == ((Point2F) o).x && this.y == ((Point2F) o).y;
    }

    @Override
    public final int hashCode() {
        return 31 * Float.floatToIntBits(this.x) + Float.floatToIntBits(this.y);
    }

    @Override
    public final String toString() {
        return "(" + this.x + "," + this.y + ")";
    }
}
