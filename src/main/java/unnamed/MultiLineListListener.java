package unnamed;

/**
 * Owner of a multi-line list (MultiLineListAdapter.listener); the row click listener reads the
 * list's fragment through it.
 */
public interface MultiLineListListener {
}
