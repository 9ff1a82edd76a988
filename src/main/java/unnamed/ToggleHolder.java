/*
 * Pairs an ItemsProvider with an enabled flag that starts as false.
 */
package unnamed;

public final class ToggleHolder {

    public final ItemsProvider target;
    public boolean enabled;

    public ToggleHolder(ItemsProvider scheme) {
        this.target = scheme;
        this.enabled = false;
    }
}
