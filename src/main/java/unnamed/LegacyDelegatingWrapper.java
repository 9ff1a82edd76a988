/*
 * Adds nothing to DelegatingWrapper beyond passing the delegate to its constructor.
 */
package unnamed;

@Deprecated
public final class LegacyDelegatingWrapper extends DelegatingWrapper {
    public LegacyDelegatingWrapper(Delegate delegate) {
        super(delegate);
    }
}
