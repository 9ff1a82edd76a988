package unnamed;

/**
 * Told which row of a selectable list adapter (BaseSelectableAdapter) was picked.
 */
public interface OnIndexSelectedListener {
    void onIndexSelected(int position);
}
