package unnamed;

/**
 * Reports the index that the user selected.
 */
public interface UnlockCallback {
    void onIndexSelected(int index);
}
