package unnamed;

/**
 * Reports the selected point.
 */
public interface Listener {
    void onSelected(int point);
}
