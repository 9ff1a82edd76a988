/*
 * Holds a table's four corner points and the integer bounds derived from them. A missing left or
 * right corner pair is filled in from the table's edge.
 */
package unnamed;

public final class TableConfig {

    public BitMatrix2 dimensions;

    public TableConfig() {
    }

    public TableConfig(BitMatrix2 table, Point2F tl, Point2F bl, Point2F tr, Point2F br) throws CachedException {
        // Requires at least one top corner and one bottom corner, and any given top corner needs
        // the bottom corner on its side; otherwise the shared exception instance is thrown.
        if (tl == null && tr == null) {
            throw CachedException.INSTANCE;
        } else if (bl == null && br == null) {
            throw CachedException.INSTANCE;
        } else if ((tl != null && bl == null) || (tr != null && br == null)) {
            throw CachedException.INSTANCE;
        } else {
            this.dimensions = table;
            this.topLeft = tl;
            this.bottomLeft = bl;
            this.topRight = tr;
            this.bottomRight = br;
            computeBounds();
        }
    }

    public final void computeBounds() {
        // With width 100, tl (10,5), bl (12,40) and no right pair, the right corners become (99,5)
        // and (99,40). That gives minX 10, maxX 99, minY 5 and maxY 40.
        if (topLeft == null) {
            // A null topLeft also replaces any bottomLeft that was given, using x 0 and the y
            // values from the right corners.
            topLeft = new Point2F(0.0f, topRight.y);
            bottomLeft = new Point2F(0.0f, bottomRight.y);
        } else if (topRight == null) {
            topRight = new Point2F(dimensions.width - 1, topLeft.y);
            bottomRight = new Point2F(dimensions.width - 1, bottomLeft.y);
        }
        // The casts truncate toward zero, so a corner at x 10.9 gives a bound of 10.
        minX = (int) Math.min(topLeft.x, bottomLeft.x);
        maxX = (int) Math.max(topRight.x, bottomRight.x);
        minY = (int) Math.min(topLeft.y, topRight.y);
        maxY = (int) Math.max(bottomLeft.y, bottomRight.y);
    }

    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public Point2F topLeft;
    public Point2F bottomLeft;
    public Point2F topRight;
    public Point2F bottomRight;
}
