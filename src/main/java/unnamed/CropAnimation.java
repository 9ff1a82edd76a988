package unnamed;

/**
 * One run of the animation that moves and zooms the crop image back over the crop window: when it
 * started, how long it lasts, where the image centre and scale were at the start, and how far they
 * move. CropAnimationRunnable steps it frame by frame.
 */
public final class CropAnimation {
    public final long startTime;
    public final long duration;
    public final float oldX;
    public final float oldY;
    public final float deltaX;
    public final float deltaY;
    public final float oldScale;
    public final float deltaScale;
    public final boolean scaleEnabled;

    public CropAnimation(long startTime, long duration, float oldX, float oldY, float deltaX, float deltaY,
            float oldScale, float deltaScale, boolean scaleEnabled) {
        this.startTime = startTime;
        this.duration = duration;
        this.oldX = oldX;
        this.oldY = oldY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.oldScale = oldScale;
        this.deltaScale = deltaScale;
        this.scaleEnabled = scaleEnabled;
    }
}
