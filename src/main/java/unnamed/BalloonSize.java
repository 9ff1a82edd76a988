package unnamed;

/**
 * Width and height, in pixels, of the balloon that shows a file or image in a chat.
 */
public final class BalloonSize {
    public final int width;
    public final int height;

    public BalloonSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
