/*
 * History preview item of view type 16 carrying a mutable key string.
 */
package unnamed;

public final class KeyedTextItem extends HistoryPreviewItem {
    public String key;

    @Override
    public final int getViewType() {
        return 16;
    }
}
