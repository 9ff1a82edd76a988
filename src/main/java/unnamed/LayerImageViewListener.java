package unnamed;

/**
 * Listener of a WMCLayerImageView: the image view events, and the end of a crop that was applied
 * rather than cancelled.
 */
public interface LayerImageViewListener extends ImageViewListener {

    void onCropApplied();
}
