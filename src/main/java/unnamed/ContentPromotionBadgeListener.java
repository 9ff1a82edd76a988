/*
 * Single-method listener; refresh() tells the implementer to refresh its state.
 */
package unnamed;

public interface ContentPromotionBadgeListener {
    void refresh();
}
