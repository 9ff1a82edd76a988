package unnamed;

/**
 * What the Aztec detector found: the sampled symbol, its corner points, whether it is compact, and
 * its number of data blocks and layers.
 */
public final class AztecResult {
    public final BitMatrix2 bits;
    public final Point2F[] points;
    public final boolean compact;
    public final int nbDatablocks;
    public final int nbLayers;

    public AztecResult(BitMatrix2 bits, Point2F[] points, boolean compact, int nbDatablocks, int nbLayers) {
        this.bits = bits;
        this.points = points;
        this.compact = compact;
        this.nbDatablocks = nbDatablocks;
        this.nbLayers = nbLayers;
    }
}
