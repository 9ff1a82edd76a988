package unnamed;

/**
 * Hears clicks on the action buttons of the shared sketch and shared map screens; isSelected is
 * the button's selected state after the click.
 */
public interface SharedActionCallback {
    void onSharedActionSelected(MenuItemInfo action, boolean isSelected);
}
