/*
 * Immutable holder wrapping a single ProviderBase set at construction.
 */
package unnamed;

public final class ProviderHolder2 {

    public final ProviderBase provider;

    public ProviderHolder2(ProviderBase provider) {
        this.provider = provider;
    }
}
