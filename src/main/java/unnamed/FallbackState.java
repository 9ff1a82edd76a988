/*
 * Final BinderStub subclass whose constructor passes null to the superclass.
 */
package unnamed;

public final class FallbackState extends BinderStub {

    protected FallbackState() {
        super(null);
    }

}
