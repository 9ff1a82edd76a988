package unnamed;

/**
 * Look and behaviour of the crop overlay, read from the WMCImageView overlay attributes: colours
 * of the frame outside the crop shape, of its borders, corners and guidelines, their widths, the
 * guideline grid, the corner size, and whether the window reacts to touches and can be moved.
 */
public final class OverlayOptions {

    public int frameColor;
    public float bordersWidth;
    public int bordersColor;
    public float cornersWidth;
    public float cornersTouchAreaSize;
    public int cornersColor;
    public float guidelinesWidth;
    public int guidelinesRowsCount;
    public int guidelinesColumnsCount;
    public int guidelinesColor;
    public boolean touchEnabled;
    public boolean movementsEnabled;
}
