package unnamed;

/**
 * The view that DragTouchListener moves: it tells whether dragging is on and where the view is,
 * and hears the drag (start, each new position, every move event, end) or a tap.
 */
public interface DragHandler {

    boolean isDragEnabled();

    int getViewX();

    int getViewY();

    void onDragStart();

    /**
     * @param x new left of the view, in screen pixels
     * @param y new top of the view, in screen pixels
     */
    void onDragMove(int x, int y);

    void onDragUpdate();

    void onDragEnd();

    void onTap();
}
