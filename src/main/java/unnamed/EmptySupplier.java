/*
 * A Supplier whose get returns null on every call.
 */
package unnamed;

import java.util.Random;

public final class EmptySupplier implements Supplier<Object> {
    @Override
    public Object get() {
        Random random = RemoteConfigTag.RANDOM;
        return null;
    }
}
