/*
 * Immutable flag whose enabled value the only constructor fixes to true.
 */
package unnamed;

public final class DefaultEnabledFlag {

    public final boolean enabled;

    public DefaultEnabledFlag() {
        this.enabled = true;
    }

}
