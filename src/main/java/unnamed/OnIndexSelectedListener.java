package unnamed;

/**
 * Told which row of a selectable list adapter (BaseAdapter2) was picked.
 */
public interface OnIndexSelectedListener {
    void onIndexSelected(int position);
}
