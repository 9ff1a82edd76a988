package unnamed;

/**
 * Told when the contact sync dialog flow moves to another page, and whether it is the last one.
 */
public interface PageChangeCallback {
    void onPageChanged(int pageIndex, boolean isFinalPage);
}
