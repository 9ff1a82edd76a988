/*
 * Holds the attribute arrays of two GIF view styleables, with index constants into them.
 */
package unnamed;

/**
 * Styleable attribute indices for the GIF views
 */
public final class GifViewStyleable {
    /**
     * Each index constant is its attribute's position in the array below; for example,
     * GifTextureView_isOpaque selects GifTextureView[1].
     */
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int[] GifTextureView;
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;
    public static final int[] GifView;

    static {
        GifTextureView = new int[]{2130969743, 2130970241};
        GifView = new int[]{2130969721, 2130970546};
    }
}
