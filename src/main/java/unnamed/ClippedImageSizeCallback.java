/*
 * Passes the stored width and height, plus the two received ints, to
 * EnrichedCallUtils.loadLocation for the fragment's avatar view, and relays the outcome back
 * through a CallbackRelay.
 */
package unnamed;

public final class ClippedImageSizeCallback implements ItemRangeListener {
    public final EnrichedCallFragment chatController;
    public final double width;
    public final double height;

    public ClippedImageSizeCallback(EnrichedCallFragment controller, double width, double height) {
        this.chatController = controller;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onItemRangeChanged(int width, int height) {
        // The int parameters shadow the fields, so this.width and this.height are the
        // constructor's doubles.
        EnrichedCallUtils.loadLocation(chatController.binding.avatar, this.width, this.height, width, height, new CallbackRelay(chatController));
    }
}
