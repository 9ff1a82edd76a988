package unnamed;

/**
 * A window overlay that can be dragged around the screen: its position and the lifecycle events
 * of its view.
 */
public interface DraggableOverlay {

    int getPosX();

    int getPosY();

    void setPosition(int x, int y);

    /**
     * Applies the current position to the overlay window.
     */
    void updatePosition();

    /**
     * Whether the overlay reacts to layout changes of its view.
     */
    boolean isLayoutListenerEnabled();

    void onDetached();

    void onHidden();

    void onShown();
}
