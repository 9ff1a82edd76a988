package unnamed;

/**
 * A cached position and visibility, and whether one has been stored yet.
 */
public interface ViewStateProvider {
    boolean isHasValue();

    void setValues(int left, int top, boolean visible);

    int getLeft();

    int getTop();

    boolean isVisible();

    void reset();
}
