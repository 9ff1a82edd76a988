/*
 * Interface over selectable items: item lookup, selection checks, factories for empty, item,
 * header and range selection states, and a reset.
 */
package unnamed;

public interface ContentSource {

    void setSelection(Object source);

    Object getItemAt(Object data);

    boolean isItemSelected(Object index);

    SelectionState createEmptyState();

    SelectionState createItemState(Object index);

    SelectionState createHeaderState(Object index);

    SelectionState createRangeState(Object index, Object count);

    void reset();
}
